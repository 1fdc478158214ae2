// Plain stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, written for this mod; not the real one.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The client's copy of the level, kept in step by the server. */
public final class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    /** Shows a block as the server has it; its block entity copy loads the server's update tag. */
    public void applyServerBlock(BlockPos pos, BlockState state, @Nullable CompoundTag updateTag) {
        setBlock(pos, state, Block.UPDATE_ALL);
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null && updateTag != null) {
            blockEntity.loadWithComponents(updateTag);
        }
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
        boolean distanceDelay) {
        Minecraft.getInstance().show("sound " + sound.location() + " (client)");
    }

    /** Biome and light only colour a drawn block; plain values stand in for them. */
    public Object getBiome(BlockPos pos) {
        return "minecraft:plains";
    }

    public Object cardinalLighting() {
        return "default";
    }

    public Object getLightEngine() {
        return "full bright";
    }
}
