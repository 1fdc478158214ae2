// Plain stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer, written for this mod; not the real one.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public final class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() {
        return mainCamera;
    }
}
