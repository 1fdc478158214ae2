/*
 * Checks that machine state survives a reload, what breaking a machine drops, and where
 * shift-clicks move stacks between the player and the machine menus. The reload test builds a
 * 7-block blueprint through BuilderJobsTest.setUp and configures a builder and a filler through
 * their screens. It waits until the builder has a block in flight, then reloads and compares the
 * server fields, the filler settings, the client copy and the preview outline with values taken
 * before.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmerio.builder.machine.MachineBlockedReason;
import com.valmerio.builder.machine.MachineStatus;
import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.machine.filler.FillerBlockEntity;
import com.valmerio.builder.machine.filler.FillerMode;
import com.valmerio.builder.machine.filler.FillerShapeType;
import com.valmerio.builder.registry.ModDataComponents;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MachineStateTest {
    private static final BlockPos BUILDER = new BlockPos(0, 1, -3);

    @Test
    void reloadKeepsMachinesAndTheBlockThatWasInFlight() {
        // On the builder, R+ gives one quarter turn and X+ gives an x offset of 1. On the filler,
        // Shape picks CYLINDER, W- takes the width from 5 to 4, Mode sets ERASE, Z+ gives a z
        // offset of 1 and R+ gives one quarter turn.
        BuilderBlockEntity builder = BuilderJobsTest.setUp("give minecraft:stone 3", "give minecraft:glass", "shift 55",
            "shift 56", "click R+", "click X+", "key escape", "give valmerio_builder:filler", "select 0", "face west",
            "use 3 0 3", "use 3 1 3", "tick", "click Shape", "click W-", "click Mode", "click Z+", "click R+", "key escape");
        BuilderJobsTest.fastSource();
        List<String> before = Session.run("use 0 1 -3", "tick 7", "frame");
        // Ticks until the builder waits on a block in flight, so the reload happens while a block
        // is mid-air.
        while (builder.getBlockedReason() != MachineBlockedReason.PENDING_IMPACT) {
            Session.run("tick");
        }
        int stone = builder.getInventory().getStackInSlot(1).getCount();
        // The five values are joined into one string so that a single assert compares them all
        // after the reload.
        String saved = String.join(" ", builder.getEnergy().getEnergyStored() + "", builder.getWorkAccumulatorFe() + "",
            builder.getPreviewRevision() + "", builder.getStatus() + "", builder.getTransform() + "");

        Session.run("reload");
        BuilderBlockEntity loaded = (BuilderBlockEntity) Session.level().getBlockEntity(BUILDER);
        assertEquals(saved, String.join(" ", loaded.getEnergy().getEnergyStored() + "", loaded.getWorkAccumulatorFe() + "",
            loaded.getPreviewRevision() + "", loaded.getStatus() + "", loaded.getTransform() + ""));
        assertEquals(MachineBlockedReason.PENDING_IMPACT, loaded.getBlockedReason());
        assertEquals(stone, loaded.getInventory().getStackInSlot(1).getCount());
        assertEquals("Blueprint", loaded.getBlueprintStack().get(ModDataComponents.BLUEPRINT_NAME.get()));
        assertEquals(7, loaded.getBlueprint().nonAirCount());
        FillerBlockEntity filler = (FillerBlockEntity) Session.level().getBlockEntity(new BlockPos(3, 1, 3));
        assertEquals(List.of(FillerShapeType.CYLINDER, FillerMode.ERASE, new BlockPos(4, 5, 5), new BlockPos(0, 0, 1), 1),
            List.of(filler.getShape(), filler.getMode(), filler.getDimensions(), filler.getOffset(), filler.getQuarterTurns()));
        // The client level's copy of the builder must also get back its rotation, offset and
        // RUNNING status.
        var client = (BuilderBlockEntity) Minecraft.getInstance().level.getBlockEntity(BUILDER);
        assertEquals(List.of(1, new BlockPos(1, 0, 0), MachineStatus.RUNNING), List.of(client.getQuarterTurns(), client.getOffset(), client.getStatus()));

        // The client copy draws its preview where it stood before, once the menu brings it the blueprint.
        List<String> after = Session.run("use 0 1 -3", "tick", "frame");
        // Only the box lines are compared, so the outline must match exactly, position for
        // position.
        assertEquals(before.stream().filter(line -> line.startsWith("  box")).toList(),
            after.stream().filter(line -> line.startsWith("  box")).toList());
        // After the reload the flying block lands and placement goes on. The stone and glass land
        // at x 1, shifted by the one-block x offset.
        Session.run("key escape", "tick 80");
        assertTrue(Session.level().getBlockState(new BlockPos(1, 1, -5)).is(Blocks.STONE));
        assertTrue(Session.level().getBlockState(new BlockPos(1, 1, -4)).is(Blocks.STONE));
        assertTrue(Session.level().getBlockState(new BlockPos(1, 1, -2)).is(Blocks.GLASS));
    }

    @Test
    void breakingAMachineDropsAll28SlotsAndItself() {
        Session.fresh();
        // The 65 stone split into 1 in the pattern slot and 64 in the material slot before the
        // screen closes.
        Session.run("give valmerio_builder:filler", "give minecraft:stone 65", "face south", "use 0 0 -3", "use 0 1 -3", "tick",
            "pickup 57", "pickup 0", "pickup 56", "pickup 1", "key escape");
        // The machine item drops first at the block centre, then each non-empty slot in slot
        // order, 1 stone and then 64 stone.
        assertEquals(List.of("dropped 1 valmerio_builder:filler at 0.5 1.5 -2.5", "dropped 1 minecraft:stone at 0.0 1.0 -3.0",
            "dropped 64 minecraft:stone at 0.0 1.0 -3.0"), Session.run("break 0 1 -3"));
    }

    @Test
    void shiftClickMovesBlueprintsToSlot0BlocksToTheGridAndBackHotbarEndFirst() {
        // The shift-clicks send the blueprint to slot 0 and the stone to slot 1; the stick is not
        // a block and stays with the player.
        BuilderBlockEntity builder = BuilderJobsTest.setUp("give minecraft:stone 64", "give minecraft:stick",
            "give valmerio_builder:blueprint", "shift 55", "shift 56", "shift 57");
        assertEquals("1 valmerio_builder:blueprint", builder.getInventory().getStackInSlot(0).toString());
        assertEquals("64 minecraft:stone", builder.getInventory().getStackInSlot(1).toString());
        assertEquals("1 minecraft:stick", Session.player().getInventory().getItem(1).toString());
        assertEquals("1 valmerio_builder:blueprint", Session.player().getInventory().getItem(2).toString());
        // Shift-clicking slot 1 returns the stone to the player, filling from the hotbar's end at
        // slot 8.
        Session.run("shift 1");
        assertEquals("64 minecraft:stone", Session.player().getInventory().getItem(8).toString());
        // The 1 728 glass fill all 27 grid slots, so shift-clicking the stone back finds no room
        // and it stays in player slot 8.
        Session.run("insert 0 1 -3 minecraft:glass 1728", "shift 63");
        assertEquals("64 minecraft:stone", Session.player().getInventory().getItem(8).toString());

        Session.run("key escape", "give valmerio_builder:filler", "select 0", "face west", "use 3 0 3", "use 3 1 3", "tick",
            "shift 56", "shift 57");
        FillerBlockEntity filler = (FillerBlockEntity) Session.level().getBlockEntity(new BlockPos(3, 1, 3));
        // In the filler neither shift-click fills slot 0, and the stick stays in the player's slot
        // 1.
        assertTrue(filler.getInventory().getStackInSlot(0).isEmpty());
        assertEquals("1 minecraft:stick", Session.player().getInventory().getItem(1).toString());
        Session.run("shift 63");
        // The stone from player slot 8 moves into the filler's slot 1.
        assertEquals("64 minecraft:stone", filler.getInventory().getStackInSlot(1).toString());
    }
}
