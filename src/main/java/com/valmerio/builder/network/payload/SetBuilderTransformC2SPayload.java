/*
 * Asks the server to set a builder's rotation, as a count of quarter turns, and its block offset.
 * The codec writes the machine position, the turn count and the offset in that order.
 */
package com.valmerio.builder.network.payload;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SetBuilderTransformC2SPayload(
    BlockPos machinePos,
    int quarterTurns,
    BlockPos offset
) implements CustomPacketPayload {

    public static final Type<SetBuilderTransformC2SPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("valmerio_builder", "set_builder_transform")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, SetBuilderTransformC2SPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            SetBuilderTransformC2SPayload::machinePos,
            ByteBufCodecs.VAR_INT,
            SetBuilderTransformC2SPayload::quarterTurns,
            BlockPos.STREAM_CODEC,
            SetBuilderTransformC2SPayload::offset,
            SetBuilderTransformC2SPayload::new
        );

    @Override
    public Type<SetBuilderTransformC2SPayload> type() {
        return TYPE;
    }
}
