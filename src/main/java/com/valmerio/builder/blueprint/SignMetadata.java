/*
 * Holds a sign's front and back text and its waxed flag as read by BlueprintCapture, with a codec
 * using SignText's direct codec so both sides and the wax state are kept when saved.
 */
package com.valmerio.builder.blueprint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.block.entity.SignText;

public record SignMetadata(SignText frontText, SignText backText, boolean waxed) implements BlueprintMetadata {
    public static final Codec<SignMetadata> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            SignText.DIRECT_CODEC.fieldOf("front_text").forGetter(SignMetadata::frontText),
            SignText.DIRECT_CODEC.fieldOf("back_text").forGetter(SignMetadata::backText),
            Codec.BOOL.fieldOf("waxed").forGetter(SignMetadata::waxed)
    ).apply(instance, SignMetadata::new));
}
