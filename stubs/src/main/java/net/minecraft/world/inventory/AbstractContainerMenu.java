// Plain stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu, written for this mod; not the real one.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Slots and synced ints of an open container. The server menu copies what changed to its client
 * counterpart on broadcastChanges.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    /** The client side of this menu, set by the server when it opens one. */
    @Nullable
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(null);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
        for (int i = 0; i < data.getCount(); i++) {
            lastData.add(null);
        }
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public ItemStack getCarried() {
        return carried;
    }

    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
    }

    /** Sends the slots and data values that changed since the last call to the client menu. */
    public void broadcastChanges() {
        if (remote == null) {
            return;
        }
        for (int i = 0; i < slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            if (lastSlots.get(i) == null || !ItemStack.matches(lastSlots.get(i), current)) {
                lastSlots.set(i, current.copy());
                remote.slots.get(i).set(current.copy());
            }
        }
        int index = 0;
        for (int d = 0; d < dataSlots.size(); d++) {
            ContainerData data = dataSlots.get(d);
            for (int i = 0; i < data.getCount(); i++, index++) {
                int value = data.get(i);
                if (lastData.get(index) == null || lastData.get(index) != value) {
                    lastData.set(index, value);
                    remote.dataSlots.get(d).set(i, value);
                }
            }
        }
        remote.carried = carried.copy();
    }

    /** A left click takes up or puts down stacks; a shift-click quick-moves the slot. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            carried = slot.remove(Math.min(inSlot.getCount(), inSlot.getMaxStackSize()));
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int room = slot.getMaxStackSize(carried) - inSlot.getCount();
                int moved = Math.max(0, Math.min(room, carried.getCount()));
                ItemStack placed = carried.copyWithCount(inSlot.getCount() + moved);
                if (moved > 0) {
                    carried.shrink(moved);
                    slot.set(placed);
                }
            } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack taken = inSlot.copy();
                slot.set(carried);
                carried = taken;
            }
        }
    }

    /**
     * Moves the stack into slots start..end: first onto matching stacks, then into empty slots that
     * take it. True when anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                int limit = slot.getMaxStackSize(stack);
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int count = Math.min(stack.getCount(), limit - target.getCount());
                    if (count > 0) {
                        slot.set(target.copyWithCount(target.getCount() + count));
                        stack.shrink(count);
                        moved = true;
                    }
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(limit, stack.getCount())));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** On close the carried stack goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().add(carried);
            carried = ItemStack.EMPTY;
        }
    }
}
