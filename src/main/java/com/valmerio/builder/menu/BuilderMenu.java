/*
 * Builder menu that also delivers a list of material lines. On the server, each broadcastChanges
 * rebuilds the builder's material summary and sends it to the viewing player only when the hash of
 * its lines differs from the last one sent. On the client, a received payload is stored through
 * applyMaterialSummary and read back with getMaterialLines.
 */
package com.valmerio.builder.menu;

import com.valmerio.builder.builder.BuilderMaterialSummary;
import com.valmerio.builder.builder.MaterialLine;
import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.network.payload.BuilderMaterialSummaryS2CPayload;
import com.valmerio.builder.registry.ModMenus;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public final class BuilderMenu extends AbstractPlacementMachineMenu {
    private List<MaterialLine> materialLines = List.of();
    /**
     * Hash of the last summary sent to this player, used to skip resending an unchanged summary.
     */
    private int lastSummaryHash;
    private final ServerPlayer serverPlayer;

    public BuilderMenu(int containerId, Inventory playerInventory, BuilderBlockEntity machine) {
        super(ModMenus.BUILDER.get(), containerId, playerInventory, machine);
        // Null on the client side, which disables sending in broadcastChanges.
        this.serverPlayer = playerInventory.player instanceof ServerPlayer sp ? sp : null;
        addMachineSlots(itemHandlerOrDummy(), 205, 45, 16, 178);
        addPlayerInventorySlots(16, 236, 294);
    }

    public BuilderMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        super(ModMenus.BUILDER.get(), containerId, playerInventory, buffer);
        this.serverPlayer = null;
        addMachineSlots(itemHandlerOrDummy(), 205, 45, 16, 178);
        addPlayerInventorySlots(16, 236, 294);
    }

    public List<MaterialLine> getMaterialLines() {
        return materialLines;
    }

    public void applyMaterialSummary(List<MaterialLine> lines) {
        // Stores an unmodifiable copy, so later changes to the caller's list do not affect the
        // menu.
        this.materialLines = List.copyOf(lines);
    }

    @Override
    public void broadcastChanges() {
        super.broadcastChanges();
        if (!(machine instanceof BuilderBlockEntity builder) || serverPlayer == null) {
            return;
        }
        // The summary is rebuilt on every broadcast; only the sending is gated by the hash.
        BuilderMaterialSummary summary = builder.buildMaterialSummary();
        int hash = summary.lines().hashCode();
        if (hash != lastSummaryHash) {
            lastSummaryHash = hash;
            PacketDistributor.sendToPlayer(serverPlayer,
                    new BuilderMaterialSummaryS2CPayload(builder.getBlockPos(), summary.lines()));
        }
    }
}
