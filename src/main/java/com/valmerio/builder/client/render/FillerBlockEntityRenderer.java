/*
 * Builds, once per frame on the client, a list of unit outline boxes from the filler block entity,
 * then hands each box to PreviewLineRenderer as line geometry. extractRenderState does all the
 * reading of the world. It turns each shape position by the entity's transform and compares the
 * world block at that spot with what the current mode would leave, keeping a box only where they
 * differ. submit reads nothing but the copied box list, so drawing never touches the level.
 */
package com.valmerio.builder.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valmerio.builder.machine.StructureTransform;
import com.valmerio.builder.machine.filler.FillerBlockEntity;
import com.valmerio.builder.machine.filler.FillerMode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Outlines the filler's shape, the way BuilderBlockEntityRenderer outlines a blueprint: each shape
 * position, turned and placed as the plan places it, that does not yet hold what the filler will
 * leave there.
 */
public final class FillerBlockEntityRenderer implements BlockEntityRenderer<FillerBlockEntity, PreviewLineRenderState> {
    /**
     * Alpha comes first, then red, green and blue, in the order ARGB.colorFromFloat takes them: a
     * warm yellow-orange at 72 percent opacity.
     */
    private static final int PREVIEW_COLOR = ARGB.colorFromFloat(0.72F, 0.95F, 0.75F, 0.35F);

    /**
     * The context is unused; the constructor only has to match the shape
     * BlockEntityRendererProvider calls.
     */
    public FillerBlockEntityRenderer(BlockEntityRendererProvider.Context ignored) {
    }

    @Override
    public PreviewLineRenderState createRenderState() {
        return new PreviewLineRenderState();
    }

    @Override
    public void extractRenderState(
            FillerBlockEntity blockEntity,
            PreviewLineRenderState state,
            float partialTick,
            Vec3 cameraPos,
            ModelFeatureRenderer.CrumblingOverlay breakProgress
    ) {
        // The base call fills the render state's shared fields before the boxes are set below.
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPos, breakProgress);
        Level level = blockEntity.getLevel();
        // Without a level there is nothing to compare against, so the state gets an empty list and
        // submit draws nothing for this entity.
        if (level == null) {
            state.boxes = List.of();
            return;
        }

        // FILL leaves the pattern block, ERASE leaves air. Positions already holding it drop out.
        BlockState expectedState = blockEntity.getMode() == FillerMode.FILL
                ? FillerBlockEntity.resolvePatternState(blockEntity.getPatternStack())
                : Blocks.AIR.defaultBlockState();
        // The same turned position is offset from two origins: worldOrigin to look up the block,
        // and renderOrigin to place the box relative to where this entity is drawn. A turned
        // position of (1,0,0) looks up worldOrigin + (1,0,0) and gets a box from renderOrigin +
        // (1,0,0) to one block past it on each axis.
        StructureTransform transform = blockEntity.getTransform();
        BlockPos renderOrigin = blockEntity.renderOriginOffset();
        BlockPos worldOrigin = blockEntity.targetWorldOrigin();
        List<PreviewLineRenderState.LineBox> boxes = new ArrayList<>();
        for (BlockPos relativePos : blockEntity.getShapePositions()) {
            BlockPos rotatedRelative = transform.transform(relativePos);
            // BlockState equality covers properties too, so the right block in another state still
            // gets a box.
            if (level.getBlockState(worldOrigin.offset(rotatedRelative)).equals(expectedState)) {
                continue;
            }
            boxes.add(new PreviewLineRenderState.LineBox(new AABB(renderOrigin.offset(rotatedRelative)), PREVIEW_COLOR, 1.0F));
        }
        // The list is copied so the state holds its own unmodifiable snapshot of this frame's
        // boxes.
        state.boxes = List.copyOf(boxes);
    }

    @Override
    public void submit(PreviewLineRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Each box is its own custom geometry submission; the lambda runs later with the pose and
        // buffer the collector supplies.
        for (PreviewLineRenderState.LineBox lineBox : state.boxes) {
            collector.submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, buffer) ->
                    PreviewLineRenderer.renderBox(pose, buffer, lineBox.box(), lineBox.color(), lineBox.width()));
        }
    }
}
