// Plain stand-in for Minecraft's net.minecraft.world.entity.Entity, written for this mod; not the real one.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Something in a level with a position and a horizontal facing. */
public abstract class Entity {
    private final UUID uuid;
    private Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private Direction facing = Direction.NORTH;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    /**
     * Facing is a stored field set by setDirection, starting at north; in Minecraft, getDirection
     * is worked out from the entity's yaw instead.
     */
    public Direction getDirection() {
        return facing;
    }

    public void setDirection(Direction facing) {
        this.facing = facing;
    }
}
