// Plain stand-in for Minecraft's net.minecraft.world.item.Items, written for this mod; not the real one.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The block items of the vanilla blocks here (fire has none), and a stick that places nothing. */
public final class Items {
    /**
     * Air is a plain BlockItem here, whereas the game's Items registers it as an AirItem.
     */
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item RED_CONCRETE = block(Blocks.RED_CONCRETE);
    public static final Item OAK_STAIRS = block(Blocks.OAK_STAIRS);
    public static final Item OAK_SIGN = block(Blocks.OAK_SIGN);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item STICK = register("stick", new Item.Properties());

    private Items() {
    }

    private static Item block(Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return BuiltInRegistries.ITEM.register(id, new BlockItem(block,
            new Item.Properties().useBlockDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
