package com.valmerio.builder.block;

import com.mojang.serialization.MapCodec;
import com.valmerio.builder.machine.power.DebugEnergySourceBlockEntity;
import com.valmerio.builder.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block of the debug energy source. Its block entity pushes energy into touching machines on the
 * server, and use opens the menu that sets the rate.
 */
public final class DebugEnergySourceBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds the codec from the Properties constructor, so that constructor's
     * signature must stay as it is.
     */
    public static final MapCodec<DebugEnergySourceBlock> CODEC = simpleCodec(DebugEnergySourceBlock::new);

    public DebugEnergySourceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DebugEnergySourceBlockEntity(pos, state);
    }

    /**
     * Ticks only on the server; the client copy has nothing to do.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide()
            ? null
            : createTickerHelper(type, ModBlockEntities.DEBUG_ENERGY_SOURCE.get(), DebugEnergySourceBlockEntity::serverTick);
    }

    /**
     * The server opens the menu with the block position written for DebugEnergySourceMenu's buffer
     * constructor.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof DebugEnergySourceBlockEntity source) {
            player.openMenu(source, buffer -> buffer.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MapCodec<DebugEnergySourceBlock> codec() {
        return CODEC;
    }
}
