/*
 * Drives the blueprint item end to end through Session, a scripted game whose run method takes
 * text commands and returns the lines they produce, such as sounds, chat, screen changes and frame
 * contents. Each test starts from Session.fresh(), then checks the pending corner, the held
 * stack's components or the drawn frame.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmerio.builder.blueprint.BlueprintComponent;
import com.valmerio.builder.blueprint.SignMetadata;
import com.valmerio.builder.client.state.BlueprintSelectionClientState;
import com.valmerio.builder.registry.ModDataComponents;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;

class BlueprintJobsTest {
    /**
     * Returns the local player's pending first corner, or null when none is waiting.
     */
    private static BlockPos corner() {
        return BlueprintSelectionClientState.currentFirstCorner(Minecraft.getInstance().player);
    }

    private static ItemStack held() {
        return Session.player().getMainHandItem();
    }

    @Test
    void firstUseStoresACornerAndTheSecondPlaysTheSoundAndOpensTheNamingScreen() {
        Session.fresh();
        // The first use only stores its corner and so yields no lines.
        assertEquals(List.of(), Session.run("give valmerio_builder:blueprint", "use 1 0 1"));
        assertEquals(new BlockPos(1, 0, 1), corner());
        assertEquals(List.of("sound valmerio_builder:blueprint_made (client)", "screen: Blueprint Name"), Session.run("use 3 0 2"));
    }

    @Test
    void sneakingTheOtherHandAndACapturedBlueprintEachDropOrRestartThePendingCorner() {
        Minecraft minecraft = Session.fresh();
        // Using the blueprint while sneaking drops the pending corner.
        Session.run("give valmerio_builder:blueprint", "use 1 0 1", "sneak on", "use 2 0 2");
        assertNull(corner());
        // Swapping hands between the two uses makes the second use start a new selection instead
        // of finishing the old one, so no screen opens.
        Session.run("sneak off", "use 1 0 1", "swap", "use 2 0 2");
        assertEquals(new BlockPos(2, 0, 2), corner());
        assertNull(minecraft.screen);
        // A blueprint that already holds a capture, used after another stack has set a corner,
        // drops that corner too.
        Session.run("use 3 0 3", "click Done", "swap", "give valmerio_builder:blueprint", "select 1", "use 1 0 1", "select 0", "use 2 0 2");
        assertNull(corner());
        assertNull(minecraft.screen);
    }

    @Test
    void namingScreenKeepsAtMost48CharactersAndBlankOrCancelledNamesBehave() {
        Session.fresh();
        Session.run("give valmerio_builder:blueprint", "use 1 0 1", "use 2 0 2");
        assertTrue(Session.run("frame").contains("  text \"Blueprint\" at 144,120"));
        // Nine characters of Blueprint plus 39 typed fill the 48-character field, and backspace
        // removes one, leaving 47: Blueprint followed by 38 x.
        Session.run("type " + "x".repeat(60), "key backspace", "click Done");
        assertEquals("Blueprint" + "x".repeat(38), held().get(ModDataComponents.BLUEPRINT_NAME.get()));

        Session.run("give valmerio_builder:blueprint", "select 1", "use 1 0 1", "use 2 0 2");
        // Nine backspaces clear Blueprint; a name of spaces only then falls back to it.
        for (int i = 0; i < 9; i++) {
            Session.run("key backspace");
        }
        Session.run("type    ", "click Done");
        assertEquals("Blueprint", held().get(ModDataComponents.BLUEPRINT_NAME.get()));

        // Cancel and escape each drop the corner and capture nothing, so the next use starts fresh
        // with no output.
        Session.run("give valmerio_builder:blueprint", "select 2", "use 1 0 1", "use 2 0 2", "click Cancel");
        assertNull(corner());
        Session.run("use 1 0 1", "use 2 0 2", "key escape");
        assertNull(corner());
        assertEquals(List.of(), Session.run("use 1 0 1"));
        assertNull(held().get(ModDataComponents.BLUEPRINT.get()));
    }

    @Test
    void captureStoresPaletteIndicesCountSignTextModelDataAndName() {
        Session.fresh();
        // Stone goes at 2 1 2, planks at 3 1 2, east-facing stairs at 2 2 2 and a sign at 3 2 2.
        // The capture spans 2 1 2 to 3 2 3, eight positions.
        Session.run("give minecraft:stone", "give minecraft:oak_planks", "give minecraft:oak_stairs", "give minecraft:oak_sign",
            "give valmerio_builder:blueprint", "use 2 0 2", "select 1", "use 3 0 2", "select 2", "face east", "use 2 1 2",
            "select 3", "use 3 1 2", "sign 3 2 2 Hi", "select 4", "use 2 1 2", "use 3 2 3", "type  Hut");
        assertEquals(List.of("screen closed", "chat: Blueprint saved"), Session.run("click Done"));

        BlueprintComponent blueprint = held().get(ModDataComponents.BLUEPRINT.get());
        assertEquals(List.of(Blocks.STONE.defaultBlockState(), Blocks.OAK_PLANKS.defaultBlockState(), Blocks.AIR.defaultBlockState(),
            Blocks.OAK_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, net.minecraft.core.Direction.EAST),
            Blocks.OAK_SIGN.defaultBlockState()), blueprint.palette());
        // Indices run x first, then z, then y. The bottom layer reads stone, planks, air, air and
        // the top reads stairs, sign, air, air, so the sign sits at index 5.
        assertEquals(List.of(0, 1, 2, 2, 3, 4, 2, 2), java.util.Arrays.stream(blueprint.stateIndices()).boxed().toList());
        assertEquals(4, blueprint.nonAirCount());
        SignMetadata sign = (SignMetadata) blueprint.metadataAt(5);
        assertEquals("Hi", sign.frontText().getMessage(0, false).getString());
        assertEquals(List.of(1.0F), held().get(DataComponents.CUSTOM_MODEL_DATA).floats());
        assertEquals("Blueprint Hut", held().getHoverName().getString());
        assertEquals(1, blueprint.metadata().size());
    }

    @Test
    void tooLargeOrUnloadedSelectionsAndEmptyHandsLeaveTheStackAsItWas() {
        Session.fresh();
        // A selection of 33 × 16 × 33 blocks is refused with a chat message.
        Session.run("give valmerio_builder:blueprint", "use 0 1 0", "use 32 16 32");
        assertEquals(List.of("screen closed", "chat: Selection is too large for a blueprint"), Session.run("click Done"));
        // A selection reaching y 320 is dropped without any message.
        Session.run("use 0 319 0", "use 0 320 0");
        assertEquals(List.of("screen closed"), Session.run("click Done"));
        assertNull(held().get(ModDataComponents.BLUEPRINT.get()));
        // After swap, the blueprint sits in the off hand and the main hand is empty; Done writes a
        // capture to neither.
        Session.run("use 0 1 0", "use 1 1 1", "swap");
        assertEquals(List.of("screen closed"), Session.run("click Done"));
        assertNull(Session.player().getOffhandItem().get(ModDataComponents.BLUEPRINT.get()));
    }

    @Test
    void nameTooltipAndModelDataFollowWhatTheStackHolds() {
        Session.fresh();
        assertEquals(List.of("slot 0: 1 valmerio_builder:blueprint | Blank Blueprint"), Session.run("give valmerio_builder:blueprint", "inv"));
        // Corners 1 0 1 and 3 1 2 give a size of 3 × 2 × 2, since both end blocks count.
        Session.run("use 1 0 1", "use 3 1 2", "type  Hut", "click Done");
        assertEquals(List.of("slot 0: 1 valmerio_builder:blueprint | Blueprint Hut | Name: Blueprint Hut | Size: 3 × 2 × 2"
            + " | Blocks: 6 | model data [1.0]"), Session.run("inv"));
        // Once the name and model data are removed, a tick restores the model data and a plain
        // Blueprint name from the capture alone.
        held().remove(ModDataComponents.BLUEPRINT_NAME.get());
        held().remove(DataComponents.CUSTOM_NAME);
        held().remove(DataComponents.CUSTOM_MODEL_DATA);
        assertEquals(List.of("slot 0: 1 valmerio_builder:blueprint | Blueprint | Size: 3 × 2 × 2 | Blocks: 6 | model data [1.0]"),
            Session.run("tick", "inv"));
        // Without the capture, the stack shows as blank again.
        held().remove(ModDataComponents.BLUEPRINT.get());
        assertEquals(List.of("slot 0: 1 valmerio_builder:blueprint | Blank Blueprint"), Session.run("tick", "inv"));
    }

    @Test
    void outlineShowsSelectionAndHoverBoxesOnlyWithAPendingCornerAndABlueprintInHand() {
        Session.fresh();
        Session.run("give valmerio_builder:blueprint", "look 3 0 2");
        assertEquals(List.of(), Session.run("frame"));
        Session.run("use 1 0 1");
        // The selection box spans 1..4, 0..1 and 1..3 because each corner's block is included; the
        // second box outlines the hovered block.
        assertEquals(List.of("  box 1.00 0.00 1.00 to 4.00 1.00 3.00", "  box 3.00 -0.00 2.00 to 4.00 1.00 3.00"), Session.run("frame"));
        // The empty slot 1 is selected, so the outline goes away.
        assertEquals(List.of(), Session.run("select 1", "frame"));
    }
}
