/*
 * Reads an axis-aligned box of world blocks into a BlueprintComponent. The corners may be given in
 * any order; min and max are taken per axis and both ends are inclusive. Each distinct BlockState
 * gets one palette slot in first-seen order, stateIndices stores each cell's slot in
 * BlueprintComponent's linear layout, and sign block entities add a metadata entry keyed by that
 * same linear index.
 */
package com.valmerio.builder.blueprint;

import com.valmerio.builder.ValmeRioBuilderConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlueprintCapture {
    private BlueprintCapture() {
    }

    public static BlueprintComponent capture(Level level, BlockPos firstCorner, BlockPos secondCorner) {
        BlockPos min = BlockPos.min(firstCorner, secondCorner);
        BlockPos max = BlockPos.max(firstCorner, secondCorner);
        // Sizes are inclusive, so corners (0,0,0) and (3,1,2) give 4 by 2 by 3, volume 24.
        int sizeX = max.getX() - min.getX() + 1;
        int sizeY = max.getY() - min.getY() + 1;
        int sizeZ = max.getZ() - min.getZ() + 1;
        int volume = sizeX * sizeY * sizeZ;
        // The check runs before any array is allocated; a region over the limit throws instead of
        // being read.
        if (volume > ValmeRioBuilderConstants.MAX_BLUEPRINT_VOLUME) {
            throw new IllegalArgumentException("Blueprint volume exceeds max volume");
        }

        // The map gives fast lookup of an existing palette slot, while the list keeps slots in
        // index order.
        Map<BlockState, Integer> paletteLookup = new LinkedHashMap<>();
        List<BlockState> palette = new ArrayList<>();
        int[] stateIndices = new int[volume];
        List<BlueprintMetadataEntry> metadata = new ArrayList<>();
        int nonAirCount = 0;
        BlockPos size = new BlockPos(sizeX, sizeY, sizeZ);
        // Loops nest y, z, x so x varies fastest, matching linearIndex; the index therefore rises
        // by one per step.
        for (int y = 0; y < sizeY; y++) {
            for (int z = 0; z < sizeZ; z++) {
                for (int x = 0; x < sizeX; x++) {
                    BlockPos worldPos = min.offset(x, y, z);
                    BlockState state = level.getBlockState(worldPos);
                    Integer paletteIndex = paletteLookup.get(state);
                    if (paletteIndex == null) {
                        paletteIndex = palette.size();
                        paletteLookup.put(state, paletteIndex);
                        palette.add(state);
                    }
                    int linearIndex = BlueprintComponent.linearIndex(size, x, y, z);
                    stateIndices[linearIndex] = paletteIndex;
                    if (!state.isAir()) {
                        nonAirCount++;
                    }
                    BlueprintMetadata blockMetadata = captureMetadata(level.getBlockEntity(worldPos));
                    if (blockMetadata != null) {
                        metadata.add(new BlueprintMetadataEntry(linearIndex, blockMetadata));
                    }
                }
            }
        }
        return new BlueprintComponent(BlueprintComponent.SCHEMA_VERSION, size, List.copyOf(palette), stateIndices, List.copyOf(metadata), nonAirCount);
    }

    @Nullable
    private static BlueprintMetadata captureMetadata(@Nullable BlockEntity blockEntity) {
        if (blockEntity instanceof SignBlockEntity sign) {
            return new SignMetadata(sign.getFrontText(), sign.getBackText(), sign.isWaxed());
        }
        return null;
    }
}
