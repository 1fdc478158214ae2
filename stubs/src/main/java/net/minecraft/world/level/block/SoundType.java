// Plain stand-in for Minecraft's net.minecraft.world.level.block.SoundType, written for this mod; not the real one.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/** The sounds a block makes when it is placed and broken. */
public record SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent placeSound) {
    public static final SoundType STONE = of("stone");
    public static final SoundType WOOD = of("wood");

    private static SoundType of(String material) {
        return new SoundType(1.0F, 1.0F,
            SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + material + ".break")),
            SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + material + ".place")));
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getBreakSound() {
        return breakSound;
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }
}
