// Plain stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity, written for this mod; not the real one.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

/** 27 slots, offered to automation through the item capability. */
public class ChestBlockEntity extends BlockEntity {
    /**
     * The items sit in an ItemStackHandler here, while Minecraft's chest keeps them in its own
     * container list and has no getItemHandler.
     */
    private final ItemStackHandler items = new ItemStackHandler(27);
    private final ItemStacksResourceHandler handler = new ItemStacksResourceHandler(items);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CHEST, pos, state);
    }

    public ItemStacksResourceHandler getItemHandler() {
        return handler;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        items.serialize(output);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        items.deserialize(input);
    }
}
