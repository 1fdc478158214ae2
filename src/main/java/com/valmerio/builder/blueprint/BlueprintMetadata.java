/*
 * Sealed supertype for per-cell extra data, permitting only SignMetadata; its codec reuses
 * SignMetadata's and casts back when encoding, so each value must be a SignMetadata.
 */
package com.valmerio.builder.blueprint;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public sealed interface BlueprintMetadata permits SignMetadata {
    Codec<BlueprintMetadata> CODEC = SignMetadata.CODEC.xmap(metadata -> metadata, metadata -> (SignMetadata) metadata);
    StreamCodec<RegistryFriendlyByteBuf, BlueprintMetadata> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);
}
