// Plain stand-in for Minecraft's net.minecraft.world.item.component.CustomModelData, written for this mod; not the real one.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import javax.annotation.Nullable;

/** Values an item model definition can switch on. */
public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
    /**
     * Colors decode only as plain ints here, while the game's codec also accepts a three-float RGB
     * list.
     */
    public static final Codec<CustomModelData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.FLOAT.listOf().optionalFieldOf("floats", List.of()).forGetter(CustomModelData::floats),
        Codec.BOOL.listOf().optionalFieldOf("flags", List.of()).forGetter(CustomModelData::flags),
        Codec.STRING.listOf().optionalFieldOf("strings", List.of()).forGetter(CustomModelData::strings),
        Codec.INT.listOf().optionalFieldOf("colors", List.of()).forGetter(CustomModelData::colors)
    ).apply(instance, CustomModelData::new));

    @Nullable
    public Float getFloat(int index) {
        return index < floats.size() ? floats.get(index) : null;
    }
}
