/*
 * Filler menu that supplies only its menu type and slot layout. Both constructors use the same
 * positions as BuilderMenu: the special slot at (205,45), the grid from (16,178), and the player
 * inventory at y=236 with the hotbar at y=294.
 */
package com.valmerio.builder.menu;

import com.valmerio.builder.machine.filler.FillerBlockEntity;
import com.valmerio.builder.registry.ModMenus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public final class FillerMenu extends AbstractPlacementMachineMenu {
    public FillerMenu(int containerId, Inventory playerInventory, FillerBlockEntity machine) {
        super(ModMenus.FILLER.get(), containerId, playerInventory, machine);
        addMachineSlots(itemHandlerOrDummy(), 205, 45, 16, 178);
        addPlayerInventorySlots(16, 236, 294);
    }

    public FillerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        super(ModMenus.FILLER.get(), containerId, playerInventory, buffer);
        // On the client, itemHandlerOrDummy supplies an empty handler of the same size when the
        // block entity is missing.
        addMachineSlots(itemHandlerOrDummy(), 205, 45, 16, 178);
        addPlayerInventorySlots(16, 236, 294);
    }
}
