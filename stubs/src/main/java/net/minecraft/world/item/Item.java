// Plain stand-in for Minecraft's net.minecraft.world.item.Item, written for this mod; not the real one.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class Item {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Holder.Reference<Item> holder;
    private final int maxStackSize;
    private final String descriptionId;

    /** The registry key must be set on the properties, or construction fails. */
    public Item(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Item id not set");
        }
        this.holder = new Holder.Reference<>(properties.id, this);
        this.maxStackSize = properties.maxStackSize;
        this.descriptionId = (properties.blockPrefix ? "block." : "item.")
            + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
    }

    /** The item that places this block, or air. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    protected static void registerBlockItem(Block block, Item item) {
        BY_BLOCK.put(block, item);
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return holder;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Runs every server tick for each stack the entity carries; slot is null outside the hands. */
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder,
        TooltipFlag tooltipFlag) {
    }

    @Override
    public String toString() {
        return holder.key().identifier().toString();
    }

    /** What a tooltip may look up; nothing is needed here. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private boolean blockPrefix;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /** Names the item with its block's translation key. */
        public Properties useBlockDescriptionPrefix() {
            this.blockPrefix = true;
            return this;
        }
    }
}
