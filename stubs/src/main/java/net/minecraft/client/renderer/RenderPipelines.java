// Plain stand-in for Minecraft's net.minecraft.client.renderer.RenderPipelines, written for this mod; not the real one.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final RenderType GUI_TEXTURED = new RenderType("gui_textured");

    private RenderPipelines() {
    }
}
