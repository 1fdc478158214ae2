// Plain stand-in for Minecraft's net.minecraft.world.level.block.Block, written for this mod; not the real one.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Imitates the game's Block with some differences. Each block has one default state, built from
 * the first possible value of each property, where the game lets a block choose it with
 * registerDefaultState. State ids are handed out lazily in the order they are asked for, not fixed
 * at registration. Drops are always one of the block's own item rather than read from loot tables.
 */
public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    /** Network ids of block states, handed out the first time a state is asked for. */
    private static final List<BlockState> STATES_BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> ID_OF_STATE = new HashMap<>();

    private BlockState defaultState;

    /** The registry key must be set on the properties, or construction fails. */
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        if (properties.id() == null) {
            throw new NullPointerException("Block id not set");
        }
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<EnumProperty<?>, Object> values = new LinkedHashMap<>();
        for (EnumProperty<?> property : builder.properties()) {
            values.put(property, property.getPossibleValues().get(0));
        }
        this.defaultState = new BlockState(this, values);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    protected MapCodec<? extends Block> codec() {
        return MapCodec.unit(() -> this);
    }

    /** The block item that places this block, or air when there is none. */
    public Item asItem() {
        return Item.byBlock(this);
    }

    public static int getId(BlockState state) {
        synchronized (STATES_BY_ID) {
            return ID_OF_STATE.computeIfAbsent(state, added -> {
                STATES_BY_ID.add(added);
                return STATES_BY_ID.size() - 1;
            });
        }
    }

    public static BlockState stateById(int id) {
        synchronized (STATES_BY_ID) {
            return id >= 0 && id < STATES_BY_ID.size() ? STATES_BY_ID.get(id) : Blocks.AIR.defaultBlockState();
        }
    }

    /** One of the block's own item; nothing for a block without one. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        Item item = state.getBlock().asItem();
        return item == Items.AIR ? List.of() : List.of(new ItemStack(item));
    }
}
