// Plain stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider, written for this mod; not the real one.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /** What renderers may look up when created; nothing is needed here. */
    final class Context {
    }
}
