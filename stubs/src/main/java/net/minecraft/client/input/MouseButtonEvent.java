// Plain stand-in for Minecraft's net.minecraft.client.input.MouseButtonEvent, written for this mod; not the real one.
package net.minecraft.client.input;

/** A mouse button press or release at window coordinates. */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() {
        return buttonInfo.button();
    }
}
