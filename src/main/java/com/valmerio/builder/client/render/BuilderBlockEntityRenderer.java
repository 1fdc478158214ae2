/*
 * Draws a wireframe preview of a builder machine's blueprint, outlining only the blocks whose
 * world state does not yet match. extractRenderState builds a preview list, or reuses it, from a
 * cache keyed by the machine's position, and rebuilds it when the machine's preview revision
 * changes. It then filters the list against the live level and stores the remaining boxes in the
 * render state, which submit turns into line geometry. buildPreview sends each non-air blueprint
 * cell through the machine's structure transform. It keeps a world position for the state check
 * and a render-origin-relative box for drawing.
 */
package com.valmerio.builder.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valmerio.builder.blueprint.BlueprintComponent;
import com.valmerio.builder.machine.StructureTransform;
import com.valmerio.builder.machine.builder.BuilderBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Keeps the line state per machine: extractRenderState fills boxes each frame and submit only
 * reads them.
 */
public final class BuilderBlockEntityRenderer implements BlockEntityRenderer<BuilderBlockEntity, PreviewLineRenderState> {
    /**
     * Static, so it is shared by every renderer instance and outlives single frames; entries are
     * keyed by the machine's packed block position.
     */
    private static final Map<Long, CachedPreview> CACHE = new HashMap<>();
    private static final int PREVIEW_COLOR = ARGB.colorFromFloat(0.72F, 0.55F, 0.88F, 1.0F);

    public BuilderBlockEntityRenderer(BlockEntityRendererProvider.Context ignored) {
    }

    @Override
    public PreviewLineRenderState createRenderState() {
        return new PreviewLineRenderState();
    }

    @Override
    public void extractRenderState(
            BuilderBlockEntity blockEntity,
            PreviewLineRenderState state,
            float partialTick,
            Vec3 cameraPos,
            ModelFeatureRenderer.CrumblingOverlay breakProgress
    ) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPos, breakProgress);
        BlueprintComponent blueprint = blockEntity.getBlueprint();
        Level level = blockEntity.getLevel();
        if (blueprint == null || blueprint.isEmpty() || level == null) {
            // Dropping the entry here means a blueprint assigned later never reuses a stale
            // preview.
            CACHE.remove(blockEntity.getBlockPos().asLong());
            state.boxes = List.of();
            return;
        }

        long key = blockEntity.getBlockPos().asLong();
        // An entry is reused only when its stored revision equals the machine's current one; any
        // change rebuilds the whole list.
        CachedPreview cached = CACHE.compute(key, (ignored, existing) -> {
            if (existing != null && existing.revision() == blockEntity.getPreviewRevision()) {
                return existing;
            }
            return new CachedPreview(blockEntity.getPreviewRevision(), buildPreview(blockEntity, blueprint));
        });

        // Only outline blocks that are not yet placed as expected
        List<PreviewLineRenderState.LineBox> visibleBoxes = new ArrayList<>();
        for (PreviewEntry entry : cached.entries()) {
            BlockState currentState = level.getBlockState(entry.worldPos());
            // Exact state equality is used, so a block of the right type with a different property
            // value is still outlined.
            if (currentState.equals(entry.expectedState())) {
                continue;
            }
            for (AABB box : entry.boxes()) {
                visibleBoxes.add(new PreviewLineRenderState.LineBox(box, PREVIEW_COLOR, 1.0F));
            }
        }
        state.boxes = List.copyOf(visibleBoxes);
        if (state.boxes.isEmpty()) {
            // Once every block matches, the entry is dropped, and the next extract with a
            // blueprint rebuilds it from scratch.
            CACHE.remove(key);
        }
    }

    @Override
    public void submit(PreviewLineRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        for (PreviewLineRenderState.LineBox lineBox : state.boxes) {
            // Each box is a separate submission drawn with the pose stack as it stands here.
            collector.submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, buffer) ->
                    PreviewLineRenderer.renderBox(pose, buffer, lineBox.box(), lineBox.color(), lineBox.width()));
        }
    }

    private static List<PreviewEntry> buildPreview(BuilderBlockEntity blockEntity, BlueprintComponent blueprint) {
        Level level = blockEntity.getLevel();
        if (level == null) {
            return List.of();
        }

        // Boxes are placed relative to the render origin offset, while worldPos is kept apart for
        // level lookups.
        BlockPos renderOrigin = blockEntity.renderOriginOffset();
        StructureTransform transform = blockEntity.getTransform();
        List<PreviewEntry> entries = new ArrayList<>(blueprint.nonAirCount());
        // The loop walks every index of the volume, air included; the list is presized to the
        // non-air count, which is how many entries it will hold.
        for (int index = 0; index < blueprint.volume(); index++) {
            BlockState sourceState = blueprint.stateAt(index);
            if (sourceState.isAir()) {
                continue;
            }

            BlockState rotated = transform.rotate(sourceState);
            BlockPos rotatedRelative = transform.transform(blueprint.relativePos(index));
            BlockPos worldPos = blockEntity.targetWorldOrigin().offset(rotatedRelative);
            BlockPos localPos = renderOrigin.offset(rotatedRelative);
            // The shape is taken at the target world position, so states whose shape depends on
            // their neighbours are measured where they will stand.
            VoxelShape shape = rotated.getShape(level, worldPos);
            List<AABB> boxes = new ArrayList<>();
            if (shape.isEmpty()) {
                // A state with an empty shape still gets a full one-block box, so it stays visible
                // in the preview.
                boxes.add(new AABB(localPos));
            } else {
                for (AABB localBox : shape.toAabbs()) {
                    boxes.add(localBox.move(localPos.getX(), localPos.getY(), localPos.getZ()));
                }
            }
            // The position is made immutable because the entry stays in the cache across frames.
            entries.add(new PreviewEntry(worldPos.immutable(), rotated, List.copyOf(boxes)));
        }
        return entries;
    }

    private record CachedPreview(int revision, List<PreviewEntry> entries) {
    }

    private record PreviewEntry(BlockPos worldPos, BlockState expectedState, List<AABB> boxes) {
    }
}
