// Plain stand-in for NeoForge's net.neoforged.neoforge.transfer.item.ItemResource, written for this mod; not the real one.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.Resource;

/** An item with its components, without a count. Equal when item and components are. */
public final class ItemResource implements Resource {
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);

    private final ItemStack prototype;

    private ItemResource(ItemStack prototype) {
        this.prototype = prototype;
    }

    public static ItemResource of(Item item) {
        return of(new ItemStack(item));
    }

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.copyWithCount(1));
    }

    @Override
    public boolean isEmpty() {
        return prototype.isEmpty();
    }

    public Item getItem() {
        return prototype.getItem();
    }

    public boolean is(Item item) {
        return prototype.is(item);
    }

    public int getMaxStackSize() {
        return prototype.getMaxStackSize();
    }

    public boolean matches(ItemStack stack) {
        return ItemStack.isSameItemSameComponents(prototype, stack);
    }

    public ItemStack toStack() {
        return toStack(1);
    }

    public ItemStack toStack(int count) {
        return prototype.copyWithCount(count);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemResource resource && ItemStack.isSameItemSameComponents(prototype, resource.prototype);
    }

    @Override
    public int hashCode() {
        return prototype.getItem().hashCode();
    }

    @Override
    public String toString() {
        return prototype.getItem().toString();
    }
}
