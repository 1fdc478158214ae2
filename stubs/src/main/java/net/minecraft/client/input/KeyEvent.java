// Plain stand-in for Minecraft's net.minecraft.client.input.KeyEvent, written for this mod; not the real one.
package net.minecraft.client.input;

/** A key press; key codes are the keyboard library's. */
public record KeyEvent(int key, int scancode, int modifiers) {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_ENTER = 257;
    public static final int KEY_TAB = 258;
    public static final int KEY_BACKSPACE = 259;
}
