/*
 * Loads the mod for the client and checks that each registry holds exactly its entries, in order.
 * It also checks the six payloads, the item and energy capabilities on the two machines, the
 * creative tab's contents, screens for all three menus and renderers for the two machines. ids is
 * shared with the dedicated-server test.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.valmerio.builder.registry.ModBlockEntities;
import com.valmerio.builder.registry.ModMenus;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void clientLoadRegistersEveryEntryPayloadCapabilityScreenAndRenderer() {
        ModContainer mod = ModLoader.load(Dist.CLIENT);

        assertInstanceOf(ValmeRioBuilderMod.class, mod.getInstance());
        assertEquals(List.of("builder", "filler", "debug_energy_source"), ids(BuiltInRegistries.BLOCK));
        assertEquals(List.of("blueprint", "builder", "filler", "debug_energy_source"), ids(BuiltInRegistries.ITEM));
        assertEquals(List.of("builder", "filler", "debug_energy_source"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("builder", "filler", "debug_energy_source"), ids(BuiltInRegistries.MENU));
        assertEquals(List.of("blueprint", "blueprint_name"), ids(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(List.of("machine_done", "machine_operating", "blueprint_made"), ids(BuiltInRegistries.SOUND_EVENT));
        // Counts only payload ids in the mod's own namespace.
        assertEquals(6, NetworkRegistry.payloads().keySet().stream().filter(id -> id.getNamespace().equals(mod.getModId())).count());
        Set<Object> machines = Set.of(ModBlockEntities.BUILDER.get(), ModBlockEntities.FILLER.get());
        // The item providers are filtered because other block entities may also be registered. The
        // energy providers must be exactly the two machines, so the debug source has no energy
        // capability.
        assertEquals(machines, Set.copyOf(Capabilities.Item.BLOCK.providers().keySet().stream().filter(machines::contains).toList()));
        assertEquals(machines, Set.copyOf(Capabilities.Energy.BLOCK.providers().keySet()));

        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(net.minecraft.resources.Identifier.parse("valmerio_builder:main"));
        // The tab lists the blank blueprint and both machines but leaves out the debug source.
        assertEquals(List.of("Blank Blueprint", "Builder", "Filler"),
            tab.getDisplayItems().stream().map(ItemStack::getHoverName).map(Object::toString).toList());
        assertEquals(Set.of(ModMenus.BUILDER.get(), ModMenus.FILLER.get(), ModMenus.DEBUG_ENERGY_SOURCE.get()), MenuScreens.screens().keySet());
        assertEquals(machines, BlockEntityRenderers.PROVIDERS.keySet());
    }

    /**
     * Returns the path of each key in the valmerio_builder namespace, in the key set's order.
     */
    static List<String> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("valmerio_builder")).map(id -> id.getPath()).toList();
    }
}
