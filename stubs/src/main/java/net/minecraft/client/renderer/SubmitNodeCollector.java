// Plain stand-in for Minecraft's net.minecraft.client.renderer.SubmitNodeCollector, written for this mod; not the real one.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Collects what a frame would draw. Nothing is rasterised: line vertices are kept in world
 * coordinates, and moving blocks with the world position of their pose.
 */
public final class SubmitNodeCollector implements MultiBufferSource {
    private final Vec3 camera;
    private final List<Vec3> lineVertices = new ArrayList<>();
    private final List<String> movingBlocks = new ArrayList<>();
    private final VertexConsumer lines = new VertexConsumer() {
        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            Vector3f at = pose.pose().transformPosition(new Vector3f(x, y, z));
            lineVertices.add(new Vec3(at.x + camera.x, at.y + camera.y, at.z + camera.z));
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            return this;
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            return this;
        }
    };

    public SubmitNodeCollector(Vec3 camera) {
        this.camera = camera;
    }

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        return lines;
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), lines);
    }

    public void submitMovingBlock(PoseStack poseStack, MovingBlockRenderState state) {
        Vector3f at = poseStack.last().pose().transformPosition(new Vector3f());
        movingBlocks.add(state.blockState + " at " + new Vec3(at.x + camera.x, at.y + camera.y, at.z + camera.z));
    }

    /** Every line vertex so far, two per line, in world coordinates. */
    public List<Vec3> lineVertices() {
        return lineVertices;
    }

    public List<String> movingBlocks() {
        return movingBlocks;
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
