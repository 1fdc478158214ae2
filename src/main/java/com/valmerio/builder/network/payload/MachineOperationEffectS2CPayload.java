/*
 * Tells the client to show one machine operation. It carries the machine position, the target
 * position, a visual state id, the operation kind, the game time of the launch and the travel time
 * in ticks. The codec packs these six fields in the order the record declares them, and decoding
 * reads them back in that order.
 */
package com.valmerio.builder.network.payload;

import com.valmerio.builder.machine.MachineOperationKind;
import com.valmerio.builder.util.ValmeRioBuilderCodecs;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MachineOperationEffectS2CPayload(
    BlockPos machinePos,
    BlockPos targetPos,
    int visualStateId,
    MachineOperationKind kind,
    long launchGameTime,
    int travelTicks
) implements CustomPacketPayload {

    public static final Type<MachineOperationEffectS2CPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("valmerio_builder", "machine_operation_effect")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, MachineOperationEffectS2CPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            MachineOperationEffectS2CPayload::machinePos,
            BlockPos.STREAM_CODEC,
            MachineOperationEffectS2CPayload::targetPos,
            ByteBufCodecs.VAR_INT,
            MachineOperationEffectS2CPayload::visualStateId,
            ValmeRioBuilderCodecs.enumCodec(MachineOperationKind.class),
            MachineOperationEffectS2CPayload::kind,
            ByteBufCodecs.VAR_LONG,
            MachineOperationEffectS2CPayload::launchGameTime,
            ByteBufCodecs.VAR_INT,
            MachineOperationEffectS2CPayload::travelTicks,
            MachineOperationEffectS2CPayload::new
        );

    @Override
    public Type<MachineOperationEffectS2CPayload> type() {
        return TYPE;
    }
}
