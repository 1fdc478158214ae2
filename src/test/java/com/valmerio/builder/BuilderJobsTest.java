/*
 * Runs the builder machine end to end through Session. setUp captures an eight-position blueprint,
 * places a builder with a debug source beside it and loads the blueprint. Each test then supplies
 * materials, power and ticks, and checks the placed blocks, the machine's status, its slots, the
 * sounds heard or the menu's text. The builder at 0 1 -3 faces north, so with no offset its work
 * origin is 0 1 -5, two blocks in front of it.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmerio.builder.machine.MachineBlockedReason;
import com.valmerio.builder.machine.MachineStatus;
import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.machine.power.DebugEnergySourceBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;

class BuilderJobsTest {
    /**
     * The debug source goes on its west side, at -1 1 -3.
     */
    private static final BlockPos BUILDER = new BlockPos(0, 1, -3);

    /**
     * Captures stone, stone, planks, glass at y 1 and east-facing stairs, a sign reading Hi and red
     * concrete at y 2 (x 2..5, z 2), then places a builder facing north at 0 1 -3 with a debug
     * source west of it, opens its menu and shift-clicks the blueprint into it.
     */
    static BuilderBlockEntity setUp(String... materials) {
        Session.fresh();
        Session.run("give minecraft:stone 2", "give minecraft:oak_planks", "give minecraft:glass", "give minecraft:oak_stairs",
            "give minecraft:oak_sign", "give minecraft:red_concrete", "use 2 0 2", "use 3 0 2", "select 1", "use 4 0 2",
            "select 2", "use 5 0 2", "select 3", "face east", "use 2 1 2", "select 4", "use 3 1 2", "sign 3 2 2 Hi",
            "select 5", "use 4 1 2", "give valmerio_builder:blueprint", "give valmerio_builder:builder",
            "give valmerio_builder:debug_energy_source", "select 0", "use 2 1 2", "use 5 2 2", "click Done", "face south",
            "select 1", "use 0 0 -3", "select 2", "use -1 0 -3", "use 0 1 -3", "tick", "shift 55");
        // The extra commands run with the builder's menu still open, so their shift commands move
        // stacks into the machine.
        Session.run(materials);
        return (BuilderBlockEntity) Session.level().getBlockEntity(BUILDER);
    }

    /**
     * Raises the rate of the source beside the builder to 300, so energy does not hold back the
     * tests that time placement.
     */
    static void fastSource() {
        ((DebugEnergySourceBlockEntity) Session.level().getBlockEntity(BUILDER.relative(Direction.WEST))).setTransferRate(300);
    }

    static long boxes(List<String> frame) {
        return frame.stream().filter(line -> line.startsWith("  box")).count();
    }

    @Test
    void buildsTheTurnedAndMovedBlueprintFromItsSlotsAndAChestWithTheSignText() {
        // R+ turns the plan a quarter turn clockwise, so its x row runs along +z and the
        // east-facing stairs face south. X+ moves the origin one block east, to 1 1 -5. The chest
        // south of the builder, at 0 1 -2, holds the three materials not put in the slots.
        BuilderBlockEntity builder = setUp("give minecraft:stone 2", "give minecraft:oak_stairs", "give minecraft:glass", "shift 55",
            "shift 56", "shift 57", "click R+", "click X+", "key escape", "give minecraft:chest", "select 0", "use 0 0 -2",
            "insert 0 1 -2 minecraft:oak_planks 1", "insert 0 1 -2 minecraft:oak_sign 1", "insert 0 1 -2 minecraft:red_concrete 1");
        fastSource();
        // The lines of all 120 ticks are kept so the sounds can be counted below.
        List<String> heard = Session.run("tick 120");

        BlockPos origin = new BlockPos(1, 1, -5);
        // After the quarter turn, the bottom row lies along +z from the origin: stone, stone,
        // planks, glass.
        assertEquals(List.of(Blocks.STONE, Blocks.STONE, Blocks.OAK_PLANKS, Blocks.GLASS),
            List.of(0, 1, 2, 3).stream().map(z -> Session.level().getBlockState(origin.offset(0, 0, z)).getBlock()).toList());
        assertEquals(Blocks.OAK_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH),
            Session.level().getBlockState(origin.offset(0, 1, 0)));
        assertEquals("Hi", ((SignBlockEntity) Session.level().getBlockEntity(origin.offset(0, 1, 1))).getFrontText().getMessage(0, false).getString());
        assertEquals(Blocks.RED_CONCRETE, Session.level().getBlockState(origin.offset(0, 1, 2)).getBlock());
        // The blueprint's eighth position was air, so nothing is placed there.
        assertTrue(Session.level().getBlockState(origin.offset(0, 1, 3)).isAir());
        assertEquals(MachineStatus.COMPLETE, builder.getStatus());
        // The done sound plays exactly once, even across the ticks that follow completion.
        assertEquals(1, heard.stream().filter(line -> line.startsWith("sound valmerio_builder:machine_done")).count());
        assertTrue(heard.contains("sound valmerio_builder:machine_operating at 0 1 -3"));
    }

    @Test
    void statusFollowsBlueprintEnergyMaterialsAndReplacesOtherBlocksIntoTheSlots() {
        Session.fresh();
        // A builder with no blueprint reports that before any other reason.
        Session.run("give valmerio_builder:builder", "face south", "use 0 0 -3", "tick");
        assertEquals(MachineBlockedReason.NO_BLUEPRINT, ((BuilderBlockEntity) Session.level().getBlockEntity(BUILDER)).getBlockedReason());

        // With the source broken, missing power is the reason reported, even though most materials
        // are missing too.
        BuilderBlockEntity builder = setUp("give minecraft:glass", "shift 55", "break -1 1 -3", "tick 5");
        assertEquals(MachineBlockedReason.INSUFFICIENT_FE, builder.getBlockedReason());
        Session.run("give valmerio_builder:debug_energy_source", "select 0", "use -1 0 -3");
        fastSource();
        Session.run("tick 40");
        // Glass, the fourth block of the bottom layer, goes on although the blocks before it are missing.
        assertEquals(Blocks.GLASS, Session.level().getBlockState(new BlockPos(0, 1, -5).offset(3, 0, 0)).getBlock());
        assertEquals(MachineStatus.BLOCKED, builder.getStatus());
        assertEquals(MachineBlockedReason.NO_MATERIALS, builder.getBlockedReason());
        // While blocked, the builder keeps no more than one operation's FE drawn from its store.
        Session.run("tick 200");
        assertTrue(builder.getWorkAccumulatorFe() < 1500);
        assertEquals(48_000, builder.getEnergy().getEnergyStored());
    }

    @Test
    void aDifferentBlockInTheWayIsReplacedAndItsDropStored() {
        // Dirt placed at 0 1 -5, where the first stone goes, is replaced, and its drop lands in
        // builder slot 2.
        BuilderBlockEntity builder = setUp("give minecraft:stone 2", "shift 55", "give minecraft:dirt", "select 0", "use 0 0 -5");
        fastSource();
        Session.run("tick 30");
        assertEquals(Blocks.STONE, Session.level().getBlockState(new BlockPos(0, 1, -5)).getBlock());
        assertEquals(Blocks.STONE, Session.level().getBlockState(new BlockPos(1, 1, -5)).getBlock());
        assertEquals("1 minecraft:dirt", builder.getInventory().getStackInSlot(2).toString());
    }

    @Test
    void aBlockTheWorldRefusesAboveTheBuildHeightGoesBackToItsSlot() {
        Session.fresh();
        // Three stones stacked from 2 1 2 to 2 3 2 become a one-column blueprint, which the
        // builder at 0 318 -3 sends to y 318, 319 and 320.
        Session.run("give minecraft:stone 3", "give valmerio_builder:blueprint", "give valmerio_builder:builder",
            "give valmerio_builder:debug_energy_source", "use 2 0 2", "use 2 1 2", "use 2 2 2", "select 1", "use 2 1 2",
            "use 2 3 2", "click Done", "give minecraft:stone 3", "tp 0.5 318 0.5", "face south", "select 2", "use 0 317 -3", "select 3", "use -1 317 -3",
            "select 2", "use 0 318 -3", "tick", "shift 56", "shift 55");
        BuilderBlockEntity builder = (BuilderBlockEntity) Session.level().getBlockEntity(new BlockPos(0, 318, -3));
        ((DebugEnergySourceBlockEntity) Session.level().getBlockEntity(new BlockPos(-1, 318, -3))).setTransferRate(300);
        // The third stone flies to y 320, above the build height: the world refuses it, it goes
        // back to slot 1 and the builder, still running, launches it again.
        int ticks = 0;
        // The test first waits until slot 1 empties as the stones launch, then until the refused
        // stone returns; both waits share one 60-tick limit.
        while (!builder.getInventory().getStackInSlot(1).isEmpty() && ticks++ < 60) {
            Session.run("tick");
        }
        while (builder.getInventory().getStackInSlot(1).isEmpty() && ticks++ < 60) {
            Session.run("tick");
        }
        assertEquals("1 minecraft:stone", builder.getInventory().getStackInSlot(1).toString());
        assertEquals(MachineStatus.RUNNING, builder.getStatus());
        assertTrue(Session.level().getBlockState(new BlockPos(0, 319, -5)).is(Blocks.STONE));
    }

    @Test
    void screenListsShortfallsLargestFirstScrollsAndSendsClampedTransforms() {
        // With only glass supplied, the shortfall list puts Stone, short by 2, ahead of the items
        // short by 1.
        setUp("give minecraft:glass 1", "shift 55", "tick");
        List<String> texts = Session.texts(Session.run("frame"));
        String required = String.join("|", texts.subList(texts.indexOf("Stone"), texts.indexOf("Stone") + 8));
        assertEquals("Stone|0 / 2|Oak Planks|0 / 1|Oak Sign|0 / 1|Oak Stairs|0 / 1", required);
        assertTrue(texts.contains("Not enough energy"));
        // One scroll step over the list brings Red Concrete in and pushes Stone out.
        texts = Session.texts(Session.run("hover Required", "scroll -1", "frame"));
        assertTrue(texts.contains("Red Concrete") && !texts.contains("Stone"));
        assertTrue(Session.run("hover R-", "frame").contains("  tooltip \"Rotate counterclockwise\""));
        // 66 clicks would give an offset of 66, but the value shown stops at 64.
        for (int i = 0; i < 66; i++) {
            Session.run("click X+");
        }
        // R- from no rotation gives 270°, and Y- gives -1.
        texts = Session.texts(Session.run("click R-", "click Y-", "tick 7", "frame"));
        assertTrue(texts.containsAll(List.of("Offset: 64, -1, 0", "Rotation: 270°")));
        // Supplying every missing item changes the line to All materials ready.
        Session.run("give minecraft:stone 2", "give minecraft:oak_planks", "give minecraft:oak_stairs", "give minecraft:oak_sign",
            "give minecraft:red_concrete", "shift 55", "shift 56", "shift 57", "shift 58", "shift 59", "tick");
        assertTrue(Session.texts(Session.run("frame")).contains("All materials ready"));
    }

    @Test
    void eachLaunchedBlockFliesInTheFrameUntilFifteenPercentPastItsTravelTime() {
        setUp("give minecraft:stone", "shift 55");
        fastSource();
        int framesWithTheBlock = 0;
        for (int tick = 0; tick < 40; tick++) {
            framesWithTheBlock += Session.run("tick", "frame").stream().anyMatch(line -> line.startsWith("  moving minecraft:stone")) ? 1 : 0;
        }
        // Launched on one tick, it is drawn from progress 0 to 9/8 and gone at 10/8, past 1.15.
        assertEquals(10, framesWithTheBlock);
        // The block drawn in flight ends up at the unmoved origin, 0 1 -5.
        assertEquals(Blocks.STONE, Session.level().getBlockState(new BlockPos(0, 1, -5)).getBlock());
    }
}
