// Plain stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext, written for this mod; not the real one.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;

/** A use that places a block in front of the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(),
            new BlockHitResult(context.getClickedPos(), context.getClickedFace()));
    }

    @Override
    public BlockPos getClickedPos() {
        return super.getClickedPos().relative(getClickedFace());
    }
}
