/*
 * Sends a filler's full configuration from client to server in one message: the machine position,
 * shape type, dimensions, rotation in quarter turns, offset and fill mode. The codec writes these
 * six fields in record order and decodes them into the canonical constructor. The shape and the
 * mode both go through the shared enum codec, so client and server must agree on those enum
 * constants.
 */
package com.valmerio.builder.network.payload;

import com.valmerio.builder.machine.filler.FillerMode;
import com.valmerio.builder.machine.filler.FillerShapeType;
import com.valmerio.builder.util.ValmeRioBuilderCodecs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SetFillerConfigC2SPayload(
    BlockPos machinePos,
    FillerShapeType shape,
    Vec3i dimensions,
    int quarterTurns,
    BlockPos offset,
    FillerMode mode
) implements CustomPacketPayload {

    public static final Type<SetFillerConfigC2SPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("valmerio_builder", "set_filler_config")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, SetFillerConfigC2SPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            SetFillerConfigC2SPayload::machinePos,
            ValmeRioBuilderCodecs.enumCodec(FillerShapeType.class),
            SetFillerConfigC2SPayload::shape,
            ByteBufCodecs.fromCodec(Vec3i.CODEC).cast(),
            SetFillerConfigC2SPayload::dimensions,
            ByteBufCodecs.VAR_INT,
            SetFillerConfigC2SPayload::quarterTurns,
            BlockPos.STREAM_CODEC,
            SetFillerConfigC2SPayload::offset,
            ValmeRioBuilderCodecs.enumCodec(FillerMode.class),
            SetFillerConfigC2SPayload::mode,
            SetFillerConfigC2SPayload::new
        );

    @Override
    public Type<SetFillerConfigC2SPayload> type() {
        return TYPE;
    }
}
