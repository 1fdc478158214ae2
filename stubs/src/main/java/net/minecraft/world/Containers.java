// Plain stand-in for Minecraft's net.minecraft.world.Containers, written for this mod; not the real one.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    /** Drops the stack into the world at that point. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        level.spawnItem(x, y, z, stack.copy());
        stack.setCount(0);
    }
}
