/*
 * Render state for a builder machine preview: the line boxes to draw, each with its own colour and
 * width.
 */
package com.valmerio.builder.client.render;

import java.util.List;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.phys.AABB;

public final class PreviewLineRenderState extends BlockEntityRenderState {
    List<LineBox> boxes = List.of();

    record LineBox(AABB box, int color, float width) {
    }
}
