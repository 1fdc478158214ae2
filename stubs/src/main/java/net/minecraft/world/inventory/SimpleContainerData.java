// Plain stand-in for Minecraft's net.minecraft.world.inventory.SimpleContainerData, written for this mod; not the real one.
package net.minecraft.world.inventory;

public final class SimpleContainerData implements ContainerData {
    private final int[] values;

    public SimpleContainerData(int count) {
        this.values = new int[count];
    }

    @Override
    public int get(int index) {
        return values[index];
    }

    @Override
    public void set(int index, int value) {
        values[index] = value;
    }

    @Override
    public int getCount() {
        return values.length;
    }
}
