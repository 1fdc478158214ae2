// Plain stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, written for this mod; not the real one.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
