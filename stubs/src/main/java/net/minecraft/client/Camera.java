// Plain stand-in for Minecraft's net.minecraft.client.Camera, written for this mod; not the real one.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The eye the world is seen from. */
public final class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 position() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }
}
