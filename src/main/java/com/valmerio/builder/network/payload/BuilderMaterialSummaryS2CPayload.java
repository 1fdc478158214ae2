/*
 * Carries a machine's block position and a list of material lines from server to client. The codec
 * writes the position first and the list second, and decoding rebuilds the record from them in
 * that same order.
 */
package com.valmerio.builder.network.payload;

import com.valmerio.builder.builder.MaterialLine;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BuilderMaterialSummaryS2CPayload(
    BlockPos machinePos,
    List<MaterialLine> lines
) implements CustomPacketPayload {

    public static final Type<BuilderMaterialSummaryS2CPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("valmerio_builder", "builder_material_summary")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, BuilderMaterialSummaryS2CPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            BuilderMaterialSummaryS2CPayload::machinePos,
            MaterialLine.STREAM_CODEC.apply(ByteBufCodecs.list(256)),
            BuilderMaterialSummaryS2CPayload::lines,
            BuilderMaterialSummaryS2CPayload::new
        );

    @Override
    public Type<BuilderMaterialSummaryS2CPayload> type() {
        return TYPE;
    }
}
