package com.valmerio.builder.registry;

import com.valmerio.builder.block.BuilderBlock;
import com.valmerio.builder.block.DebugEnergySourceBlock;
import com.valmerio.builder.block.FillerBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "valmerio_builder");

    /**
     * setId must receive the registry key before the Block is constructed, or construction fails.
     * ModItems gives each of these blocks its block item.
     */
    public static final DeferredHolder<Block, BuilderBlock> BUILDER =
        BLOCKS.register("builder", key -> new BuilderBlock(properties(key)));

    public static final DeferredHolder<Block, FillerBlock> FILLER =
        BLOCKS.register("filler", key -> new FillerBlock(properties(key)));

    public static final DeferredHolder<Block, DebugEnergySourceBlock> DEBUG_ENERGY_SOURCE =
        BLOCKS.register("debug_energy_source", key -> new DebugEnergySourceBlock(properties(key)));

    private ModBlocks() {
    }

    private static BlockBehaviour.Properties properties(Identifier key) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, key));
    }

    /**
     * Call once, during mod construction, before ModItems and ModBlockEntities read these holders.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
