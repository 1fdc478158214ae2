// Plain stand-in for Minecraft's net.minecraft.sounds.SoundEvent, written for this mod; not the real one.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** A sound known by its id. */
public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }
}
