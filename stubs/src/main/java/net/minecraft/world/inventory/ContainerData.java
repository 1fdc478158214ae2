// Plain stand-in for Minecraft's net.minecraft.world.inventory.ContainerData, written for this mod; not the real one.
package net.minecraft.world.inventory;

/** Numbered int values a menu keeps in step between server and client. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
