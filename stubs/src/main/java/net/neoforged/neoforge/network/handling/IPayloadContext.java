// Plain stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext, written for this mod; not the real one.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** The side a payload arrived on: its player, and a way to run work on that side's thread. */
public interface IPayloadContext {
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
