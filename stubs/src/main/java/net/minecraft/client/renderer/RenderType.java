// Plain stand-in for Minecraft's net.minecraft.client.renderer.RenderType, written for this mod; not the real one.
package net.minecraft.client.renderer;

/** How geometry is drawn, known here by name only. */
public record RenderType(String name) {
}
