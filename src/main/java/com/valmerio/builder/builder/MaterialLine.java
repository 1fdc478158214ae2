/*
 * Pairs an item with a required and an available count; the stream codec writes the item as a
 * registry reference, then both counts as variable-length ints, and reads them back in that same
 * order.
 */
package com.valmerio.builder.builder;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

public record MaterialLine(Item item, int required, int available) {
    public static final StreamCodec<RegistryFriendlyByteBuf, MaterialLine> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.ITEM), MaterialLine::item,
            ByteBufCodecs.VAR_INT, MaterialLine::required,
            ByteBufCodecs.VAR_INT, MaterialLine::available,
            MaterialLine::new
    );
}
