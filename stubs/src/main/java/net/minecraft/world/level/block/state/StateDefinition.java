// Plain stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition, written for this mod; not the real one.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.EnumProperty;

/** The properties a block's states carry. */
public final class StateDefinition {
    private StateDefinition() {
    }

    public static final class Builder<O, S> {
        private final List<EnumProperty<?>> properties = new ArrayList<>();

        public Builder<O, S> add(EnumProperty<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public List<EnumProperty<?>> properties() {
            return properties;
        }
    }
}
