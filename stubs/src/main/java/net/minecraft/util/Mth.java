// Plain stand-in for Minecraft's net.minecraft.util.Mth, written for this mod; not the real one.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
