// Plain stand-in for Minecraft's net.minecraft.sounds.SoundSource, written for this mod; not the real one.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    PLAYERS
}
