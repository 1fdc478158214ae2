// Plain stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry, written for this mod; not the real one.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The registered payloads. Sending one encodes it with its codec into a buffer, decodes it on the
 * other side and calls that side's handler.
 */
public final class NetworkRegistry {
    private static final Map<Identifier, Entry<?>> PAYLOADS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer, String version) {
        if (PAYLOADS.putIfAbsent(type.id(), new Entry<>(codec, handler, toServer, version)) != null) {
            throw new IllegalStateException("Payload registered twice: " + type.id());
        }
    }

    /** The registered payload ids with their direction, in registration order. */
    public static Map<Identifier, Boolean> payloads() {
        Map<Identifier, Boolean> directions = new LinkedHashMap<>();
        PAYLOADS.forEach((id, entry) -> directions.put(id, entry.toServer()));
        return directions;
    }

    /** Delivers the payload to the receiving side's player, running queued work on that side's executor. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, Player receiver, Executor receiverThread) {
        Entry<T> entry = (Entry<T>) PAYLOADS.get(payload.type().id());
        if (entry == null || entry.toServer() != toServer) {
            throw new IllegalStateException("Payload not registered for this direction: " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), HolderLookup.Provider.BUILT_IN);
        entry.codec().encode(buffer, payload);
        T received = entry.codec().decode(buffer);
        entry.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return receiver;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                return CompletableFuture.runAsync(task, receiverThread);
            }
        });
    }

    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
        IPayloadHandler<T> handler, boolean toServer, String version) {
    }
}
