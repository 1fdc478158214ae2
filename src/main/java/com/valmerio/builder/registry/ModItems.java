/*
 * Registers the blueprint item, a block item for each of the three blocks and one creative tab.
 * The tab lists the blueprint, the builder and the filler, and uses the blueprint as its icon.
 * Both deferred registers must be attached to the mod event bus through register before any holder
 * here resolves.
 */
package com.valmerio.builder.registry;

import com.valmerio.builder.item.BlueprintItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("valmerio_builder");
    /**
     * Creative tabs use their own registry, so they need a second deferred register under the same
     * namespace.
     */
    private static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "valmerio_builder");

    public static final DeferredItem<BlueprintItem> BLUEPRINT =
        ITEMS.register(
            "blueprint",
            key -> new BlueprintItem(new Item.Properties()
                .stacksTo(1)
                .setId(ResourceKey.create(Registries.ITEM, key)))
        );

    /**
     * registerSimpleBlockItem names the item after the block holder's id, so the builder item
     * shares the block's name.
     */
    public static final DeferredItem<BlockItem> BUILDER = ITEMS.registerSimpleBlockItem(ModBlocks.BUILDER);

    public static final DeferredItem<BlockItem> FILLER = ITEMS.registerSimpleBlockItem(ModBlocks.FILLER);

    /**
     * The debug energy source item is registered but is not added to the tab below.
     */
    public static final DeferredItem<BlockItem> DEBUG_ENERGY_SOURCE = ITEMS.registerSimpleBlockItem(ModBlocks.DEBUG_ENERGY_SOURCE);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB =
        CREATIVE_MODE_TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.valmerio_builder"))
                .icon(() -> new ItemStack(BLUEPRINT.get()))
                .displayItems((parameters, output) -> {
                    // Items appear in the tab in this order; the debug energy source is left out.
                    output.accept(BLUEPRINT.get());
                    output.accept(BUILDER.get());
                    output.accept(FILLER.get());
                })
                .build()
        );

    private ModItems() {
    }

    /**
     * Both deferred registers are attached here; leaving out either one leaves its holders
     * unbound.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
