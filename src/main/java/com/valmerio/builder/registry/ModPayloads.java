/*
 * Registers the mod's network payloads under the network version and handles each one. Four
 * client-to-server payloads let a player do one of two things: finalize a blueprint selection for
 * the item in hand, or change a builder, filler or debug energy source through the menu they have
 * open. Two server-to-client payloads refresh an open builder menu's material summary and queue a
 * machine operation effect. Every handler defers its body with enqueueWork. Each machine handler
 * acts only when the player's open menu belongs to the same position as the payload.
 */
package com.valmerio.builder.registry;

import com.valmerio.builder.ValmeRioBuilderConstants;
import com.valmerio.builder.blueprint.BlueprintCapture;
import com.valmerio.builder.client.render.MachineOperationEffectManager;
import com.valmerio.builder.item.BlueprintItem;
import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.machine.filler.FillerBlockEntity;
import com.valmerio.builder.machine.power.DebugEnergySourceBlockEntity;
import com.valmerio.builder.menu.BuilderMenu;
import com.valmerio.builder.menu.DebugEnergySourceMenu;
import com.valmerio.builder.menu.FillerMenu;
import com.valmerio.builder.network.payload.BuilderMaterialSummaryS2CPayload;
import com.valmerio.builder.network.payload.FinalizeBlueprintSelectionC2SPayload;
import com.valmerio.builder.network.payload.MachineOperationEffectS2CPayload;
import com.valmerio.builder.network.payload.SetBuilderTransformC2SPayload;
import com.valmerio.builder.network.payload.SetDebugEnergyRateC2SPayload;
import com.valmerio.builder.network.payload.SetFillerConfigC2SPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModPayloads {
    private ModPayloads() {
    }

    /**
     * Each payload TYPE is bound here to its stream codec and its handler. The direction,
     * playToServer or playToClient, decides which side is allowed to receive it.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(ValmeRioBuilderConstants.NETWORK_VERSION);
        registrar.playToServer(
                FinalizeBlueprintSelectionC2SPayload.TYPE,
                FinalizeBlueprintSelectionC2SPayload.STREAM_CODEC,
                ModPayloads::handleFinalizeBlueprintSelection
        );
        registrar.playToServer(
                SetBuilderTransformC2SPayload.TYPE,
                SetBuilderTransformC2SPayload.STREAM_CODEC,
                ModPayloads::handleBuilderTransform
        );
        registrar.playToServer(
                SetFillerConfigC2SPayload.TYPE,
                SetFillerConfigC2SPayload.STREAM_CODEC,
                ModPayloads::handleFillerConfig
        );
        registrar.playToServer(
                SetDebugEnergyRateC2SPayload.TYPE,
                SetDebugEnergyRateC2SPayload.STREAM_CODEC,
                ModPayloads::handleDebugEnergyRate
        );
        registrar.playToClient(
                BuilderMaterialSummaryS2CPayload.TYPE,
                BuilderMaterialSummaryS2CPayload.STREAM_CODEC,
                ModPayloads::handleBuilderSummaryClient
        );
        registrar.playToClient(
                MachineOperationEffectS2CPayload.TYPE,
                MachineOperationEffectS2CPayload.STREAM_CODEC,
                ModPayloads::handleMachineOperationEffectClient
        );
    }

    private static void handleFinalizeBlueprintSelection(
            FinalizeBlueprintSelectionC2SPayload payload,
            IPayloadContext context
    ) {
        // The network thread only schedules this body. It runs later on the main thread, where
        // reading the level and changing item stacks is allowed.
        context.enqueueWork(() -> {
            // A sender that is not a server player is ignored.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // The hand named by the payload must still hold a BlueprintItem when the queued work
            // runs, or the request does nothing.
            final ItemStack stack = player.getItemInHand(payload.hand());
            if (!(stack.getItem() instanceof BlueprintItem)) {
                return;
            }

            // Corners may arrive in any order. Min and max normalise them so the volume counts
            // inclusive extents: corners (0,0,0) and (2,1,3) give 3*2*4 = 24 blocks.
            final var min = BlockPos.min(payload.firstCorner(), payload.secondCorner());
            final var max = BlockPos.max(payload.firstCorner(), payload.secondCorner());
            final int volume = (max.getX() - min.getX() + 1)
                    * (max.getY() - min.getY() + 1)
                    * (max.getZ() - min.getZ() + 1);
            // A selection above the limit is refused with a chat message, and the stack is left
            // unchanged.
            if (volume > ValmeRioBuilderConstants.MAX_BLUEPRINT_VOLUME) {
                player.sendSystemMessage(Component.translatable(
                        "message.valmerio_builder.blueprint.too_large"
                ));
                return;
            }
            // Abort silently if any block of the selection is not loaded.
            for (int y = min.getY(); y <= max.getY(); y++) {
                for (int z = min.getZ(); z <= max.getZ(); z++) {
                    for (int x = min.getX(); x <= max.getX(); x++) {
                        // A single unloaded position drops the whole request, so capture runs only
                        // once every position in the box is loaded.
                        if (!player.level().isLoaded(new BlockPos(x, y, z))) {
                            return;
                        }
                    }
                }
            }

            // Capture receives the raw corners rather than min and max. The new blueprint replaces
            // any blueprint already stored on the stack.
            stack.set(ModDataComponents.BLUEPRINT.get(), BlueprintCapture.capture(
                    player.level(),
                    payload.firstCorner(),
                    payload.secondCorner()
            ));
            // Once the stack holds a blueprint, it gets a custom model data float list with the
            // single value 1.0.
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(
                    List.of(1.0F),
                    List.of(),
                    List.of(),
                    List.of()
            ));
            // A blank or whitespace-only name counts as empty, so the stack keeps whatever name
            // components it already had. Otherwise the trimmed name is stored both as blueprint
            // data and as the visible item name.
            final String blueprintName = payload.blueprintName().trim();
            if (!blueprintName.isEmpty()) {
                stack.set(ModDataComponents.BLUEPRINT_NAME.get(), blueprintName);
                stack.set(DataComponents.CUSTOM_NAME, Component.literal(blueprintName));
            }
            player.sendSystemMessage(Component.translatable(
                    "message.valmerio_builder.blueprint.saved"
            ));
        });
    }

    private static void handleBuilderTransform(SetBuilderTransformC2SPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            final Player player = context.player();
            // The sender must have a builder menu open for the exact position in the payload. A
            // client therefore cannot reconfigure a builder just by naming its position.
            if (!(player.containerMenu instanceof BuilderMenu menu)
                    || !menu.getMachinePos().equals(payload.machinePos())) {
                return;
            }

            final var blockEntity = player.level().getBlockEntity(payload.machinePos());
            // If the block entity at that position is not a builder, the request is dropped
            // without a reply.
            if (blockEntity instanceof BuilderBlockEntity builder) {
                builder.setTransform(payload.quarterTurns(), payload.offset());
            }
        });
    }

    private static void handleFillerConfig(SetFillerConfigC2SPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            final Player player = context.player();
            // This is the same menu-and-position check as for the builder, here against a filler
            // menu.
            if (!(player.containerMenu instanceof FillerMenu menu)
                    || !menu.getMachinePos().equals(payload.machinePos())) {
                return;
            }

            final var blockEntity = player.level().getBlockEntity(payload.machinePos());
            if (blockEntity instanceof FillerBlockEntity filler) {
                // The shape, size, rotation, offset and mode are handed over together in one call,
                // so the filler receives the whole configuration at once.
                filler.setConfiguration(
                        payload.shape(),
                        new BlockPos(payload.dimensions()),
                        payload.quarterTurns(),
                        payload.offset(),
                        payload.mode()
                );
            }
        });
    }

    private static void handleDebugEnergyRate(SetDebugEnergyRateC2SPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            final Player player = context.player();
            // This is the same check again, but this menu exposes its position through
            // getBlockPos.
            if (!(player.containerMenu instanceof DebugEnergySourceMenu menu)
                    || !menu.getBlockPos().equals(payload.machinePos())) {
                return;
            }

            final var blockEntity = player.level().getBlockEntity(payload.machinePos());
            if (blockEntity instanceof DebugEnergySourceBlockEntity energySource) {
                energySource.setTransferRate(payload.transferRate());
            }
        });
    }

    private static void handleBuilderSummaryClient(BuilderMaterialSummaryS2CPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            final Player player = context.player();
            // On the client, context.player() is the local player. A summary for any machine other
            // than the one whose menu is open is discarded, for example one that arrives after the
            // menu was closed.
            if (!(player.containerMenu instanceof BuilderMenu menu)
                    || !menu.getMachinePos().equals(payload.machinePos())) {
                return;
            }

            menu.applyMaterialSummary(payload.lines());
        });
    }

    private static void handleMachineOperationEffectClient(MachineOperationEffectS2CPayload payload, IPayloadContext context) {
        // Effects are passed on without a menu check, so they are queued whatever screen the
        // player has open.
        context.enqueueWork(() -> MachineOperationEffectManager.addEffect(payload));
    }
}
