/*
 * Slotless menu that shows the debug energy source's transfer rate. The server instance wraps the
 * block entity in TransferData. The client instance reads the position from the buffer and wraps
 * its local block entity when one exists, falling back to a SimpleContainerData filled by
 * data-slot sync. getTransferRate always reads index 0.
 */
package com.valmerio.builder.menu;

import com.valmerio.builder.machine.power.DebugEnergySourceBlockEntity;
import com.valmerio.builder.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

public final class DebugEnergySourceMenu extends AbstractContainerMenu {
    private static final int DATA_COUNT = 1;

    private final BlockPos blockPos;
    private final ContainerData data;

    public DebugEnergySourceMenu(int containerId, Inventory playerInventory, DebugEnergySourceBlockEntity blockEntity) {
        super(ModMenus.DEBUG_ENERGY_SOURCE.get(), containerId);
        this.blockPos = blockEntity.getBlockPos();
        this.data = new TransferData(blockEntity);
        addDataSlots(this.data);
    }

    public DebugEnergySourceMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        super(ModMenus.DEBUG_ENERGY_SOURCE.get(), containerId);
        this.blockPos = buffer.readBlockPos();
        DebugEnergySourceBlockEntity blockEntity = playerInventory.player.level().getBlockEntity(blockPos) instanceof DebugEnergySourceBlockEntity found
                ? found
                : null;
        // When the local block entity exists, TransferData ignores synced values, so the shown
        // rate comes from the block entity. That entity is updated by the block update sent from
        // setTransferRate.
        this.data = blockEntity != null ? new TransferData(blockEntity) : new SimpleContainerData(DATA_COUNT);
        addDataSlots(this.data);
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public int getTransferRate() {
        return data.get(0);
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes once the player is more than 8 blocks from the block's centre.
        return player.distanceToSqr(blockPos.getX() + 0.5, blockPos.getY() + 0.5, blockPos.getZ() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so there is never anything to move.
        return ItemStack.EMPTY;
    }

    private static final class TransferData implements ContainerData {
        private final DebugEnergySourceBlockEntity blockEntity;

        private TransferData(DebugEnergySourceBlockEntity blockEntity) {
            this.blockEntity = blockEntity;
        }

        @Override
        public int get(int index) {
            // Only index 0 exists; any other index reads 0.
            return index == 0 ? blockEntity.getTransferRate() : 0;
        }

        @Override
        public void set(int index, int value) { }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    }
}
