/*
 * Tests the debug energy source against a builder. The source's screen steps its transfer rate
 * within bounds, and each tick pushes energy into the neighbouring machine. The builder's item and
 * energy capabilities take automation input inside transactions that can roll back.
 * placeBuilderAndSource starts a fresh world each time, so no test sees blocks placed by another.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmerio.builder.machine.builder.BuilderBlockEntity;
import com.valmerio.builder.machine.power.DebugEnergySourceBlockEntity;
import com.valmerio.builder.network.payload.SetDebugEnergyRateC2SPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import org.junit.jupiter.api.Test;

class EnergyJobsTest {
    /**
     * Each use targets the ground block at y 0, and the machine appears one above it, so both
     * machines sit at y 1 with the source one block west.
     */
    private static final BlockPos BUILDER = new BlockPos(0, 1, -3);
    private static final BlockPos SOURCE = new BlockPos(-1, 1, -3);

    /** A builder without a blueprint, so it stores what it is offered, and a debug source west of it. */
    private static BuilderBlockEntity placeBuilderAndSource() {
        Session.fresh();
        // The builder is placed from the first hotbar slot; "select 1" switches to the source,
        // which was given second.
        Session.run("give valmerio_builder:builder", "give valmerio_builder:debug_energy_source", "face south", "use 0 0 -3",
            "select 1", "use -1 0 -3");
        return (BuilderBlockEntity) Session.level().getBlockEntity(BUILDER);
    }

    private static int rate() {
        return ((DebugEnergySourceBlockEntity) Session.level().getBlockEntity(SOURCE)).getTransferRate();
    }

    @Test
    void sourceScreenShowsRateLimitAndHintAndStepsWithinZeroTo20000WhileOpen() {
        placeBuilderAndSource();
        List<String> texts = Session.texts(Session.run("use -1 1 -3", "tick", "frame"));
        assertTrue(texts.containsAll(List.of("Rate: 60 FE/t", "Range: 0 to 20000 FE/t", "Powers machines it touches")));
        // Starting from 60, a -60 then a -10 step would reach -10, so reading 0 shows the lower
        // bound holds.
        Session.run("click -60", "click -10");
        assertEquals(0, rate());
        // From 0, +10 then +60 gives 70.
        Session.run("click +10", "click +60");
        assertEquals(70, rate());
        Session.run("key escape");
        // The screen is closed, so a rate sent straight to the server is ignored and the rate
        // stays at 70.
        ClientPacketDistributor.sendToServer(new SetDebugEnergyRateC2SPayload(SOURCE, 500));
        Session.run("tick");
        assertEquals(70, rate());
        ((DebugEnergySourceBlockEntity) Session.level().getBlockEntity(SOURCE)).setTransferRate(19_990);
        // From 19 990, a +60 step would reach 20 050, so reading 20 000 shows the upper bound
        // holds.
        Session.run("use -1 1 -3", "tick", "click +60");
        assertEquals(20_000, rate());
    }

    @Test
    void eachTickOffersTheRateAndAMachineTakesAtMost300UpToItsCapacity() {
        BuilderBlockEntity builder = placeBuilderAndSource();
        // At the starting 60 FE/t, ten ticks store 600 FE.
        Session.run("tick 10");
        assertEquals(600, builder.getEnergy().getEnergyStored());
        DebugEnergySourceBlockEntity source = (DebugEnergySourceBlockEntity) Session.level().getBlockEntity(SOURCE);
        source.setTransferRate(0);
        Session.run("tick 10");
        assertEquals(600, builder.getEnergy().getEnergyStored());
        // At 20 000 FE/t the builder still takes only 300 per tick, so ten ticks add 3 000.
        source.setTransferRate(20_000);
        Session.run("tick 10");
        assertEquals(600 + 3_000, builder.getEnergy().getEnergyStored());
        Session.run("tick 200");
        // Another 200 ticks at 300 each would pass 60 000, so the stored amount stops at 48 000,
        // the capacity.
        assertEquals(48_000, builder.getEnergy().getEnergyStored());
    }

    @Test
    void automationFillsSlots1To27WithBlockItemsOnlyAndRollsBackUncommitted() {
        BuilderBlockEntity builder = placeBuilderAndSource();
        // Slot 0 stays empty and the stone lands in slot 1, so automation never fills slot 0.
        assertEquals(List.of("inserted 5 of 5 minecraft:stone"), Session.run("insert 0 1 -3 minecraft:stone 5"));
        assertTrue(builder.getInventory().getStackInSlot(0).isEmpty());
        assertEquals("5 minecraft:stone", builder.getInventory().getStackInSlot(1).toString());
        // Sticks are not block items, so none go in.
        assertEquals(List.of("inserted 0 of 5 minecraft:stick"), Session.run("insert 0 1 -3 minecraft:stick 5"));
        // The 27 grid slots hold 27 × 64 = 1 728 stone, and 5 are already there, so 1 723 of the 2
        // 000 fit.
        assertEquals(List.of("inserted 1723 of 2000 minecraft:stone"), Session.run("insert 0 1 -3 minecraft:stone 2000"));

        var items = Session.level().getCapability(Capabilities.Item.BLOCK, BUILDER, Direction.UP);
        var energy = Session.level().getCapability(Capabilities.Energy.BLOCK, BUILDER, null);
        int stored = builder.getEnergy().getEnergyStored();
        // The root transaction closes without a commit, so the extraction of 5 stone and the 300
        // FE insert are both undone. Slot 1 then still holds 64 and the energy is unchanged.
        try (Transaction transaction = Transaction.openRoot()) {
            assertEquals(5, items.extract(0, ItemResource.of(Items.STONE), 5, transaction));
            // The energy capability is fetched with a null side; of 1 000 FE offered, only the 300
            // per-insert maximum is taken.
            assertEquals(300, energy.insert(1_000, transaction));
        }
        assertEquals("64 minecraft:stone", builder.getInventory().getStackInSlot(1).toString());
        assertEquals(stored, builder.getEnergy().getEnergyStored());
    }
}
