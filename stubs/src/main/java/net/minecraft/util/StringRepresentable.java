// Plain stand-in for Minecraft's net.minecraft.util.StringRepresentable, written for this mod; not the real one.
package net.minecraft.util;

/** A value with the name it is saved under. */
public interface StringRepresentable {
    String getSerializedName();
}
