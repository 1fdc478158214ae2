// Plain stand-in for Minecraft's net.minecraft.world.item.TooltipFlag, written for this mod; not the real one.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL
}
