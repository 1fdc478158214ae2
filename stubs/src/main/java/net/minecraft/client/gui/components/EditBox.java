// Plain stand-in for Minecraft's net.minecraft.client.gui.components.EditBox, written for this mod; not the real one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/** A one-line text field; while focused it takes typed characters at its end and Backspace. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only Backspace is handled, always at the end of the text; Minecraft's field edits at a
        // movable cursor and selection.
        if (!isFocused() || event.key() != KeyEvent.KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Only control characters are refused here; Minecraft's field also refuses the section
        // sign.
        if (!isFocused() || Character.isISOControl(event.codepoint())) {
            return false;
        }
        if (value.length() < maxLength) {
            value += Character.toString(event.codepoint());
        }
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.text(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
