/*
 * Remembers, per player UUID, the hand and first corner of an in-progress two-click area
 * selection, in one static concurrent map shared by all callers. beginSelection starts or replaces
 * the entry, hasSelection and the two corner getters read it, and clear drops it.
 */
package com.valmerio.builder.client.state;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public final class BlueprintSelectionClientState {
    /**
     * One entry per player; entries stay until cleared or overwritten by a new selection.
     */
    private static final Map<UUID, Selection> SELECTIONS = new ConcurrentHashMap<>();

    private BlueprintSelectionClientState() {
    }

    public static boolean hasSelection(Player player, InteractionHand hand) {
        Selection selection = SELECTIONS.get(player.getUUID());
        return selection != null && selection.hand() == hand;
    }

    public static BlockPos firstCorner(Player player) {
        Selection selection = SELECTIONS.get(player.getUUID());
        // Falls back to BlockPos.ZERO when nothing is stored, whereas currentFirstCorner returns
        // null in that case.
        return selection != null ? selection.firstCorner() : BlockPos.ZERO;
    }

    public static void beginSelection(Player player, InteractionHand hand, BlockPos firstCorner) {
        SELECTIONS.put(player.getUUID(), new Selection(hand, firstCorner.immutable()));
    }

    public static void clear(Player player) {
        SELECTIONS.remove(player.getUUID());
    }

    public static BlockPos currentFirstCorner(Player player) {
        Selection selection = SELECTIONS.get(player.getUUID());
        return selection != null ? selection.firstCorner() : null;
    }

    private record Selection(InteractionHand hand, BlockPos firstCorner) {
    }
}
