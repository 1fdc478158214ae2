// Plain stand-in for Minecraft's net.minecraft.world.inventory.Slot, written for this mod; not the real one.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One slot of a container, placed at x, y on the menu's screen. */
public class Slot {
    private final Container container;
    private final int slot;
    /** The slot's index in its menu. */
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setChanged() {
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize(ItemStack stack) {
        return stack.getMaxStackSize();
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }
}
