/*
 * Loads the mod as a dedicated server and checks that common content such as the menu types is
 * registered, while no menu screen or block entity renderer is attached, even after the client
 * registration events are posted by hand.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import org.junit.jupiter.api.Test;

class DedicatedServerLoadingTest {
    @Test
    void dedicatedServerRegistersCommonContentButAttachesNoClientListeners() {
        ModContainer mod = ModLoader.load(Dist.DEDICATED_SERVER);
        // Posting the client events by hand shows that the mod attached no listener for them.
        mod.getEventBus().post(new RegisterMenuScreensEvent());
        mod.getEventBus().post(new EntityRenderersEvent.RegisterRenderers());

        // The three menu ids must match, in the same order, what the client load registers in
        // ModLoadingTest.
        assertEquals(List.of("builder", "filler", "debug_energy_source"), ModLoadingTest.ids(BuiltInRegistries.MENU));
        assertTrue(MenuScreens.screens().isEmpty());
        assertTrue(BlockEntityRenderers.PROVIDERS.isEmpty());
    }
}
