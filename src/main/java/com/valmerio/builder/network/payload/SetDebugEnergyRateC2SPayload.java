/*
 * Asks the server to set the transfer rate of the machine at the given position. The codec writes
 * the position, then the rate.
 */
package com.valmerio.builder.network.payload;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SetDebugEnergyRateC2SPayload(
    BlockPos machinePos,
    int transferRate
) implements CustomPacketPayload {

    public static final Type<SetDebugEnergyRateC2SPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("valmerio_builder", "set_debug_energy_rate")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, SetDebugEnergyRateC2SPayload> STREAM_CODEC =
        StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            SetDebugEnergyRateC2SPayload::machinePos,
            ByteBufCodecs.VAR_INT,
            SetDebugEnergyRateC2SPayload::transferRate,
            SetDebugEnergyRateC2SPayload::new
        );

    @Override
    public Type<SetDebugEnergyRateC2SPayload> type() {
        return TYPE;
    }
}
