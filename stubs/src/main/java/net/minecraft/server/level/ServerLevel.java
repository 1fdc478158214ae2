// Plain stand-in for Minecraft's net.minecraft.server.level.ServerLevel, written for this mod; not the real one.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/** The server's level: it ticks block entities and tells the client what changed. */
public final class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.setBlock(pos, state, flags);
        if (changed) {
            server.sendBlockChange(pos);
        }
        return changed;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        server.sendBlockEntityData(pos);
    }

    /** Game time advances, then every block entity ticks through its block's ticker. */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : blockEntities()) {
            if (!blockEntity.isRemoved()) {
                tickBlockEntity(blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockEntityTicker<T> ticker = blockEntity.getBlockState().getTicker(this, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
        }
    }
}
