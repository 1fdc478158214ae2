/*
 * Base menu shared by the placement machines. On the server it is built from the block entity and
 * wraps it in MachineData, which reads 15 live values. On the client it is built from a buffer
 * holding the machine position and uses a zeroed SimpleContainerData that data-slot syncing fills.
 * Subclasses must add the machine slots before the player slots, because quickMoveStack treats
 * every index below the machine slot count as a machine slot and everything after as player
 * inventory. The getters map fixed data indices back to energy, offset, status, filler settings
 * and blocked reason.
 */
package com.valmerio.builder.menu;

import com.valmerio.builder.ValmeRioBuilderConstants;
import com.valmerio.builder.item.BlueprintItem;
import com.valmerio.builder.machine.AbstractPlacementMachineBlockEntity;
import com.valmerio.builder.machine.MachineBlockedReason;
import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.machine.filler.FillerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public abstract class AbstractPlacementMachineMenu extends AbstractContainerMenu {
    /**
     * Must equal the number of indices MachineData answers (0..14) so that server and client data
     * arrays line up.
     */
    protected static final int DATA_COUNT = 15;

    protected final BlockPos machinePos;
    protected final AbstractPlacementMachineBlockEntity machine;
    protected final ContainerData data;
    protected final Inventory playerInventory;

    protected AbstractPlacementMachineMenu(MenuType<?> type, int containerId, Inventory playerInventory, AbstractPlacementMachineBlockEntity machine) {
        super(type, containerId);
        this.machinePos = machine.getBlockPos();
        this.machine = machine;
        this.playerInventory = playerInventory;
        this.data = new MachineData(machine);
        addDataSlots(this.data);
    }

    protected AbstractPlacementMachineMenu(MenuType<?> type, int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        super(type, containerId);
        this.machinePos = buffer.readBlockPos();
        this.playerInventory = playerInventory;
        // Null when the client has no matching block entity at that position. itemHandlerOrDummy
        // and quickMoveStack both handle this case.
        this.machine = playerInventory.player.level().getBlockEntity(machinePos) instanceof AbstractPlacementMachineBlockEntity found ? found : null;
        this.data = new SimpleContainerData(DATA_COUNT);
        addDataSlots(this.data);
    }

    protected void addMachineSlots(IItemHandler itemHandler) {
        // Default layout: special slot at (8,20) and grid starting at (8,51).
        addMachineSlots(itemHandler, 8, 20, 8, 51);
    }

    /**
     * Adds the special slot (slot 0) at {@code (specialX, specialY)} and the 27-slot
     * material grid (slots 1..27) starting at {@code (gridStartX, gridStartY)}, laid out
     * as 9 columns x 3 rows with an 18 pixel pitch.
     */
    protected void addMachineSlots(IItemHandler itemHandler, int specialX, int specialY, int gridStartX, int gridStartY) {
        addSlot(new SlotItemHandler(itemHandler, ValmeRioBuilderConstants.SPECIAL_SLOT, specialX, specialY));

        int slotIndex = 1;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // For example, row 1, column 2 adds handler slot 12 at (gridStartX+36,
                // gridStartY+18).
                addSlot(new SlotItemHandler(itemHandler, slotIndex++, gridStartX + column * 18, gridStartY + row * 18));
            }
        }
    }

    protected void addPlayerInventorySlots() {
        // Default layout: main inventory at y=119 and hotbar at y=177.
        addPlayerInventorySlots(8, 119, 177);
    }

    /**
     * Adds the 27-slot player main inventory at {@code (startX, inventoryY)} and the
     * 9-slot hotbar at {@code (startX, hotbarY)}.
     */
    protected void addPlayerInventorySlots(int startX, int inventoryY, int hotbarY) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory uses player indices 9..35; for example, row 2, column 0 is index
                // 27. The hotbar uses indices 0..8.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, startX + column * 18, inventoryY + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, startX + column * 18, hotbarY));
        }
    }

    public BlockPos getMachinePos() {
        return machinePos;
    }

    public int getEnergyStored() {
        return data.get(0);
    }

    public int getEnergyCapacity() {
        return data.get(1);
    }

    public int getWorkAccumulatorFe() {
        return data.get(2);
    }

    public int getPreviewRevision() {
        return data.get(3);
    }

    public int getQuarterTurns() {
        return data.get(4);
    }

    public BlockPos getOffset() {
        // The offset is carried as three separate data values, indices 5, 6 and 7.
        return new BlockPos(data.get(5), data.get(6), data.get(7));
    }

    public int getStatusOrdinal() {
        return data.get(8);
    }

    public int getShapeOrdinal() {
        return data.get(9);
    }

    public int getModeOrdinal() {
        return data.get(10);
    }

    public BlockPos getDimensions() {
        return new BlockPos(data.get(11), data.get(12), data.get(13));
    }

    public int getBlockedReasonOrdinal() {
        return data.get(14);
    }

    public MachineBlockedReason getBlockedReason() {
        MachineBlockedReason[] values = MachineBlockedReason.values();
        // floorMod keeps any synced value a valid index. If there were four constants, -1 would
        // give the last one and 5 would give the second.
        return values[Math.floorMod(getBlockedReasonOrdinal(), values.length)];
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is 8 squared, so the menu stays open within 8 blocks of the block's centre.
        return player.distanceToSqr(machinePos.getX() + 0.5, machinePos.getY() + 0.5, machinePos.getZ() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) {
            return ItemStack.EMPTY;
        }

        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Without a client-side machine, the constant slot count keeps the machine/player split
        // the same as on the server.
        int machineSlots = machine != null ? machine.getInventory().getSlots() : ValmeRioBuilderConstants.MACHINE_SLOT_COUNT;
        int playerStart = machineSlots;
        int playerEnd = slots.size();

        if (index < machineSlots) {
            // A reverse search fills the player slots starting from the hotbar end.
            if (!this.moveItemStackTo(stack, playerStart, playerEnd, true)) {
                return ItemStack.EMPTY;
            }
        } else {
            boolean moved = false;
            // Blueprints in a builder try the special slot (slot 0) first. Anything not moved then
            // goes to material slots 1 to machineSlots-1.
            if (canQuickMoveToSpecialSlot(stack)) {
                moved = this.moveItemStackTo(stack, 0, 1, false);
            }
            if (!moved && canQuickMoveToMaterialSlots(stack)) {
                moved = this.moveItemStackTo(stack, 1, machineSlots, false);
            }
            if (!moved) {
                return ItemStack.EMPTY;
            }
        }

        // moveItemStackTo has reduced the stack in place, so an emptied stack clears the source
        // slot.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        slot.onTake(player, stack);
        // Returns the stack as it was before the move; EMPTY means nothing was moved.
        return copy;
    }

    protected IItemHandler itemHandlerOrDummy() {
        // The dummy handler gives the client the same slot count, so slot indices still match the
        // server's.
        return machine != null ? machine.getInventory() : new ItemStackHandler(ValmeRioBuilderConstants.MACHINE_SLOT_COUNT);
    }

    /** Whether a stack may be quick-moved into the special slot. */
    protected boolean canQuickMoveToSpecialSlot(ItemStack stack) {
        return machine instanceof BuilderBlockEntity && stack.getItem() instanceof BlueprintItem;
    }

    protected boolean canQuickMoveToMaterialSlots(ItemStack stack) {
        // Only block items qualify, and never when the client has no machine.
        if (!(stack.getItem() instanceof BlockItem) || machine == null) {
            return false;
        }

        // Accepted if any material slot would take it; the special slot is skipped.
        for (int slot = 1; slot < machine.getInventory().getSlots(); slot++) {
            if (machine.getInventory().isItemValid(slot, stack)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the machine on every get, so each broadcast sends current values. Indices 9–13 are
     * filler-only and read 0 for other machines.
     */
    private static final class MachineData implements ContainerData {
        private final AbstractPlacementMachineBlockEntity machine;

        private MachineData(AbstractPlacementMachineBlockEntity machine) {
            this.machine = machine;
        }

        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> machine.getEnergy().getEnergyStored();
                case 1 -> machine.getEnergy().getMaxEnergyStored();
                case 2 -> machine.getWorkAccumulatorFe();
                case 3 -> machine.getPreviewRevision();
                case 4 -> machine.getQuarterTurns();
                case 5 -> machine.getOffset().getX();
                case 6 -> machine.getOffset().getY();
                case 7 -> machine.getOffset().getZ();
                case 8 -> machine.getStatus().ordinal();
                case 9 -> machine instanceof FillerBlockEntity filler ? filler.getShape().ordinal() : 0;
                case 10 -> machine instanceof FillerBlockEntity filler ? filler.getMode().ordinal() : 0;
                case 11 -> machine instanceof FillerBlockEntity filler ? filler.getDimensions().getX() : 0;
                case 12 -> machine instanceof FillerBlockEntity filler ? filler.getDimensions().getY() : 0;
                case 13 -> machine instanceof FillerBlockEntity filler ? filler.getDimensions().getZ() : 0;
                case 14 -> machine.getBlockedReason().ordinal();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) { }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    }
}
