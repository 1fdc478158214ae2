// Plain stand-in for Minecraft's net.minecraft.world.entity.player.Player, written for this mod; not the real one.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    /** The open menu, or null when none is open. */
    @Nullable
    public AbstractContainerMenu containerMenu;
    private boolean shiftKeyDown;

    protected Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            inventory.offhand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Sneaking turns a use into its secondary form. */
    public boolean isSecondaryUseActive() {
        return shiftKeyDown;
    }

    /** Opens a menu with extra data for the client; only the server side opens anything. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        return OptionalInt.empty();
    }

    /**
     * A right-click on a block, as the game runs it on each side: for each hand in turn, the block's
     * own use first (main hand, unless the player sneaks holding something), then if that passes the
     * held item's useOn. The first use that is consumed ends the click.
     */
    public InteractionResult useItemOn(BlockHitResult hit) {
        boolean holdsSomething = !getMainHandItem().isEmpty() || !getOffhandItem().isEmpty();
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult result = InteractionResult.PASS;
            if (hand == InteractionHand.MAIN_HAND && !(isSecondaryUseActive() && holdsSomething)) {
                result = level().getBlockState(hit.getBlockPos()).useWithoutItem(level(), this, hit);
            }
            ItemStack stack = getItemInHand(hand);
            if (!result.consumesAction() && !stack.isEmpty()) {
                result = stack.useOn(new UseOnContext(level(), this, hand, hit));
            }
            if (result.consumesAction()) {
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        containerMenu = null;
    }
}
