// Plain stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapabilityCache, written for this mod; not the real one.
package net.neoforged.neoforge.capabilities;

import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Asks one position for a capability; here it simply asks the level each time. */
public final class BlockCapabilityCache<T, C> {
    private final BlockCapability<T, C> capability;
    private final ServerLevel level;
    private final BlockPos pos;
    private final C context;
    private final BooleanSupplier isValid;

    private BlockCapabilityCache(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context, BooleanSupplier isValid) {
        this.capability = capability;
        this.level = level;
        this.pos = pos;
        this.context = context;
        this.isValid = isValid;
    }

    public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos,
        C context, BooleanSupplier isValid, Runnable invalidationListener) {
        return new BlockCapabilityCache<>(capability, level, pos, context, isValid);
    }

    /** Null while the owner is invalid or the position offers nothing. */
    @Nullable
    public T getCapability() {
        return isValid.getAsBoolean() ? level.getCapability(capability, pos, context) : null;
    }
}
