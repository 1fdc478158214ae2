// Plain stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderers, written for this mod; not the real one.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntityType;

/** The renderer provider registered for each block entity type. */
public final class BlockEntityRenderers {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private BlockEntityRenderers() {
    }
}
