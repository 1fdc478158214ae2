// Plain stand-in for Minecraft's net.minecraft.client.renderer.block.MovingBlockRenderState, written for this mod; not the real one.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** What drawing a block away from the block grid needs. */
public final class MovingBlockRenderState {
    public BlockPos randomSeedPos;
    public BlockPos blockPos;
    public BlockState blockState;
    public Object biome;
    public Object cardinalLighting;
    public Object lightEngine;
}
