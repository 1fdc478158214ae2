// Plain stand-in for Minecraft's net.minecraft.world.item.BlockItem, written for this mod; not the real one.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** An item that places its block against the clicked face. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        registerBlockItem(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        BlockState state = block.getStateForPlacement(placeContext);
        if (state == null || !context.getLevel().setBlock(placeContext.getClickedPos(), state, Block.UPDATE_ALL)) {
            return InteractionResult.FAIL;
        }
        block.setPlacedBy(context.getLevel(), placeContext.getClickedPos(), state, context.getPlayer(), context.getItemInHand());
        if (!context.getLevel().isClientSide()) {
            // The stack shrinks by one even for a creative player, unlike Minecraft, which leaves
            // the held stack whole in creative mode.
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
