/*
 * Pushes energy into neighbouring blocks each server tick at a per-tick rate the player can set
 * through a menu, creating that energy from nothing rather than drawing it from a store. The rate
 * is clamped to zero through the configured maximum whenever it is set or loaded. It is saved
 * under "transfer_rate" and included in the update tag, so a rate change reaches clients through a
 * block update. DebugEnergySourceMenu reads the rate via getTransferRate for display.
 */
package com.valmerio.builder.machine.power;

import com.valmerio.builder.ValmeRioBuilderConstants;
import com.valmerio.builder.menu.DebugEnergySourceMenu;
import com.valmerio.builder.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public final class DebugEnergySourceBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Amount offered to each neighbour per tick, so one tick can hand out up to six times this
     * value in total.
     */
    private int transferRate = ValmeRioBuilderConstants.DEBUG_ENERGY_DEFAULT_RATE;

    public DebugEnergySourceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DEBUG_ENERGY_SOURCE.get(), pos, state);
    }

    /**
     * Static shape for a block ticker; it only forwards to the instance method.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, DebugEnergySourceBlockEntity blockEntity) {
        blockEntity.serverTick();
    }

    public int getTransferRate() {
        return transferRate;
    }

    public void setTransferRate(int transferRate) {
        // Clamps into range: for example, -5 becomes 0, and anything above DEBUG_ENERGY_MAX_RATE
        // becomes that maximum.
        int cappedRate = Math.max(0, Math.min(ValmeRioBuilderConstants.DEBUG_ENERGY_MAX_RATE, transferRate));
        // An unchanged value returns early, so no save is marked and no block update is sent.
        if (this.transferRate == cappedRate) {
            return;
        }

        this.transferRate = cappedRate;
        setChanged();
        // Without this, an open client menu would keep showing the old rate until the chunk was
        // resent.
        syncToClient();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.valmerio_builder.debug_energy_source");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new DebugEnergySourceMenu(containerId, inventory, this);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putInt("transfer_rate", transferRate);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // A missing key falls back to the default rate.
        this.transferRate = input.getInt("transfer_rate").orElse(ValmeRioBuilderConstants.DEBUG_ENERGY_DEFAULT_RATE);
        // Clamped again so a stored value outside the range cannot bypass setTransferRate's
        // limits.
        this.transferRate = Math.max(0, Math.min(ValmeRioBuilderConstants.DEBUG_ENERGY_MAX_RATE, this.transferRate));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Clients read this key through loadAdditional when the update packet arrives.
        tag.putInt("transfer_rate", transferRate);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void serverTick() {
        // A rate of 0 means nothing is offered and no neighbour lookups are done.
        if (level == null || level.isClientSide() || transferRate <= 0) {
            return;
        }

        for (Direction direction : Direction.values()) {
            // Queries the neighbour on the face that points back at this block.
            EnergyHandler storage = level.getCapability(Capabilities.Energy.BLOCK, worldPosition.relative(direction), direction.getOpposite());
            if (storage == null) {
                continue;
            }

            // Each neighbour gets its own root transaction, and it is committed only when
            // something was inserted. Otherwise it closes uncommitted and is rolled back.
            try (Transaction transaction = Transaction.openRoot()) {
                int inserted = storage.insert(transferRate, transaction);
                if (inserted > 0) {
                    transaction.commit();
                }
            }
        }
    }

    private void syncToClient() {
        // Only the server sends block updates; the client receives them.
        if (level != null && !level.isClientSide()) {
            var state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }
}
