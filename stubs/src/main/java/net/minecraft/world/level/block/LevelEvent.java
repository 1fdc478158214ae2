// Plain stand-in for Minecraft's net.minecraft.world.level.block.LevelEvent, written for this mod; not the real one.
package net.minecraft.world.level.block;

public final class LevelEvent {
    public static final int PARTICLES_DESTROY_BLOCK = 2001;

    private LevelEvent() {
    }
}
