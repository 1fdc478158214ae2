/*
 * Turns an axis-aligned box into line-list vertices, two per edge, with one colour and one width
 * on every vertex.
 */
package com.valmerio.builder.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

/**
 * Draws outline boxes as lines. Holds static helpers only and cannot be instantiated.
 */
public final class PreviewLineRenderer {
    private PreviewLineRenderer() {
    }

    /**
     * Draws the box's twelve edges, four along each axis, as 24 line vertices through the pose.
     */
    public static void renderBox(PoseStack.Pose pose, VertexConsumer buffer, AABB box, int color, float width) {
        float x0 = (float) box.minX;
        float y0 = (float) box.minY;
        float z0 = (float) box.minZ;
        float x1 = (float) box.maxX;
        float y1 = (float) box.maxY;
        float z1 = (float) box.maxZ;
        // Edges along x come first, one for each of the four pairs of y and z corner values.
        for (float y : new float[] {y0, y1}) {
            for (float z : new float[] {z0, z1}) {
                line(pose, buffer, x0, y, z, x1, y, z, color, width);
            }
        }
        // For each x face come two edges along y and two along z, giving the other eight of the
        // twelve edges.
        for (float x : new float[] {x0, x1}) {
            for (float z : new float[] {z0, z1}) {
                line(pose, buffer, x, y0, z, x, y1, z, color, width);
            }
            for (float y : new float[] {y0, y1}) {
                line(pose, buffer, x, y, z0, x, y, z1, color, width);
            }
        }
    }

    private static void line(PoseStack.Pose pose, VertexConsumer buffer, float ax, float ay, float az, float bx, float by,
            float bz, int color, float width) {
        // The line render type pairs consecutive vertices into segments, so each call must add
        // exactly two.
        buffer.addVertex(pose, ax, ay, az).setColor(color).setLineWidth(width);
        buffer.addVertex(pose, bx, by, bz).setColor(color).setLineWidth(width);
    }
}
