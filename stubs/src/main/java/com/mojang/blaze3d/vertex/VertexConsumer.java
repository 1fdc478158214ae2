// Plain stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer, written for this mod; not the real library.
package com.mojang.blaze3d.vertex;

/** Takes vertices for drawing, each placed through a pose. */
public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setLineWidth(float width);
}
