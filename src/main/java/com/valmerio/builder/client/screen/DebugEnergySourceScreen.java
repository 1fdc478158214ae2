/*
 * Client screen for a debug energy source menu: it draws a 176x166 texture, shows the menu's
 * current transfer rate and the allowed maximum, and offers four buttons that step the rate by
 * -60, -10, +10 or +60. Each button reads the rate from the menu when clicked, adds its step,
 * clamps the result and sends it to the server together with the menu's block position. The screen
 * keeps no copy of the rate, so the shown value only changes when the menu's own value changes.
 */
package com.valmerio.builder.client.screen;

import com.valmerio.builder.ValmeRioBuilderConstants;
import com.valmerio.builder.menu.DebugEnergySourceMenu;
import com.valmerio.builder.network.payload.SetDebugEnergyRateC2SPayload;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class DebugEnergySourceScreen extends AbstractContainerScreen<DebugEnergySourceMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("valmerio_builder",
            "textures/gui/debug_energy_source.png");

    public DebugEnergySourceScreen(DebugEnergySourceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 176, 166);
        // Places the inventory label far below the 166-pixel-tall image, so it is not seen.
        this.inventoryLabelY = 10000;
        this.titleLabelX = 8;
        this.titleLabelY = 8;
    }

    @Override
    protected void init() {
        super.init();
        // The step is applied to the menu's rate at click time, so two quick clicks made before
        // the menu updates both start from the same value: at rate 30, two "+10" clicks both send
        // 40.
        addRenderableWidget(Button.builder(Component.literal("-60"), button -> sendRate(menu.getTransferRate() - 60))
                .bounds(leftPos + 12, topPos + 48, 34, 20).build());
        addRenderableWidget(Button.builder(Component.literal("-10"), button -> sendRate(menu.getTransferRate() - 10))
                .bounds(leftPos + 50, topPos + 48, 34, 20).build());
        addRenderableWidget(Button.builder(Component.literal("+10"), button -> sendRate(menu.getTransferRate() + 10))
                .bounds(leftPos + 92, topPos + 48, 34, 20).build());
        addRenderableWidget(Button.builder(Component.literal("+60"), button -> sendRate(menu.getTransferRate() + 60))
                .bounds(leftPos + 130, topPos + 48, 34, 20).build());
    }

    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            float partialTick) {
        // Only the top-left imageWidth x imageHeight part of the 256x256 sheet is drawn. It is
        // drawn before super so that widgets and labels appear on top of it.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256,
                256);
        super.extractContents(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        guiGraphics.text(font, title, titleLabelX, titleLabelY, 0xFFF2E7D8, false);
        guiGraphics.text(font,
                Component.translatable("menu.valmerio_builder.debug_energy.rate", menu.getTransferRate()), 8, 24,
                0xFFF2E7D8, false);
        guiGraphics.text(font,
                Component.translatable("menu.valmerio_builder.debug_energy.range",
                        ValmeRioBuilderConstants.DEBUG_ENERGY_MAX_RATE),
                8, 36, 0xFFCDBEAA, false);
        guiGraphics.text(font, Component.translatable("menu.valmerio_builder.debug_energy.touching"), 8, 74, 0xFFCDBEAA,
                false);
    }

    /**
     * Left empty, so this method draws nothing; the texture is drawn in extractContents instead.
     */
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            float partialTick) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Clamping keeps the sent rate within 0 to DEBUG_ENERGY_MAX_RATE: at rate 20, "-60" gives -40,
     * which is sent as 0.
     */
    private void sendRate(int transferRate) {
        ClientPacketDistributor.sendToServer(
                new SetDebugEnergyRateC2SPayload(menu.getBlockPos(),
                        Mth.clamp(transferRate, 0, ValmeRioBuilderConstants.DEBUG_ENERGY_MAX_RATE)));
    }
}
