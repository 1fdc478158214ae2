// Plain stand-in for Minecraft's net.minecraft.client.renderer.rendertype.RenderTypes, written for this mod; not the real one.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.client.renderer.RenderType;

public final class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {
    }

    public static RenderType lines() {
        return LINES;
    }
}
