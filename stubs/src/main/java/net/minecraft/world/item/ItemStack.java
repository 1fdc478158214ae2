// Plain stand-in for Minecraft's net.minecraft.world.item.ItemStack, written for this mod; not the real one.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * A count of an item with its data components. Empty when the item is air or the count is 0.
 */
public final class ItemStack {
    /**
     * Imitates the game's ItemStack over a plain component map with no item defaults behind it, so
     * get and has see only components set on this stack, and the stack limit comes from item
     * properties, not a component.
     */
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** Saved as {id, count, components: {type id: value}}, persistent components only. */
    public static final Codec<ItemStack> CODEC = CompoundTag.CODEC.xmap(ItemStack::parse, ItemStack::save);

    @Nullable
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    /** Takes up to amount off this stack and returns them. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    /** The custom name when one is set, else the item's own name for this stack. */
    public Component getHoverName() {
        Component customName = get(DataComponents.CUSTOM_NAME);
        return customName != null ? customName : getItem().getName(this);
    }

    public List<Component> getTooltipLines() {
        List<Component> lines = new java.util.ArrayList<>();
        lines.add(getHoverName());
        // Gives only the name plus the item's hover text, with a fixed empty context, default
        // display and NORMAL flag; the game's version takes context, player and flag as arguments.
        getItem().appendHoverText(this, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        return lines;
    }

    public InteractionResult useOn(UseOnContext context) {
        // Goes straight to the item, without the game's adventure-mode build check or use
        // statistic.
        return getItem().useOn(context);
    }

    public void inventoryTick(Level level, Entity entity, @Nullable EquipmentSlot slot) {
        if (!isEmpty() && level instanceof ServerLevel serverLevel) {
            getItem().inventoryTick(this, serverLevel, entity, slot);
        }
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        // Two empty stacks with different component maps differ here; the game counts any two
        // empty stacks as alike.
        return first.getItem() == second.getItem() && first.components.equals(second.components);
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag saved = new CompoundTag();
        components.forEach((type, value) -> {
            Codec codec = type.codec();
            if (codec != null) {
                saved.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(),
                    (Tag) codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
            }
        });
        if (!saved.isEmpty()) {
            tag.put("components", saved);
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ItemStack parse(CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(tag.getString("id").orElse("minecraft:air")));
        ItemStack stack = new ItemStack(item, tag.getInt("count").orElse(1));
        tag.getCompound("components").ifPresent(saved -> saved.keySet().forEach(key -> {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(key));
            stack.set(type, type.codec().parse(NbtOps.INSTANCE, saved.get(key)).getOrThrow());
        }));
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
