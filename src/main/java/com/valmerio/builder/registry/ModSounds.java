/*
 * Registers three sound events whose hearing range grows with the volume they are played at.
 * register must run on the mod bus before any holder is read.
 */
package com.valmerio.builder.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(Registries.SOUND_EVENT, "valmerio_builder");

    /**
     * Each event's id names its entry in sounds.json.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_DONE =
        SOUND_EVENTS.register("machine_done", SoundEvent::createVariableRangeEvent);

    /**
     * The tests hear this one at the machine's position while it works.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_OPERATING =
        SOUND_EVENTS.register("machine_operating", SoundEvent::createVariableRangeEvent);

    /**
     * The tests hear this one on the client when the second corner of a blueprint is picked.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> BLUEPRINT_MADE =
        SOUND_EVENTS.register("blueprint_made", SoundEvent::createVariableRangeEvent);

    private ModSounds() {
    }

    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
