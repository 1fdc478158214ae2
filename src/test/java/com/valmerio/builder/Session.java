package com.valmerio.builder;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Drives the start as a player would: the mod is loaded once per JVM, each test gets a new world
 * with a new player, and actions are the start's own input lines.
 */
final class Session {
    private static boolean started;

    private Session() {
    }

    /** A new world; its game time runs on from the last one, so earlier flying blocks have expired. */
    static synchronized Minecraft fresh() {
        Minecraft minecraft = Minecraft.getInstance();
        if (!started) {
            minecraft.setOutput(new PrintStream(OutputStream.nullOutputStream()));
            Main.start();
            started = true;
        }
        minecraft.setScreen(null);
        long time = minecraft.getSingleplayerServer().overworld().getGameTime();
        MinecraftServer server = new MinecraftServer(UUID.randomUUID());
        server.overworld().setGameTime(time + 100);
        minecraft.joinWorld(server);
        return minecraft;
    }

    /** Runs the actions and returns what the player saw or heard meanwhile. */
    static List<String> run(String... actions) {
        Minecraft minecraft = Minecraft.getInstance();
        int from = minecraft.shown.size();
        for (String action : actions) {
            Main.execute(action);
        }
        return new ArrayList<>(minecraft.shown.subList(from, minecraft.shown.size()));
    }

    /** The texts a frame drew, in order. */
    static List<String> texts(List<String> frame) {
        return frame.stream().filter(line -> line.startsWith("  text \"")).map(line -> line.substring(8, line.lastIndexOf('"'))).toList();
    }

    static ServerLevel level() {
        return Minecraft.getInstance().getSingleplayerServer().overworld();
    }

    static ServerPlayer player() {
        return Minecraft.getInstance().getSingleplayerServer().getPlayer();
    }
}
