// Plain stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour, written for this mod; not the real one.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The per-block behaviour that BlockState forwards to. Blocks override the protected hooks.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** A codec that builds the block from fresh properties. */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // This codec writes nothing and builds every block from default properties, while
        // Minecraft's simpleCodec carries the properties field.
        return MapCodec.unit(() -> factory.apply(Properties.of()));
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected VoxelShape getShape(BlockState state, Level level, BlockPos pos) {
        // Minecraft's default outline is always the full block, whatever the collision setting;
        // this stub gives an empty shape when collision is off.
        return properties.hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    protected RenderShape getRenderShape(BlockState state) {
        return properties.isAir ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    protected SoundType getSoundType(BlockState state) {
        return properties.soundType;
    }

    protected BlockState rotate(BlockState state, Rotation rotation) {
        // This stub turns every horizontal direction by default, while Minecraft's default returns
        // the state unchanged and leaves rotation to blocks that override it.
        return state.rotate(rotation);
    }

    public boolean isAir() {
        return properties.isAir;
    }

    public static final class Properties {
        ResourceKey<Block> id;
        boolean isAir;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;

        private Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties noCollision() {
            this.hasCollision = false;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            // In Minecraft, air() only sets the air flag and collision is turned off separately;
            // this stub also turns off collision.
            return noCollision();
        }

        public ResourceKey<Block> id() {
            return id;
        }
    }
}
