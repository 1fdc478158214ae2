// Plain stand-in for Minecraft's net.minecraft.world.level.block.RenderShape, written for this mod; not the real one.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
