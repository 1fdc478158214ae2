// Plain stand-in for Minecraft's net.minecraft.core.component.DataComponents, written for this mod; not the real one.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomModelData;

/** The vanilla components the mod reads and writes. */
public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME =
        register("custom_name", DataComponentType.<Component>builder().persistent(Component.CODEC).build());
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA =
        register("custom_model_data", DataComponentType.<CustomModelData>builder().persistent(CustomModelData.CODEC).build());

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.withDefaultNamespace(name), type);
    }
}
