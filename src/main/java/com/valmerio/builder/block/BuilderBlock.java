/*
 * Concrete block for the builder machine: it gives the shared placement-machine base its codec,
 * creates a fresh BuilderBlockEntity for each placed block, and reports the registered BUILDER
 * block entity type through blockEntityType().
 */
package com.valmerio.builder.block;

import com.mojang.serialization.MapCodec;
import com.valmerio.builder.machine.AbstractPlacementMachineBlock;
import com.valmerio.builder.machine.AbstractPlacementMachineBlockEntity;
import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class BuilderBlock extends AbstractPlacementMachineBlock {
    /**
     * simpleCodec builds the codec from the Properties constructor; codec() returns this same
     * instance.
     */
    public static final MapCodec<BuilderBlock> CODEC = simpleCodec(BuilderBlock::new);

    public BuilderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BuilderBlockEntity(pos, state);
    }

    /**
     * The type is read through get() at call time, so the registry entry is resolved only once
     * registration has filled it.
     */
    @Override
    protected BlockEntityType<? extends AbstractPlacementMachineBlockEntity> blockEntityType() {
        return ModBlockEntities.BUILDER.get();
    }

    @Override
    protected MapCodec<BuilderBlock> codec() {
        return CODEC;
    }
}
