// Plain stand-in for Minecraft's net.minecraft.world.level.block.Blocks, written for this mod; not the real one.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks the mod's jobs need, and no more. */
public final class Blocks {
    /**
     * Air and fire are plain Block instances here, whereas the game registers them as AirBlock and
     * FireBlock, so this fire never burns or spreads.
     */
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().air());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
    public static final Block DIRT = register("dirt", Block::new, BlockBehaviour.Properties.of());
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, BlockBehaviour.Properties.of().sound(SoundType.WOOD));
    public static final Block GLASS = register("glass", Block::new, BlockBehaviour.Properties.of());
    public static final Block RED_CONCRETE = register("red_concrete", Block::new, BlockBehaviour.Properties.of());
    public static final Block OAK_STAIRS = register("oak_stairs", StairBlock::new, BlockBehaviour.Properties.of().sound(SoundType.WOOD));
    public static final Block OAK_SIGN = register("oak_sign", SignBlock::new, BlockBehaviour.Properties.of().sound(SoundType.WOOD).noCollision());
    public static final Block CHEST = register("chest", ChestBlock::new, BlockBehaviour.Properties.of().sound(SoundType.WOOD));
    public static final Block FIRE = register("fire", Block::new, BlockBehaviour.Properties.of().noCollision());

    private Blocks() {
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.BLOCK.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
