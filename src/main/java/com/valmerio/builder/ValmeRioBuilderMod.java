/*
 * Mod entry point: the loader constructs it with the mod event bus, and the constructor passes
 * that bus to each registry holder so their entries and listeners are attached before the
 * registration events fire.
 */
package com.valmerio.builder;

import com.mojang.logging.LogUtils;
import com.valmerio.builder.client.ValmeRioBuilderClient;
import com.valmerio.builder.registry.ModBlockEntities;
import com.valmerio.builder.registry.ModBlocks;
import com.valmerio.builder.registry.ModCapabilities;
import com.valmerio.builder.registry.ModDataComponents;
import com.valmerio.builder.registry.ModItems;
import com.valmerio.builder.registry.ModMenus;
import com.valmerio.builder.registry.ModPayloads;
import com.valmerio.builder.registry.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(ValmeRioBuilderMod.MODID)
public final class ValmeRioBuilderMod {
    public static final String MODID = "valmerio_builder";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ValmeRioBuilderMod(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModSounds.register(modEventBus);
        // Payload and capability setup are added as listeners rather than called directly, so they
        // run only when the bus posts their registration events.
        modEventBus.addListener(ModPayloads::register);
        modEventBus.addListener(ModCapabilities::register);
        // Client-only initialisation is gated on the physical side, so client classes are not
        // loaded on a dedicated server.
        if (FMLEnvironment.getDist().isClient()) {
            ValmeRioBuilderClient.init(modEventBus);
        }
    }
}
