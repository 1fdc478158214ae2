// Plain stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType, written for this mod; not the real one.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Makes the block entities of one kind, for the blocks it is valid on. */
public final class BlockEntityType<T extends BlockEntity> {
    /**
     * SIGN is valid only on OAK_SIGN in this stub; in Minecraft the sign type covers the standing
     * and wall signs of every wood.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign", SignBlockEntity::new, Blocks.OAK_SIGN);
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", ChestBlockEntity::new, Blocks.CHEST);

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    /**
     * The onlyOpCanSetNbt argument is dropped in this stub, while Minecraft keeps it and reports
     * it through onlyOpCanSetNbt().
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, boolean onlyOpCanSetNbt) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntitySupplier<T> factory, Block block) {
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.register(Identifier.withDefaultNamespace(name),
            new BlockEntityType<>(factory, Set.of(block), false));
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
