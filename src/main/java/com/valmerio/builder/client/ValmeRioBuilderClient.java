/*
 * Wires the mod's client side into the event buses. init must be called with the mod event bus. It
 * adds listeners there that link each menu type to its screen and each machine block entity type
 * to its renderer. It also adds two listeners to the global game bus, one for block outline
 * extraction (blueprint selection box) and one for custom geometry submission (flying block
 * effects). The registration listeners only run when the loader fires those events. The game-bus
 * listeners run every frame once added.
 */
package com.valmerio.builder.client;

import com.valmerio.builder.client.render.BlueprintSelectionRenderer;
import com.valmerio.builder.client.render.BuilderBlockEntityRenderer;
import com.valmerio.builder.client.render.FillerBlockEntityRenderer;
import com.valmerio.builder.client.render.MachineOperationEffectManager;
import com.valmerio.builder.client.screen.BuilderScreen;
import com.valmerio.builder.client.screen.DebugEnergySourceScreen;
import com.valmerio.builder.client.screen.FillerScreen;
import com.valmerio.builder.menu.BuilderMenu;
import com.valmerio.builder.menu.DebugEnergySourceMenu;
import com.valmerio.builder.menu.FillerMenu;
import com.valmerio.builder.registry.ModBlockEntities;
import com.valmerio.builder.registry.ModMenus;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ValmeRioBuilderClient {
    private ValmeRioBuilderClient() {
    }

    public static void init(IEventBus modEventBus) {
        // Screen and block entity renderer registration events are mod-bus events, so they must go
        // on modEventBus, not NeoForge.EVENT_BUS.
        modEventBus.addListener(ValmeRioBuilderClient::registerScreens);
        modEventBus.addListener(ValmeRioBuilderClient::registerBlockEntityRenderers);
        NeoForge.EVENT_BUS.addListener(BlueprintSelectionRenderer::onBlockHighlight);
        // The explicit event class is passed here while the highlight listener above relies on the
        // method reference's parameter type.
        NeoForge.EVENT_BUS.addListener(SubmitCustomGeometryEvent.class, MachineOperationEffectManager::onSubmitCustomGeometry);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        // Each lambda's parameter types fix the menu class, so every menu type must be paired with
        // the screen built for that same menu class.
        event.register(ModMenus.BUILDER.get(), (BuilderMenu menu, Inventory inventory, Component title) ->
                new BuilderScreen(menu, inventory, title));
        event.register(ModMenus.FILLER.get(), (FillerMenu menu, Inventory inventory, Component title) ->
                new FillerScreen(menu, inventory, title));
        event.register(ModMenus.DEBUG_ENERGY_SOURCE.get(), (DebugEnergySourceMenu menu, Inventory inventory, Component title) ->
                new DebugEnergySourceScreen(menu, inventory, title));
    }

    private static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.BUILDER.get(), BuilderBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.FILLER.get(), FillerBlockEntityRenderer::new);
    }
}
