// Plain stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot, written for this mod; not the real one.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND
}
