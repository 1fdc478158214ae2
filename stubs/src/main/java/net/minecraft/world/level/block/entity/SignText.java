// Plain stand-in for Minecraft's net.minecraft.world.level.block.entity.SignText, written for this mod; not the real one.
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The four lines on one side of a sign. */
public record SignText(List<Component> messages) {
    public static final Codec<SignText> DIRECT_CODEC = Component.CODEC.listOf().xmap(SignText::new, SignText::messages);

    public SignText() {
        this(List.of(Component.empty(), Component.empty(), Component.empty(), Component.empty()));
    }

    public Component getMessage(int line, boolean filtered) {
        return messages.get(line);
    }

    public SignText setMessage(int line, Component message) {
        List<Component> changed = new ArrayList<>(messages);
        changed.set(line, message);
        return new SignText(List.copyOf(changed));
    }
}
