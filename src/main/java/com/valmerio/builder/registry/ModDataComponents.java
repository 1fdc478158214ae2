/*
 * Registers two item data components, one for a blueprint and one for its name. Each is saved with
 * the item stack and synced to clients. They become usable only after register attaches the
 * deferred register to the mod event bus.
 */
package com.valmerio.builder.registry;

import com.mojang.serialization.Codec;
import com.valmerio.builder.blueprint.BlueprintComponent;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {

    private static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(
        Registries.DATA_COMPONENT_TYPE,
        "valmerio_builder"
    );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlueprintComponent>> BLUEPRINT =
        DATA_COMPONENTS.registerComponentType(
            "blueprint",
            builder -> builder
                .persistent(BlueprintComponent.CODEC)
                .networkSynchronized(BlueprintComponent.STREAM_CODEC)
                .cacheEncoding()
        );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> BLUEPRINT_NAME =
        DATA_COMPONENTS.registerComponentType(
            "blueprint_name",
            builder -> builder
                .persistent(Codec.STRING)
                .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                .cacheEncoding()
        );

    private ModDataComponents() {
    }

    /**
     * Call once during mod construction; both component holders stay unbound until then.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }
}
