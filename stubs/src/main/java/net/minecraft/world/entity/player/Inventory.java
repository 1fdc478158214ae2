// Plain stand-in for Minecraft's net.minecraft.world.entity.player.Inventory, written for this mod; not the real one.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0..8 are the hotbar and 9..35 the main inventory; the off hand is kept apart. */
public final class Inventory implements Container {
    public static final int SIZE = 36;

    public final Player player;
    private final ItemStack[] items = new ItemStack[SIZE];
    ItemStack offhand = ItemStack.EMPTY;
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int selected) {
        this.selected = selected;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    /** Merges into matching stacks first, then fills empty slots; false when some is left over. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int slot = 0; slot < SIZE && !stack.isEmpty(); slot++) {
                ItemStack existing = items[slot];
                if (pass == 0 && !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                    int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                    existing.grow(Math.max(0, moved));
                    stack.shrink(Math.max(0, moved));
                } else if (pass == 1 && existing.isEmpty()) {
                    items[slot] = stack.split(stack.getMaxStackSize());
                }
            }
        }
        return stack.isEmpty();
    }
}
