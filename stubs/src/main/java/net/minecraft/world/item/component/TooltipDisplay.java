// Plain stand-in for Minecraft's net.minecraft.world.item.component.TooltipDisplay, written for this mod; not the real one.
package net.minecraft.world.item.component;

/** Which tooltip parts a stack hides; here every stack shows all of them. */
public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();

    private TooltipDisplay() {
    }
}
