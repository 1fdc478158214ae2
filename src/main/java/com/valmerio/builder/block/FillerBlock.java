/*
 * Concrete block for the filler machine: it plugs into the same placement-machine base as the
 * builder, creating a FillerBlockEntity for each placed block and reporting the registered FILLER
 * block entity type.
 */
package com.valmerio.builder.block;

import com.mojang.serialization.MapCodec;
import com.valmerio.builder.machine.AbstractPlacementMachineBlock;
import com.valmerio.builder.machine.AbstractPlacementMachineBlockEntity;
import com.valmerio.builder.machine.filler.FillerBlockEntity;
import com.valmerio.builder.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class FillerBlock extends AbstractPlacementMachineBlock {
    /**
     * Codec built by simpleCodec from the Properties constructor, returned by codec() below.
     */
    public static final MapCodec<FillerBlock> CODEC = simpleCodec(FillerBlock::new);

    public FillerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FillerBlockEntity(pos, state);
    }

    /**
     * get() resolves the deferred registry entry on each call, so this must only run after block
     * entity types are registered.
     */
    @Override
    protected BlockEntityType<? extends AbstractPlacementMachineBlockEntity> blockEntityType() {
        return ModBlockEntities.FILLER.get();
    }

    @Override
    protected MapCodec<FillerBlock> codec() {
        return CODEC;
    }
}
