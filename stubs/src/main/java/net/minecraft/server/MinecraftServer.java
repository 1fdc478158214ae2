// Plain stand-in for Minecraft's net.minecraft.server.MinecraftServer, written for this mod; not the real one.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The integrated server of a single-player game: one level with a flat dirt floor around the origin
 * and one player. Its packets to the client are direct calls on the local Minecraft.
 */
public final class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ServerLevel level;
    private ServerPlayer player;

    public MinecraftServer(UUID playerId) {
        this.level = new ServerLevel(this);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        this.player = addPlayer(playerId);
    }

    private ServerPlayer addPlayer(UUID playerId) {
        ServerPlayer added = new ServerPlayer(level, playerId);
        added.setPos(0.5D, 1.0D, 0.5D);
        level.players().add(added);
        return added;
    }

    public ServerLevel overworld() {
        return level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }

    /** One game tick: the level, the player's stacks, then the open menu's changes to the client. */
    public void tick() {
        level.tick();
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            inventory.getItem(slot).inventoryTick(level, player, slot == inventory.getSelectedSlot() ? EquipmentSlot.MAINHAND : null);
        }
        player.getOffhandItem().inventoryTick(level, player, EquipmentSlot.OFFHAND);
        if (player.containerMenu != null) {
            if (player.containerMenu.stillValid(player)) {
                player.containerMenu.broadcastChanges();
            } else {
                Minecraft.getInstance().setScreen(null);
            }
        }
        runTasks();
    }

    /** A block changed: the client shows it, with its block entity's update tag. */
    public void sendBlockChange(BlockPos pos) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            minecraft.level.applyServerBlock(pos, level.getBlockState(pos),
                blockEntity == null ? null : blockEntity.getUpdateTag(level.registryAccess()));
        }
    }

    /** Sends the block entity's update packet, which the client copy loads. */
    public void sendBlockEntityData(BlockPos pos) {
        Minecraft minecraft = Minecraft.getInstance();
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Packet<?> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (minecraft.level != null && packet instanceof ClientboundBlockEntityDataPacket data
            && minecraft.level.getBlockEntity(pos) != null) {
            minecraft.level.getBlockEntity(pos).loadWithComponents(data.tag());
        }
    }

    /**
     * Saves the world and loads it back: blocks as they are, each block entity through
     * saveAdditional into NBT and back through loadAdditional into a new block entity before it
     * joins the new level, and the player's stacks with their components.
     */
    public void reload() {
        if (player.containerMenu != null) {
            Minecraft.getInstance().setScreen(null);
        }
        List<CompoundTag> savedEntities = new ArrayList<>();
        for (BlockEntity blockEntity : level.blockEntities()) {
            CompoundTag tag = blockEntity.saveWithoutMetadata();
            tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType()).toString());
            tag.putLong("pos", blockEntity.getBlockPos().asLong());
            savedEntities.add(tag);
        }
        List<CompoundTag> savedStacks = new ArrayList<>();
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot <= inventory.getContainerSize(); slot++) {
            ItemStack stack = slot < inventory.getContainerSize() ? inventory.getItem(slot) : player.getOffhandItem();
            savedStacks.add(stack.isEmpty() ? new CompoundTag() : stack.save());
        }
        ServerLevel oldLevel = level;
        level = new ServerLevel(this);
        level.setGameTime(oldLevel.getGameTime());
        oldLevel.forEachBlock(level::putBlock);
        for (CompoundTag tag : savedEntities) {
            BlockPos pos = BlockPos.of(tag.getLong("pos").orElseThrow());
            BlockState state = level.getBlockState(pos);
            BlockEntity loaded = BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(Identifier.parse(tag.getString("id").orElseThrow()))
                .create(pos, state);
            loaded.loadWithComponents(tag);
            level.addBlockEntity(loaded);
        }
        ServerPlayer oldPlayer = player;
        player = addPlayer(oldPlayer.getUUID());
        player.setPos(oldPlayer.getX(), oldPlayer.getY(), oldPlayer.getZ());
        player.setDirection(oldPlayer.getDirection());
        player.getInventory().setSelectedSlot(inventory.getSelectedSlot());
        for (int slot = 0; slot < savedStacks.size(); slot++) {
            CompoundTag tag = savedStacks.get(slot);
            ItemStack stack = tag.isEmpty() ? ItemStack.EMPTY : ItemStack.parse(tag);
            if (slot < inventory.getContainerSize()) {
                player.getInventory().setItem(slot, stack);
            } else {
                player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, stack);
            }
        }
        Minecraft.getInstance().joinWorld(this);
    }
}
