// Plain stand-in for NeoForge's net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent, written for this mod; not the real one.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus once, for mods to attach capabilities to their block entities. */
public final class RegisterCapabilitiesEvent extends Event {
    public <T, C, B extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<B> type,
        ICapabilityProvider<? super B, C, T> provider) {
        capability.register(type, provider);
    }
}
