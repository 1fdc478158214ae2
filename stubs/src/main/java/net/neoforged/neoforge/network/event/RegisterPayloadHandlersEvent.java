// Plain stand-in for NeoForge's net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent, written for this mod; not the real one.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Posted on the mod bus once, for mods to register their payloads. */
public final class RegisterPayloadHandlersEvent extends Event {
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version);
    }
}
