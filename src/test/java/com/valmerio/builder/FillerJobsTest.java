/*
 * Tests the filler by driving its screen with clicks and then ticking the world. placeFiller sets
 * up a powered filler with a pattern and material and runs any extra screen actions. count tallies
 * matching blocks in an x–z region over layers y 1 to 7. Each test then checks placed blocks, the
 * number of preview boxes in a frame, the screen texts, or the machine's status and blocked
 * reason. The shape clicks cycle BOX, CYLINDER, PYRAMID and back to BOX, starting from a 5 × 5 × 5
 * box.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmerio.builder.machine.MachineBlockedReason;
import com.valmerio.builder.machine.MachineStatus;
import com.valmerio.builder.machine.filler.FillerBlockEntity;
import com.valmerio.builder.machine.filler.FillerMode;
import com.valmerio.builder.machine.filler.FillerShapeType;
import com.valmerio.builder.machine.power.DebugEnergySourceBlockEntity;
import com.valmerio.builder.network.payload.SetFillerConfigC2SPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;

class FillerJobsTest {
    /**
     * Places a filler at pos facing away from the player's facing, a fast debug source at source,
     * and opens the filler's screen with one stone as its pattern and 64 stone as material.
     */
    private static FillerBlockEntity placeFiller(String face, BlockPos pos, BlockPos source, String... actions) {
        // Each use targets the block below a position, so the machine appears at that position.
        // The last use opens the filler's screen, and "tick" lets it show before the pickups.
        // Giving 65 stone lets it split into the single pattern stone and a full stack of 64.
        Session.run("give valmerio_builder:filler", "give valmerio_builder:debug_energy_source", "give minecraft:stone 65",
            "face " + face, "select 0", at("use", pos.relative(Direction.DOWN)), "select 1", at("use", source.relative(Direction.DOWN)), at("use", pos), "tick",
            "pickup 58", "pickup 0", "pickup 57", "pickup 1");
        Session.run(actions);
        ((DebugEnergySourceBlockEntity) Session.level().getBlockEntity(source)).setTransferRate(300);
        return (FillerBlockEntity) Session.level().getBlockEntity(pos);
    }

    private static String at(String action, BlockPos pos) {
        return action + " " + pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    private static int count(Block block, int minX, int maxX, int minZ, int maxZ) {
        int found = 0;
        // Scans layers y 1 through 7, with inclusive x and z bounds.
        for (int y = 1; y < 8; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    found += Session.level().getBlockState(new BlockPos(x, y, z)).is(block) ? 1 : 0;
                }
            }
        }
        return found;
    }

    @Test
    void fillsPyramidAndCylinderInFrontOfEachFacingThenErasesTopFirst() {
        Session.fresh();
        // Two Shape clicks pick PYRAMID. Two W- clicks take the width from 5 to 3, three H- clicks
        // take the height to 2, and two D- clicks take the depth to 3.
        FillerBlockEntity north = placeFiller("south", new BlockPos(0, 1, -3), new BlockPos(-1, 1, -3), "click Shape",
            "click Shape", "click W-", "click W-", "click H-", "click H-", "click H-", "click D-", "click D-", "key escape");
        // One Shape click picks CYLINDER, and four H- clicks take its height from 5 to 1.
        FillerBlockEntity east = placeFiller("west", new BlockPos(3, 1, 0), new BlockPos(3, 1, 1), "click Shape", "click H-",
            "click H-", "click H-", "click H-", "key escape");
        Session.run("tick 300");

        // The pyramid's 3 × 3 base gives 9 blocks and its tip at 0 2 -6 gives 1.
        assertEquals(9 + 1, count(Blocks.STONE, -1, 1, -7, -5));
        assertTrue(Session.level().getBlockState(new BlockPos(0, 2, -6)).is(Blocks.STONE));
        // A one-high cylinder 5 wide is a 5 × 5 square with its four corners cut, 25 − 4 = 21; the
        // next line checks one corner is air.
        assertEquals(21, count(Blocks.STONE, 5, 9, -3, 1));
        assertTrue(Session.level().getBlockState(new BlockPos(5, 1, 1)).isAir());
        assertEquals(MachineStatus.COMPLETE, north.getStatus());
        assertEquals(MachineStatus.COMPLETE, east.getStatus());

        // Reopens the north filler and switches its mode to ERASE.
        Session.run("use 0 1 -3", "tick", "click Mode", "key escape");
        List<String> seen = List.of();
        // Polls for at most 12 ticks, stopping at the first frame that draws a moving block.
        for (int tick = 0; tick < 12 && seen.stream().noneMatch(line -> line.startsWith("  moving")); tick++) {
            seen = Session.run("tick", "frame");
        }
        // The block flying out during an erase is drawn as red concrete, not as the stone being
        // removed.
        assertTrue(seen.stream().anyMatch(line -> line.startsWith("  moving minecraft:red_concrete")));
        Session.run("tick 8");
        // Eight ticks later the tip is air while all 9 base blocks remain, so erasing works from
        // the top down.
        assertTrue(Session.level().getBlockState(new BlockPos(0, 2, -6)).isAir());
        assertEquals(9, count(Blocks.STONE, -1, 1, -7, -5));
        Session.run("tick 120");
        assertEquals(0, count(Blocks.STONE, -1, 1, -7, -5));
        assertEquals(MachineStatus.COMPLETE, north.getStatus());
        // The 10 placed stone left 54 in the material slot, and erasing returns them, bringing it
        // back to 64.
        assertEquals("64 minecraft:stone", north.getInventory().getStackInSlot(1).toString());
    }

    @Test
    void shapesHoldTheirCountsAndSizesStayBetweenOneAnd64() {
        Session.fresh();
        placeFiller("south", new BlockPos(0, 1, -3), new BlockPos(-1, 1, -3));
        // The default 5 × 5 × 5 box outlines 125 positions.
        assertEquals(125, BuilderJobsTest.boxes(Session.run("frame")));
        Session.run("click Shape", "click H-", "click H-", "click H-", "click H-");
        // A one-high 5 × 5 cylinder outlines 21 positions.
        assertEquals(21, BuilderJobsTest.boxes(Session.run("frame")));
        Session.run("click Shape", "click H+", "click H+");
        // With PYRAMID and a height of 3, the layers are 5 × 5, 3 × 3 and 1.
        assertEquals(25 + 9 + 1, BuilderJobsTest.boxes(Session.run("frame")));
        // A pyramid ends at its tip however tall it is set.
        Session.run("click H+", "click H+");
        assertEquals(25 + 9 + 1, BuilderJobsTest.boxes(Session.run("frame")));
        // Six W- clicks from 5 would reach -1, but the width stops at 1.
        for (int i = 0; i < 6; i++) {
            Session.run("click W-");
        }
        // 62 D+ clicks from 5 would reach 67, but the depth stops at 64; the height reads 5 after
        // the four H+ clicks.
        for (int i = 0; i < 62; i++) {
            Session.run("click D+");
        }
        assertTrue(Session.texts(Session.run("tick 7", "frame")).contains("Size: 1 × 5 × 64"));
    }

    @Test
    void fillWithoutPatternPlacesNothingAndAnEmptyEraseIsComplete() {
        Session.fresh();
        // The two extra pickups take the pattern stone back out, leaving the filler without a
        // pattern.
        FillerBlockEntity filler = placeFiller("south", new BlockPos(0, 1, -3), new BlockPos(-1, 1, -3), "pickup 0", "pickup 30");
        Session.run("tick 20");
        assertEquals(MachineBlockedReason.NO_PATTERN, filler.getBlockedReason());
        assertEquals(0, count(Blocks.STONE, -3, 1, -9, -5));
        // Erasing with nothing placed finds no work and ends COMPLETE.
        Session.run("use 0 1 -3", "tick", "click Mode", "tick 20");
        assertEquals(MachineStatus.COMPLETE, filler.getStatus());
    }

    @Test
    void screenShowsTheConfigurationCyclesShapesTogglesModeAndExplainsButtons() {
        Session.fresh();
        FillerBlockEntity filler = placeFiller("south", new BlockPos(0, 1, -3), new BlockPos(-1, 1, -3));
        assertTrue(Session.texts(Session.run("frame")).containsAll(List.of("Shape: BOX", "Mode: FILL", "Size: 5 × 5 × 5",
            "Offset: 0, 0, 0", "Rotation: 0°", "Energy: 60 / 48000 FE")));
        // Three Shape clicks return to BOX, and R- from 0° wraps to 270°. X- and Y+ move the
        // offset to -1 and 1.
        Session.run("click Shape", "click Shape", "click Shape", "click Mode", "click R-", "click X-", "click Y+", "tick 7");
        assertTrue(Session.texts(Session.run("frame")).containsAll(List.of("Shape: BOX", "Mode: ERASE", "Offset: -1, 1, 0",
            "Rotation: 270°")));
        assertTrue(Session.run("hover W+", "frame").contains("  tooltip \"Increase width\""));
        // Once the screen is closed, settings sent for the filler change nothing.
        Session.run("key escape");
        // The screen is closed, so this payload changes neither shape nor mode.
        ClientPacketDistributor.sendToServer(new SetFillerConfigC2SPayload(filler.getBlockPos(), FillerShapeType.PYRAMID,
            new Vec3i(2, 2, 2), 0, BlockPos.ZERO, FillerMode.FILL));
        Session.run("tick");
        assertEquals(List.of(FillerShapeType.BOX, FillerMode.ERASE), List.of(filler.getShape(), filler.getMode()));
    }

    @Test
    void previewOutlinesShapePositionsUntilTheyHoldThePattern() {
        Session.fresh();
        // With no Shape click the shape stays BOX, and four H- clicks make it 5 × 1 × 5, which is
        // 25 positions.
        placeFiller("south", new BlockPos(0, 1, -3), new BlockPos(-1, 1, -3), "click H-", "click H-", "click H-", "click H-");
        assertEquals(25, BuilderJobsTest.boxes(Session.run("frame")));
        assertTrue(Session.run("frame").contains("  box 1.00 1.00 -5.00 to 2.00 2.00 -4.00"));
        long boxes = BuilderJobsTest.boxes(Session.run("tick 45", "frame"));
        int placed = count(Blocks.STONE, -3, 1, -9, -5);
        assertTrue(placed > 0);
        // Each placed stone drops out of the preview, so the boxes left plus the blocks placed
        // equal 25.
        assertEquals(25 - placed, boxes);
    }
}
