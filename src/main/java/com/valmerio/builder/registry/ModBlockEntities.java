/*
 * Registers the block entity types for the builder, the filler and the debug energy source, each
 * bound to exactly one block from ModBlocks. The holders stay unresolved until register attaches
 * the deferred register to the mod event bus and the registry event fires. Each factory runs only
 * at that point, after the blocks have been registered, so ModBlocks.get() calls inside the
 * suppliers are safe to resolve.
 */
package com.valmerio.builder.registry;

import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.machine.filler.FillerBlockEntity;
import com.valmerio.builder.machine.power.DebugEnergySourceBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    /**
     * Every type here lives under the valmerio_builder namespace and exists only after register
     * attaches this to the mod event bus.
     */
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(
        Registries.BLOCK_ENTITY_TYPE,
        "valmerio_builder"
    );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BuilderBlockEntity>> BUILDER =
        BLOCK_ENTITY_TYPES.register(
            "builder",
            () -> new BlockEntityType<>(
                BuilderBlockEntity::new,
                Set.of(ModBlocks.BUILDER.get()),
                false
            )
        );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FillerBlockEntity>> FILLER =
        BLOCK_ENTITY_TYPES.register(
            "filler",
            () -> new BlockEntityType<>(
                FillerBlockEntity::new,
                Set.of(ModBlocks.FILLER.get()),
                false
            )
        );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DebugEnergySourceBlockEntity>> DEBUG_ENERGY_SOURCE =
        BLOCK_ENTITY_TYPES.register(
            "debug_energy_source",
            () -> new BlockEntityType<>(
                DebugEnergySourceBlockEntity::new,
                Set.of(ModBlocks.DEBUG_ENERGY_SOURCE.get()),
                false
            )
        );

    private ModBlockEntities() {
    }

    /**
     * Must be called once during mod construction; until it runs, calling get() on any holder
     * above fails.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
