// Plain stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor, written for this mod; not the real one.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Records what a screen draws, at window coordinates through the current pose. Nothing is
 * rasterised; texts, fills, blits and the tooltip are kept so they can be read back.
 */
public final class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Text> texts = new ArrayList<>();
    private final List<String> missingTextures = new ArrayList<>();
    private int fills;
    private String tooltip;

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    /** Keeps the text with its centre point in window coordinates. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f centre = pose.transformPosition(x + font.width(text) / 2.0F, y + 4.0F, new Vector2f());
        texts.add(new Text(text, centre.x, centre.y));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    /** Notes a texture that the resources on the class path do not hold. */
    public void blit(RenderType pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
        int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (GuiGraphicsExtractor.class.getClassLoader().getResource(path) == null) {
            missingTextures.add(texture.toString());
        }
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        tooltip = text.getString();
    }

    public List<Text> texts() {
        return texts;
    }

    public List<String> missingTextures() {
        return missingTextures;
    }

    public int fills() {
        return fills;
    }

    public String tooltip() {
        return tooltip;
    }

    /** A drawn text and the window point at its centre. */
    public record Text(String text, float x, float y) {
    }
}
