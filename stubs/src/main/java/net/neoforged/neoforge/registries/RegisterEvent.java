// Plain stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent, written for this mod; not the real one.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus once per registry, in the game's order, for mods to add their entries. */
public final class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public Registry<?> getRegistry() {
        return registry;
    }
}
