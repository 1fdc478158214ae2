/*
 * Exposes an item-handler capability and an energy capability for both the builder and filler
 * block entities. Each provider ignores the side argument, so every face gives the same object.
 * The debug energy source gets no capability here.
 */
package com.valmerio.builder.registry;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class ModCapabilities {

    private ModCapabilities() {
    }

    public static void register(RegisterCapabilitiesEvent event) {
        // ModBlockEntities.BUILDER.get() needs the block entity types registered, which is already
        // true when RegisterCapabilitiesEvent fires.
        event.registerBlockEntity(
            Capabilities.Item.BLOCK,
            ModBlockEntities.BUILDER.get(),
            (blockEntity, side) -> blockEntity.getAutomationInventory()
        );
        event.registerBlockEntity(
            Capabilities.Item.BLOCK,
            ModBlockEntities.FILLER.get(),
            (blockEntity, side) -> blockEntity.getAutomationInventory()
        );
        // Energy lookups on any side reach the same storage that getEnergy returns.
        event.registerBlockEntity(
            Capabilities.Energy.BLOCK,
            ModBlockEntities.BUILDER.get(),
            (blockEntity, side) -> blockEntity.getEnergy()
        );
        event.registerBlockEntity(
            Capabilities.Energy.BLOCK,
            ModBlockEntities.FILLER.get(),
            (blockEntity, side) -> blockEntity.getEnergy()
        );
    }
}
