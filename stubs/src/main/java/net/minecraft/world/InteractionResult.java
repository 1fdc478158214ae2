// Plain stand-in for Minecraft's net.minecraft.world.InteractionResult, written for this mod; not the real one.
package net.minecraft.world;

/** How a use went; SUCCESS and CONSUME end the click. */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
