// Plain stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapability, written for this mod; not the real one.
package net.neoforged.neoforge.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Something a block may offer, such as items or energy, asked for with a context such as a side. */
public final class BlockCapability<T, C> {
    private final Identifier name;
    private final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new LinkedHashMap<>();

    BlockCapability(Identifier name) {
        this.name = name;
    }

    public Identifier name() {
        return name;
    }

    @SuppressWarnings("unchecked")
    <B extends BlockEntity> void register(BlockEntityType<B> type, ICapabilityProvider<? super B, C, T> provider) {
        providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /** The providers registered so far, by block entity type. */
    public Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers() {
        return providers;
    }

    @Nullable
    public T getCapability(@Nullable BlockEntity blockEntity, C context) {
        ICapabilityProvider<BlockEntity, C, T> provider = blockEntity == null ? null : providers.get(blockEntity.getType());
        return provider == null ? null : provider.getCapability(blockEntity, context);
    }
}
