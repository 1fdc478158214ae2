// Plain stand-in for NeoForge's net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent, written for this mod; not the real one.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.Event;

/** Posted on the game bus each frame for the block under the crosshair. */
public final class ExtractBlockOutlineRenderStateEvent extends Event {
    private final BlockPos blockPos;
    private final Camera camera;
    private final List<CustomBlockOutlineRenderer> customRenderers = new ArrayList<>();

    public ExtractBlockOutlineRenderStateEvent(BlockPos blockPos, Camera camera) {
        this.blockPos = blockPos;
        this.camera = camera;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public Camera getCamera() {
        return camera;
    }

    public void addCustomRenderer(CustomBlockOutlineRenderer renderer) {
        customRenderers.add(renderer);
    }

    public List<CustomBlockOutlineRenderer> getCustomRenderers() {
        return customRenderers;
    }

    /** Draws an outline; returning true replaces the game's own outline. */
    @FunctionalInterface
    public interface CustomBlockOutlineRenderer {
        boolean render(Object blockOutlineRenderState, MultiBufferSource bufferSource, PoseStack poseStack,
            boolean translucentPass, Object levelRenderState);
    }
}
