// Plain stand-in for Minecraft's net.minecraft.client.input.MouseButtonInfo, written for this mod; not the real one.
package net.minecraft.client.input;

/** Which mouse button, 0 being the left one. */
public record MouseButtonInfo(int button, int modifiers) {
}
