// Plain stand-in for Minecraft's net.minecraft.util.ARGB, written for this mod; not the real one.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    /** Packs alpha, red, green and blue given as 0..1 into 0xAARRGGBB. */
    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return Math.round(alpha * 255.0F) << 24 | Math.round(red * 255.0F) << 16
            | Math.round(green * 255.0F) << 8 | Math.round(blue * 255.0F);
    }
}
