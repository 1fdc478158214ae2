/*
 * Stores a captured block region as a palette plus per-cell indices, serialisable by a persistent
 * codec and a network stream codec. Cells are addressed by a linear index with x fastest, then z,
 * then y; linearIndex and relativePos convert between coordinates and that index, while stateAt
 * and metadataAt look a cell up.
 */
package com.valmerio.builder.blueprint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.valmerio.builder.util.ValmeRioBuilderCodecs;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.state.BlockState;

public record BlueprintComponent(
        int schemaVersion,
        Vec3i size,
        List<BlockState> palette,
        int[] stateIndices,
        List<BlueprintMetadataEntry> metadata,
        int nonAirCount
) {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Field names here define the saved format; STREAM_CODEC reuses this codec with registry
     * access, so both paths share one layout.
     */
    public static final Codec<BlueprintComponent> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("schema_version").forGetter(BlueprintComponent::schemaVersion),
            Vec3i.CODEC.fieldOf("size").forGetter(BlueprintComponent::size),
            BlockState.CODEC.listOf().fieldOf("palette").forGetter(BlueprintComponent::palette),
            ValmeRioBuilderCodecs.INT_ARRAY_CODEC.fieldOf("state_indices").forGetter(BlueprintComponent::stateIndices),
            BlueprintMetadataEntry.CODEC.listOf().fieldOf("metadata").forGetter(BlueprintComponent::metadata),
            Codec.INT.fieldOf("non_air_count").forGetter(BlueprintComponent::nonAirCount)
    ).apply(instance, BlueprintComponent::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, BlueprintComponent> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public int sizeX() {
        return size.getX();
    }

    public int sizeY() {
        return size.getY();
    }

    public int sizeZ() {
        return size.getZ();
    }

    public int volume() {
        return sizeX() * sizeY() * sizeZ();
    }

    /**
     * Counts as empty when no non-air cell was recorded or the palette has no entries.
     */
    public boolean isEmpty() {
        return nonAirCount <= 0 || palette.isEmpty();
    }

    /**
     * Example for size 4,2,3: cell (1,1,2) maps to (1*3+2)*4+1 = 21.
     */
    public static int linearIndex(Vec3i size, int x, int y, int z) {
        return (y * size.getZ() + z) * size.getX() + x;
    }

    /**
     * Inverse of linearIndex: 21 with size 4,2,3 gives x=21%4=1, yz=5, z=5%3=2, y=5/3=1.
     */
    public BlockPos relativePos(int linearIndex) {
        int x = linearIndex % sizeX();
        int yz = linearIndex / sizeX();
        int z = yz % sizeZ();
        int y = yz / sizeZ();
        return new BlockPos(x, y, z);
    }

    public BlockState stateAt(int linearIndex) {
        return palette.get(stateIndices[linearIndex]);
    }

    /**
     * Linear scan over metadata; returns null when no entry has this index.
     */
    @Nullable
    public BlueprintMetadata metadataAt(int linearIndex) {
        for (BlueprintMetadataEntry entry : metadata) {
            if (entry.linearIndex() == linearIndex) {
                return entry.metadata();
            }
        }
        return null;
    }
}
