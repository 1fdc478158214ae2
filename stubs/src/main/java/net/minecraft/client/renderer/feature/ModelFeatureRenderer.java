// Plain stand-in for Minecraft's net.minecraft.client.renderer.feature.ModelFeatureRenderer, written for this mod; not the real one.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    /** The breaking overlay of a block being mined; none is drawn here. */
    public static final class CrumblingOverlay {
    }
}
