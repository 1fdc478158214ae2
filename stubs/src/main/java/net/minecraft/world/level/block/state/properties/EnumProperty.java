// Plain stand-in for Minecraft's net.minecraft.world.level.block.state.properties.EnumProperty, written for this mod; not the real one.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.util.StringRepresentable;

/**
 * A block state property whose values are some constants of an enum, saved by their serialized name.
 */
public final class EnumProperty<T extends Enum<T> & StringRepresentable> {
    private final String name;
    private final List<T> values;

    private EnumProperty(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    @SafeVarargs
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type, T... values) {
        return new EnumProperty<>(name, values.length == 0 ? List.of(type.getEnumConstants()) : List.of(values));
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /** The value saved under that name, or null when this property has none. */
    public T getValue(String serializedName) {
        for (T value : values) {
            if (value.getSerializedName().equals(serializedName)) {
                return value;
            }
        }
        return null;
    }
}
