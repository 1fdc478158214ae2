/*
 * Asks the player to name a blueprint selection bounded by two corners, then sends the name, the
 * hand and both corners to the server in a finalize payload. Pressing Done trims the name, falls
 * back to the localized default when it is blank, sends the payload, clears the client-side
 * selection state and closes. Cancel, or any other close through onClose, clears the selection
 * without sending anything. The submitted flag records that a payload went out, so onClose skips
 * its clear after a submit.
 */
package com.valmerio.builder.client.screen;

import com.valmerio.builder.client.state.BlueprintSelectionClientState;
import com.valmerio.builder.network.payload.FinalizeBlueprintSelectionC2SPayload;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class BlueprintNamingScreen extends Screen {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos firstCorner;
    private final BlockPos secondCorner;
    private EditBox nameBox;
    private boolean submitted;

    public BlueprintNamingScreen(Player player, InteractionHand hand, BlockPos firstCorner, BlockPos secondCorner) {
        super(Component.translatable("screen.valmerio_builder.blueprint_name"));
        this.player = player;
        this.hand = hand;
        // immutable() keeps the stored corners fixed even if the caller passes a mutable position
        // and later moves it.
        this.firstCorner = firstCorner.immutable();
        this.secondCorner = secondCorner.immutable();
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        // The box is 200 wide, centred by starting 100 left of the centre, and sits just above the
        // vertical midpoint; the buttons below split the same 200-pixel span into two 96-wide
        // halves with a 4-pixel gap.
        this.nameBox = new EditBox(this.font, centerX - 100, centerY - 10, 200, 20, Component.translatable("screen.valmerio_builder.blueprint_name"));
        this.nameBox.setMaxLength(48);
        this.nameBox.setValue(Component.translatable("screen.valmerio_builder.blueprint_default_name").getString());
        this.addRenderableWidget(this.nameBox);
        // Focusing the box lets the player type straight away without clicking.
        this.setInitialFocus(this.nameBox);

        this.addRenderableWidget(Button.builder(Component.translatable("screen.valmerio_builder.done"), button -> submit())
                .bounds(centerX - 100, centerY + 20, 96, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.translatable("screen.valmerio_builder.cancel"), button -> this.onClose())
                .bounds(centerX + 4, centerY + 20, 96, 20)
                .build());
    }

    @Override
    public void onClose() {
        // Only the cancel path clears the selection here; after a submit, submit has already
        // cleared it.
        if (!this.submitted) {
            BlueprintSelectionClientState.clear(player);
        }
        super.onClose();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Each line is centred by subtracting half its rendered width from the screen midpoint,
        // and both are drawn before the widgets.
        guiGraphics.text(this.font, this.title, this.width / 2 - this.font.width(this.title) / 2, this.height / 2 - 36, 0xFFFFFFFF, false);
        guiGraphics.text(this.font, Component.translatable("screen.valmerio_builder.blueprint_name_hint"), this.width / 2 - this.font.width(Component.translatable("screen.valmerio_builder.blueprint_name_hint")) / 2, this.height / 2 - 24, 0xFFA0A0A0, false);
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // The box handles each key first, and only keys it does not consume fall through to the
        // screen's default handling.
        if (this.nameBox.keyPressed(event)) {
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (this.nameBox.charTyped(event)) {
            return true;
        }
        return super.charTyped(event);
    }

    private void submit() {
        // A name of only spaces trims to "" and is replaced by the default name, so the payload
        // never carries an empty name.
        String blueprintName = this.nameBox.getValue().trim();
        if (blueprintName.isEmpty()) {
            blueprintName = Component.translatable("screen.valmerio_builder.blueprint_default_name").getString();
        }
        ClientPacketDistributor.sendToServer(new FinalizeBlueprintSelectionC2SPayload(this.hand, this.firstCorner, this.secondCorner, blueprintName));
        BlueprintSelectionClientState.clear(this.player);
        this.submitted = true;
        // This calls super.onClose() directly, so the clearing logic in this class's onClose does
        // not run a second time.
        super.onClose();
    }
}
