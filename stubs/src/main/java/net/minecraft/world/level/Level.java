// Plain stand-in for Minecraft's net.minecraft.world.level.Level, written for this mod; not the real one.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * A world: block states by position, block entities, and game time. Blocks exist from y -64 up
 * to (not including) 320; anything else is refused.
 */
public abstract class Level {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected long gameTime;
    private final boolean clientSide;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= MIN_Y && pos.getY() < MAX_Y;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /**
     * Sets a block. When the block changes, a server runs the old block entity's removal side effects
     * while it still stands, then that entity goes and the new block's entity is made. False where the world
     * refuses (outside the build height) or nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (!isLoaded(pos) || old.equals(state)) {
            return false;
        }
        if (old.getBlock() != state.getBlock()) {
            BlockEntity removed = blockEntities.get(pos);
            if (removed != null) {
                if (!clientSide) {
                    removed.preRemoveSideEffects(pos, old);
                }
                blockEntities.remove(pos);
                removed.setRemoved();
            }
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                addBlockEntity(created);
            }
        }
        return true;
    }

    /** Places a block as it was saved, without hooks or block entities. */
    public void putBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public void forEachBlock(java.util.function.BiConsumer<BlockPos, BlockState> action) {
        blocks.forEach(action);
    }

    public void addBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /** A player breaks the block: its drops fall, then air replaces it. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (drop && this instanceof ServerLevel serverLevel) {
            for (ItemStack stack : Block.getDrops(state, serverLevel, pos, getBlockEntity(pos))) {
                spawnItem(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack);
            }
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Tells clients that the block, and its block entity's data, changed. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.getInstance().show("sound " + sound.location() + " at " + pos);
    }

    /** Effects such as block particles; nothing is shown for them here. */
    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public HolderLookup.Provider registryAccess() {
        return HolderLookup.Provider.BUILT_IN;
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(getBlockEntity(pos), context);
    }

    /** An item entity appears on the server; here it is reported. Clients spawn none themselves. */
    public void spawnItem(double x, double y, double z, ItemStack stack) {
        if (clientSide) {
            return;
        }
        Minecraft.getInstance().show(String.format(java.util.Locale.ROOT, "dropped %d %s at %.1f %.1f %.1f",
            stack.getCount(), BuiltInRegistries.ITEM.getKey(stack.getItem()), x, y, z));
    }
}
