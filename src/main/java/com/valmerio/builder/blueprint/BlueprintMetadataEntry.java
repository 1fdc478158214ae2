/*
 * Pairs a cell's linear index, as produced by BlueprintComponent.linearIndex, with its extra data,
 * and serialises both under linear_index and metadata for storage inside a blueprint.
 */
package com.valmerio.builder.blueprint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record BlueprintMetadataEntry(int linearIndex, BlueprintMetadata metadata) {
    public static final Codec<BlueprintMetadataEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("linear_index").forGetter(BlueprintMetadataEntry::linearIndex),
            BlueprintMetadata.CODEC.fieldOf("metadata").forGetter(BlueprintMetadataEntry::metadata)
    ).apply(instance, BlueprintMetadataEntry::new));
}
