// Plain stand-in for Minecraft's net.minecraft.client.input.CharacterEvent, written for this mod; not the real one.
package net.minecraft.client.input;

/** A typed character. */
public record CharacterEvent(int codepoint, int modifiers) {
}
