/*
 * Registers the mod's three menu types on the mod event bus. Each holder resolves only after
 * register has run and the registry event has fired.
 */
package com.valmerio.builder.registry;

import com.valmerio.builder.menu.BuilderMenu;
import com.valmerio.builder.menu.DebugEnergySourceMenu;
import com.valmerio.builder.menu.FillerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    /**
     * The namespace is the same one ModBlocks uses, so block and menu ids share it.
     */
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "valmerio_builder");

    /**
     * The client builds each menu from the buffer the server writes when it opens the menu, which
     * holds the block position.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BuilderMenu>> BUILDER =
        MENUS.register("builder", () -> IMenuTypeExtension.create(BuilderMenu::new));

    /**
     * FillerMenu's buffer constructor reads the position that AbstractPlacementMachineBlock writes
     * when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<FillerMenu>> FILLER =
        MENUS.register("filler", () -> IMenuTypeExtension.create(FillerMenu::new));

    /**
     * The position in its buffer comes from DebugEnergySourceBlock.useWithoutItem.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<DebugEnergySourceMenu>> DEBUG_ENERGY_SOURCE =
        MENUS.register("debug_energy_source", () -> IMenuTypeExtension.create(DebugEnergySourceMenu::new));

    private ModMenus() {
    }

    /**
     * Call once during mod construction, as with ModBlocks.register.
     */
    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
