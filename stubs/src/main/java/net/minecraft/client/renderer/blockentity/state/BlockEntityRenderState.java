// Plain stand-in for Minecraft's net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState, written for this mod; not the real one.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** What a block entity renderer extracted for one frame. */
public class BlockEntityRenderState {
    public BlockPos blockPos = BlockPos.ZERO;
    public BlockState blockState;
}
