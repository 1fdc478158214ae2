// Plain stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState, written for this mod; not the real one.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block with one value per property. Two states are equal when block and values are.
 */
public final class BlockState {
    /** Saved as {Name: block id, Properties: {name: value}}. */
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.<Saved>create(instance -> instance.group(
        Identifier.CODEC.fieldOf("Name").forGetter(Saved::name),
        Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(Saved::properties)
    ).apply(instance, Saved::new)).flatXmap(BlockState::fromSaved, state -> DataResult.success(state.toSaved()));

    private final Block block;
    private final Map<EnumProperty<?>, Object> values;

    public BlockState(Block block, Map<EnumProperty<?>, Object> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block.isAir();
    }

    public boolean hasProperty(EnumProperty<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Enum<T> & net.minecraft.util.StringRepresentable> T getValue(EnumProperty<T> property) {
        if (!hasProperty(property)) {
            throw new IllegalArgumentException("No property " + property.getName() + " on " + this);
        }
        return (T) values.get(property);
    }

    public <T extends Enum<T> & net.minecraft.util.StringRepresentable> BlockState setValue(EnumProperty<T> property, T value) {
        // This stub only checks that the property exists, while Minecraft also throws when the
        // value is not one the property allows.
        getValue(property);
        Map<EnumProperty<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** Turns every horizontal direction value, such as a facing. */
    public BlockState rotate(Rotation rotation) {
        // This stub rotates the state itself, while Minecraft's BlockState.rotate hands the state
        // to its block's rotate.
        Map<EnumProperty<?>, Object> turned = new LinkedHashMap<>(values);
        turned.replaceAll((property, value) -> value instanceof Direction direction && direction.getStepY() == 0
            ? rotation.rotate(direction) : value);
        return new BlockState(block, turned);
    }

    public VoxelShape getShape(Level level, BlockPos pos) {
        return block.getShape(this, level, pos);
    }

    public SoundType getSoundType(Level level, BlockPos pos, @Nullable Entity entity) {
        return block.getSoundType(this);
    }

    public RenderShape getRenderShape() {
        return block.getRenderShape(this);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
        return block instanceof EntityBlock entityBlock ? entityBlock.getTicker(level, this, type) : null;
    }

    @Override
    public boolean equals(Object other) {
        // This stub compares states by block and values, while Minecraft builds each state once
        // and compares states by identity.
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        Map<String, String> saved = toSaved().properties();
        // The format differs from Minecraft, which prints the block as Block{id} and the values in
        // square brackets, for example Block{minecraft:oak_stairs}[facing=north].
        return BuiltInRegistries.BLOCK.getKey(block) + (saved.isEmpty() ? "" : saved.toString());
    }

    private Saved toSaved() {
        Map<String, String> properties = new java.util.TreeMap<>();
        values.forEach((property, value) -> properties.put(property.getName(),
            ((net.minecraft.util.StringRepresentable) value).getSerializedName()));
        return new Saved(BuiltInRegistries.BLOCK.getKey(block), properties);
    }

    private static DataResult<BlockState> fromSaved(Saved saved) {
        Block block = BuiltInRegistries.BLOCK.getValue(saved.name());
        if (block == null) {
            return DataResult.error(() -> "Unknown block " + saved.name());
        }
        Map<EnumProperty<?>, Object> values = new LinkedHashMap<>(block.defaultBlockState().values);
        for (EnumProperty<?> property : values.keySet()) {
            String name = saved.properties().get(property.getName());
            Object value = name == null ? null : property.getValue(name);
            if (value != null) {
                values.put(property, value);
            }
        }
        return DataResult.success(new BlockState(block, values));
    }

    private record Saved(Identifier name, Map<String, String> properties) {
    }
}
