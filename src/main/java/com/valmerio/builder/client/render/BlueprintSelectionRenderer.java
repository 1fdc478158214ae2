/*
 * Draws the pending blueprint selection while the player aims at a block. It runs only when a
 * blueprint is held in either hand and a first corner has been stored client-side. It adds a
 * custom outline renderer that draws two camera-relative line boxes: the whole region from the
 * first corner to the hovered block, and the hovered block alone.
 */
package com.valmerio.builder.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valmerio.builder.client.state.BlueprintSelectionClientState;
import com.valmerio.builder.item.BlueprintItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;

public final class BlueprintSelectionRenderer {
    private static final int SELECTION_COLOR = 0xE63399FF;
    private static final int HOVER_COLOR = 0xFF8CCCFF;

    private BlueprintSelectionRenderer() {
    }

    public static void onBlockHighlight(ExtractBlockOutlineRenderStateEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        if (!(minecraft.player.getMainHandItem().getItem() instanceof BlueprintItem)
                && !(minecraft.player.getOffhandItem().getItem() instanceof BlueprintItem)) {
            return;
        }

        BlockPos firstCorner = BlueprintSelectionClientState.currentFirstCorner(minecraft.player);
        if (firstCorner == null) {
            return;
        }

        BlockPos hoveredPos = event.getBlockPos();
        // The corners may be given in any order; min and max normalise them per axis. For example,
        // corners (0,64,0) and (2,65,-1) give min (0,64,-1) and max (2,65,0).
        BlockPos min = BlockPos.min(firstCorner, hoveredPos);
        BlockPos max = BlockPos.max(firstCorner, hoveredPos);

        Vec3 cameraPos = event.getCamera().position();
        // Block coordinates name a block's lower corner, so 1 is added to max to include the far
        // blocks; the example above becomes the box from (0,64,-1) to (3,66,1).
        AABB selectionBox = new AABB(min.getX(), min.getY(), min.getZ(), max.getX() + 1.0D, max.getY() + 1.0D, max.getZ() + 1.0D)
                .move(-cameraPos.x, -cameraPos.y, -cameraPos.z);
        AABB hoverBox = new AABB(hoveredPos)
                .inflate(0.002D)
                .move(-cameraPos.x, -cameraPos.y, -cameraPos.z);

        event.addCustomRenderer((blockOutlineRenderState, bufferSource, poseStack, translucent, levelRenderState) -> {
            VertexConsumer buffer = bufferSource.getBuffer(RenderTypes.lines());
            PreviewLineRenderer.renderBox(poseStack.last(), buffer, selectionBox, SELECTION_COLOR, 1.0F);
            PreviewLineRenderer.renderBox(poseStack.last(), buffer, hoverBox, HOVER_COLOR, 1.0F);
            return true;
        });
    }
}
