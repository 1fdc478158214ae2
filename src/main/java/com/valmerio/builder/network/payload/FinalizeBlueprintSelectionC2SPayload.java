/*
 * Defines the client-to-server message that names a hand, two corner positions and a blueprint
 * name. The codec writes hand, first corner, second corner and name in that order, and decoding
 * feeds them back into the canonical constructor in that order. Reordering the codec entries
 * without reordering the record components would pair the values with the wrong fields.
 */
package com.valmerio.builder.network.payload;

import com.valmerio.builder.util.ValmeRioBuilderCodecs;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

/**
 * Sent from client to server to finalize a blueprint selection
 * spanned by two corners.
 */
public record FinalizeBlueprintSelectionC2SPayload(
        InteractionHand hand,
        BlockPos firstCorner,
        BlockPos secondCorner,
        String blueprintName
) implements CustomPacketPayload {

    /**
     * Both client and server must register this same identifier, or the other side cannot
     * recognise the message.
     */
    public static final Type<FinalizeBlueprintSelectionC2SPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("valmerio_builder", "finalize_blueprint_selection")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, FinalizeBlueprintSelectionC2SPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ValmeRioBuilderCodecs.enumCodec(InteractionHand.class),
                    FinalizeBlueprintSelectionC2SPayload::hand,
                    BlockPos.STREAM_CODEC,
                    FinalizeBlueprintSelectionC2SPayload::firstCorner,
                    BlockPos.STREAM_CODEC,
                    FinalizeBlueprintSelectionC2SPayload::secondCorner,
                    ByteBufCodecs.STRING_UTF8,
                    FinalizeBlueprintSelectionC2SPayload::blueprintName,
                    FinalizeBlueprintSelectionC2SPayload::new
            );

    @Override
    public Type<FinalizeBlueprintSelectionC2SPayload> type() {
        return TYPE;
    }
}
