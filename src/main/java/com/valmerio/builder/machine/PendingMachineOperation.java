/*
 * Holds a scheduled machine operation: its kind, target, the state to set, a separate state to
 * show, optional metadata, and its launch and impact game times.
 */
package com.valmerio.builder.machine;

import com.valmerio.builder.blueprint.BlueprintMetadata;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record PendingMachineOperation(
        MachineOperationKind kind,
        BlockPos targetPos,
        BlockState finalState,
        BlockState visualState,
        @Nullable BlueprintMetadata metadata,
        long launchGameTime,
        long impactGameTime
) {
    /**
     * Due at the impact tick or any later one, so a skipped tick still fires it.
     */
    public boolean isDue(long gameTime) {
        return gameTime >= this.impactGameTime;
    }
}
