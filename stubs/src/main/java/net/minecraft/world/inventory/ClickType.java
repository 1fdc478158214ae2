// Plain stand-in for Minecraft's net.minecraft.world.inventory.ClickType, written for this mod; not the real one.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
