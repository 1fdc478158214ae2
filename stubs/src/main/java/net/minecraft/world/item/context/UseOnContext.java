// Plain stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext, written for this mod; not the real one.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A player using the item in one hand on a block. */
public class UseOnContext {
    private final Level level;
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public ItemStack getItemInHand() {
        return player == null ? ItemStack.EMPTY : player.getItemInHand(hand);
    }

    public BlockPos getClickedPos() {
        return hitResult.getBlockPos();
    }

    public Direction getClickedFace() {
        return hitResult.getDirection();
    }

    /** The way the player faces, north when there is no player. */
    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : player.getDirection();
    }
}
