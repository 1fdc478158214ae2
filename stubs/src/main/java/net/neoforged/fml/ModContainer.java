// Plain stand-in for NeoForge's net.neoforged.fml.ModContainer, written for this mod; not the real one.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

/** One loaded mod: its id, its mod bus and the instance of its @Mod class. */
public final class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    Object instance;

    ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public Object getInstance() {
        return instance;
    }
}
