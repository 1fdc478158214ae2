// Plain stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredItem, written for this mod; not the real one.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    protected DeferredItem(Identifier id) {
        super(id);
    }
}
