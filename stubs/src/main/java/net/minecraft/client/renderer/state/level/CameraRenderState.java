// Plain stand-in for Minecraft's net.minecraft.client.renderer.state.level.CameraRenderState, written for this mod; not the real one.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

/** Where the camera is for this frame. */
public final class CameraRenderState {
    public Vec3 pos = new Vec3(0, 0, 0);
}
