/*
 * Runs the full start through Main.main with a scripted session on standard input. It then checks
 * that the player's held blueprint carries the typed name and has captured content.
 */
package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.valmerio.builder.registry.ModDataComponents;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void sessionOnStandardInputLeavesTheHeldBlueprintNamedAndCaptured() throws Exception {
        // Each newline-ended line is one action, the same text that Session.run passes to
        // Main.execute.
        String session = "give valmerio_builder:blueprint\nuse 0 0 0\nuse 1 0 1\ntype  Hut\nclick Done\n";
        System.setIn(new ByteArrayInputStream(session.getBytes(StandardCharsets.UTF_8)));
        // Output goes to a null stream, so the run prints nothing.
        Minecraft.getInstance().setOutput(new PrintStream(OutputStream.nullOutputStream()));

        Main.main(new String[0]);

        ItemStack held = Minecraft.getInstance().getSingleplayerServer().getPlayer().getMainHandItem();
        // The stored name is "Blueprint Hut" after the session's typing.
        assertEquals("Blueprint Hut", held.get(ModDataComponents.BLUEPRINT_NAME.get()));
        assertNotNull(held.get(ModDataComponents.BLUEPRINT.get()));
    }
}
