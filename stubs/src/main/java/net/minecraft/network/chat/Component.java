// Plain stand-in for Minecraft's net.minecraft.network.chat.Component, written for this mod; not the real one.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.locale.Language;

/**
 * A text that is either literal or a translation key with arguments, resolved when read.
 */
public final class Component {
    /** Saved as the resolved plain text. */
    public static final Codec<Component> CODEC = Codec.STRING.xmap(Component::literal, Component::getString);

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public static Component empty() {
        return literal("");
    }

    /** The text as a player reads it, with translations and arguments filled in. */
    public String getString() {
        if (!translatable) {
            return text;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        return Language.getInstance().format(text, resolved);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Component component && component.translatable == translatable
            && component.text.equals(text) && Arrays.equals(component.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, translatable, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return getString();
    }
}
