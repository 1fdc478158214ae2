/*
 * Client screen for the builder machine's menu, drawing four panels: a scrollable list of required
 * materials, a blueprint panel, machine status (energy, offset, rotation, blocked reason) and
 * transform buttons. The whole GUI is drawn under a translate-and-scale pose so it fits small
 * windows; leftPos and topPos are zero, and each mouse event is converted into that local space
 * before hit tests or the base handlers. Rotation and offset are shown optimistically: a button
 * press updates the local values at once and sends the new absolute transform to the server, and
 * containerTick stops copying the menu's values for six ticks. The material scroll index is
 * clamped on every tick and again before labels are drawn, because the menu's list can shrink at
 * any time.
 */
package com.valmerio.builder.client.screen;

import com.valmerio.builder.builder.MaterialLine;
import com.valmerio.builder.menu.BuilderMenu;
import com.valmerio.builder.network.payload.SetBuilderTransformC2SPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class BuilderScreen extends AbstractContainerScreen<BuilderMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("valmerio_builder", "textures/gui/builder.png");
    private static final int MAIN_WIDTH = 256;
    private static final int MAIN_HEIGHT = 320;
    /**
     * The material list shows four rows of 13 pixels, and its 6-pixel-wide scrollbar is placed at
     * local (170, 32) with a height of 52.
     */
    private static final int REQUIRED_VISIBLE_ROWS = 4;
    private static final int REQUIRED_ROW_HEIGHT = 13;
    private static final int REQUIRED_SCROLLBAR_X = 170;
    private static final int REQUIRED_SCROLLBAR_Y = 32;
    private static final int REQUIRED_SCROLLBAR_HEIGHT = 52;

    /**
     * These hold the transform shown on screen, which can run ahead of the menu's values while
     * optimisticTicks is above zero.
     */
    private BlockPos displayOffset = BlockPos.ZERO;
    private int displayQuarterTurns;
    private int optimisticTicks;
    private int materialScrollIndex;
    private boolean draggingMaterialScrollbar;
    /**
     * These record where a thumb drag began, so each drag step is measured from that point and not
     * by adding up small moves.
     */
    private double materialDragStartY;
    private int materialDragStartIndex;
    /**
     * The scale is at most 1, and together with the origin it maps local GUI coordinates to screen
     * coordinates as origin + local × scale.
     */
    private float uiScaleFactor = 1.0F;
    private int renderOriginX;
    private int renderOriginY;
    private final List<ControlTooltip> controlTooltips = new ArrayList<>();

    public BuilderScreen(BuilderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, MAIN_WIDTH, MAIN_HEIGHT);
        // Moving the inventory label to y 10000 places it far outside the 320-pixel-tall image, so
        // it never shows.
        this.inventoryLabelY = 10000;
    }

    @Override
    protected void init() {
        super.init();
        // This must follow super.init(), because it replaces the centred leftPos and topPos set
        // there with zero, and it must come before the buttons are built from those values.
        this.updateAdaptiveScale();
        syncDisplayState();
        controlTooltips.clear();
        addControlButtons();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // While the countdown runs, the locally chosen transform stays on screen; once it reaches
        // zero, every tick copies the menu's values again.
        if (optimisticTicks > 0) {
            optimisticTicks--;
        } else {
            syncDisplayState();
        }
        clampMaterialScroll();
    }

    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, MAIN_WIDTH, MAIN_HEIGHT);
        drawPanel(guiGraphics, 10, 18, 170, 72);
        drawPanel(guiGraphics, 182, 18, 64, 72);
        drawPanel(guiGraphics, 10, 100, 170, 62);
        drawPanel(guiGraphics, 182, 100, 64, 108);
        // The scrollbar is drawn before super.extractContents, so anything the base class draws
        // sits on top of it.
        renderRequiredScrollbar(guiGraphics);
        super.extractContents(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Clamping here keeps the loop below from indexing past the end if the list shrank since
        // the last tick.
        clampMaterialScroll();
        guiGraphics.text(this.font, this.title, 12, 6, 0xFF404040, false);
        guiGraphics.text(this.font, Component.literal("Required"), 14, 22, 0xFFD0D8E4, false);
        guiGraphics.text(this.font, Component.literal("Blueprint"), 188, 22, 0xFFD0D8E4, false);
        guiGraphics.text(this.font, Component.literal("Machine"), 14, 104, 0xFFD0D8E4, false);
        guiGraphics.text(this.font, Component.literal("Transform"), 188, 104, 0xFFD0D8E4, false);
        guiGraphics.text(this.font, Component.literal("Rotate"), 188, 114, 0xFFB8D1E8, false);
        guiGraphics.text(this.font, Component.literal("Offset"), 188, 148, 0xFFB8D1E8, false);

        List<MaterialLine> lines = menu.getMaterialLines();
        if (lines.isEmpty()) {
            guiGraphics.text(this.font, Component.translatable("screen.valmerio_builder.builder.materials_ready"), 14, 32, 0xFF8BE08B, false);
        } else {
            // With 10 lines and a scroll index of 3, rows 3 to 6 are drawn; with 2 lines, the
            // window ends at 2.
            int lastIndex = Math.min(materialScrollIndex + REQUIRED_VISIBLE_ROWS, lines.size());
            int y = 34;
            for (int index = materialScrollIndex; index < lastIndex; index++) {
                MaterialLine line = lines.get(index);
                String name = this.font.plainSubstrByWidth(line.item().getName(line.item().getDefaultInstance()).getString(), 98);
                guiGraphics.text(this.font, name, 14, y, 0xFFE0E8F2, false);
                guiGraphics.text(this.font, line.available() + " / " + line.required(), 114, y, 0xFFF28C8C, false);
                y += REQUIRED_ROW_HEIGHT;
            }
        }

        guiGraphics.text(this.font, Component.translatable("menu.valmerio_builder.energy", menu.getEnergyStored(), menu.getEnergyCapacity()), 14, 116, 0xFFB8D1E8, false);
        guiGraphics.text(this.font, Component.translatable("menu.valmerio_builder.offset", displayOffset.getX(), displayOffset.getY(), displayOffset.getZ()), 14, 128, 0xFFB8D1E8, false);
        // Quarter turns become degrees, so 3 is shown as 270.
        guiGraphics.text(this.font, Component.translatable("menu.valmerio_builder.rotation", displayQuarterTurns * 90), 14, 140, 0xFFB8D1E8, false);
        guiGraphics.text(this.font, this.font.plainSubstrByWidth(Component.translatable(menu.getBlockedReason().translationKey()).getString(), 140), 14, 152, 0xFF9FD8EF, false);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The mouse is converted into local units because the contents are drawn under the scaled
        // pose below, where slot hover tests compare against local positions.
        int localMouseX = Mth.floor(toLocalMouseX(mouseX));
        int localMouseY = Mth.floor(toLocalMouseY(mouseY));
        guiGraphics.pose().pushMatrix();
        // Translating before scaling makes local point p land at origin + p × scale on screen.
        guiGraphics.pose().translate(renderOriginX, renderOriginY);
        guiGraphics.pose().scale(uiScaleFactor, uiScaleFactor);
        this.extractContents(guiGraphics, localMouseX, localMouseY, partialTick);
        this.extractCarriedItem(guiGraphics, localMouseX, localMouseY);
        this.extractSnapbackItem(guiGraphics);
        guiGraphics.pose().popMatrix();
        // Tooltips are drawn after the pose is popped, so they use raw screen coordinates and are
        // not scaled.
        extractControlTooltip(guiGraphics, mouseX, mouseY);
        this.extractTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        double localMouseX = toLocalMouseX(mouseX);
        double localMouseY = toLocalMouseY(mouseY);
        if (isMouseOverRequiredPanel(localMouseX, localMouseY) && maxMaterialScroll() > 0) {
            // signum moves exactly one row per scroll event, whatever its size; scrolling up
            // (positive) lowers the index.
            materialScrollIndex = Mth.clamp(materialScrollIndex - (int) Math.signum(scrollY), 0, maxMaterialScroll());
            return true;
        }
        return super.mouseScrolled(localMouseX, localMouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isInside) {
        MouseButtonEvent localEvent = toLocalMouseEvent(event);
        // Only a left click counts here, and only when there is something to scroll.
        if (localEvent.button() == 0 && isMouseOverRequiredScrollbar(localEvent.x(), localEvent.y()) && maxMaterialScroll() > 0) {
            int thumbTop = requiredThumbTop();
            int thumbBottom = thumbTop + requiredThumbHeight();
            // A click on the thumb starts a drag, while a click above or below it pages by four
            // rows and is clamped to the valid range.
            if (localEvent.y() >= thumbTop && localEvent.y() <= thumbBottom) {
                draggingMaterialScrollbar = true;
                materialDragStartY = localEvent.y();
                materialDragStartIndex = materialScrollIndex;
            } else if (localEvent.y() < thumbTop) {
                materialScrollIndex = Math.max(0, materialScrollIndex - REQUIRED_VISIBLE_ROWS);
            } else {
                materialScrollIndex = Math.min(maxMaterialScroll(), materialScrollIndex + REQUIRED_VISIBLE_ROWS);
            }
            return true;
        }
        return super.mouseClicked(localEvent, isInside);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        MouseButtonEvent localEvent = toLocalMouseEvent(event);
        if (draggingMaterialScrollbar && maxMaterialScroll() > 0) {
            // Thumb travel is the track height minus the thumb height; with 10 lines the thumb is
            // 20, so travel is 32.
            int maxThumbTravel = REQUIRED_SCROLLBAR_HEIGHT - requiredThumbHeight();
            if (maxThumbTravel <= 0) {
                materialScrollIndex = 0;
            } else {
                double delta = localEvent.y() - materialDragStartY;
                // The pixel delta is scaled from thumb travel to index range: with a maximum of 6
                // and travel of 32, a 16-pixel drag gives round(16 × 6 / 32) = 3 rows.
                int scrollDelta = (int) Math.round(delta * maxMaterialScroll() / maxThumbTravel);
                materialScrollIndex = Mth.clamp(materialDragStartIndex + scrollDelta, 0, maxMaterialScroll());
            }
            return true;
        }
        // Drag deltas are divided by the scale, so the base class receives them in the same local
        // units as the event position.
        return super.mouseDragged(localEvent, dragX / uiScaleFactor, dragY / uiScaleFactor);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any release ends a thumb drag, even one made outside the scrollbar.
        draggingMaterialScrollbar = false;
        return super.mouseReleased(toLocalMouseEvent(event));
    }

    private void addControlButtons() {
        // Since leftPos and topPos are zero, these positions are local GUI coordinates, like every
        // other hit test.
        int controlX = this.leftPos + 186;
        int rotateY = this.topPos + 126;
        int offsetY = this.topPos + 162;

        // Each button passes one rotation delta and three axis deltas; the rotate buttons leave
        // the offset at zero.
        addRenderableWidget(transformButton("R-", "tooltip.valmerio_builder.builder.rotate_ccw", controlX, rotateY, 26, -1, 0, 0, 0));
        addRenderableWidget(transformButton("R+", "tooltip.valmerio_builder.builder.rotate_cw", controlX + 30, rotateY, 26, 1, 0, 0, 0));

        addRenderableWidget(transformButton("X-", "tooltip.valmerio_builder.builder.offset_x_negative", controlX, offsetY, 18, 0, -1, 0, 0));
        addRenderableWidget(transformButton("Y-", "tooltip.valmerio_builder.builder.offset_y_negative", controlX + 20, offsetY, 18, 0, 0, -1, 0));
        addRenderableWidget(transformButton("Z-", "tooltip.valmerio_builder.builder.offset_z_negative", controlX + 40, offsetY, 18, 0, 0, 0, -1));

        addRenderableWidget(transformButton("X+", "tooltip.valmerio_builder.builder.offset_x_positive", controlX, offsetY + 22, 18, 0, 1, 0, 0));
        addRenderableWidget(transformButton("Y+", "tooltip.valmerio_builder.builder.offset_y_positive", controlX + 20, offsetY + 22, 18, 0, 0, 1, 0));
        addRenderableWidget(transformButton("Z+", "tooltip.valmerio_builder.builder.offset_z_positive", controlX + 40, offsetY + 22, 18, 0, 0, 0, 1));
    }

    private Button transformButton(String label, String tooltipKey, int x, int y, int width, int rotationDelta, int xDelta, int yDelta, int zDelta) {
        // The tooltip area is recorded with the same bounds as its button, because
        // extractControlTooltip checks these areas itself in local units.
        controlTooltips.add(new ControlTooltip(x, y, width, 18, Component.translatable(tooltipKey)));
        return Button.builder(Component.literal(label), button -> sendTransform(rotationDelta, xDelta, yDelta, zDelta))
                .bounds(x, y, width, 18)
                .build();
    }

    private void sendTransform(int rotationDelta, int xDelta, int yDelta, int zDelta) {
        // floorMod keeps the value in 0–3, so rotating counter-clockwise from 0 gives 3, not -1.
        this.displayQuarterTurns = Math.floorMod(displayQuarterTurns + rotationDelta, 4);
        this.displayOffset = displayOffset.offset(xDelta, yDelta, zDelta);
        // For six ticks, containerTick will not overwrite the new local values with the menu's
        // current ones.
        optimisticTicks = 6;
        // The payload carries the absolute rotation and offset, not the deltas, together with the
        // machine position from the menu.
        ClientPacketDistributor.sendToServer(new SetBuilderTransformC2SPayload(menu.getMachinePos(), displayQuarterTurns, displayOffset));
    }

    private void syncDisplayState() {
        this.displayQuarterTurns = menu.getQuarterTurns();
        this.displayOffset = menu.getOffset();
    }

    private void clampMaterialScroll() {
        materialScrollIndex = Mth.clamp(materialScrollIndex, 0, maxMaterialScroll());
    }

    private int maxMaterialScroll() {
        // For example, 10 lines give a maximum index of 6, and 4 or fewer lines give 0.
        return Math.max(0, menu.getMaterialLines().size() - REQUIRED_VISIBLE_ROWS);
    }

    private int requiredThumbHeight() {
        int totalRows = menu.getMaterialLines().size();
        if (totalRows <= REQUIRED_VISIBLE_ROWS) {
            return REQUIRED_SCROLLBAR_HEIGHT;
        }
        // The thumb height is proportional to the visible share of rows, with a floor of 12
        // pixels: 10 lines give 52 × 4 / 10 = 20, and 20 lines give 10, raised to 12.
        return Math.max(12, REQUIRED_SCROLLBAR_HEIGHT * REQUIRED_VISIBLE_ROWS / totalRows);
    }

    private int requiredThumbTop() {
        int maxScroll = maxMaterialScroll();
        if (maxScroll <= 0) {
            return this.topPos + REQUIRED_SCROLLBAR_Y;
        }
        int maxThumbTravel = REQUIRED_SCROLLBAR_HEIGHT - requiredThumbHeight();
        // The thumb's offset is its share of the travel: an index of 3 out of 6 with 32 pixels of
        // travel places it 16 pixels down the track.
        return this.topPos + REQUIRED_SCROLLBAR_Y + Math.round(maxThumbTravel * ((float) materialScrollIndex / maxScroll));
    }

    private void renderRequiredScrollbar(GuiGraphicsExtractor guiGraphics) {
        // No scrollbar is drawn when every line fits in the four visible rows.
        if (menu.getMaterialLines().size() <= REQUIRED_VISIBLE_ROWS) {
            return;
        }
        int left = this.leftPos + REQUIRED_SCROLLBAR_X;
        int top = this.topPos + REQUIRED_SCROLLBAR_Y;
        int right = left + 6;
        int bottom = top + REQUIRED_SCROLLBAR_HEIGHT;
        guiGraphics.fill(left, top, right, bottom, 0x55333D4A);
        int thumbTop = requiredThumbTop();
        int thumbBottom = thumbTop + requiredThumbHeight();
        // The thumb is drawn one pixel in from each side of the track and turns lighter while it
        // is being dragged.
        guiGraphics.fill(left + 1, thumbTop, right - 1, thumbBottom, draggingMaterialScrollbar ? 0xFF9FD8EF : 0xFF6FA0C9);
    }

    private boolean isMouseOverRequiredPanel(double mouseX, double mouseY) {
        // The scroll-wheel area covers local x 10–180 and y 18–94.
        return mouseX >= this.leftPos + 10 && mouseX < this.leftPos + 180
            && mouseY >= this.topPos + 18 && mouseY < this.topPos + 94;
    }

    private boolean isMouseOverRequiredScrollbar(double mouseX, double mouseY) {
        return mouseX >= this.leftPos + REQUIRED_SCROLLBAR_X && mouseX < this.leftPos + REQUIRED_SCROLLBAR_X + 6
            && mouseY >= this.topPos + REQUIRED_SCROLLBAR_Y && mouseY < this.topPos + REQUIRED_SCROLLBAR_Y + REQUIRED_SCROLLBAR_HEIGHT;
    }

    private void drawPanel(GuiGraphicsExtractor guiGraphics, int x, int y, int width, int height) {
        int left = this.leftPos + x;
        int top = this.topPos + y;
        int right = left + width;
        int bottom = top + height;
        guiGraphics.fill(left, top, right, bottom, 0xB414171A);
        guiGraphics.fill(left + 1, top + 1, right - 1, bottom - 1, 0x8A20242A);
        // Light top and left edges with dark bottom and right edges give each panel a raised
        // bevel.
        guiGraphics.fill(left, top, right, top + 1, 0xCC7B8791);
        guiGraphics.fill(left, bottom - 1, right, bottom, 0xCC0A0C0F);
        guiGraphics.fill(left, top, left + 1, bottom, 0xCC7B8791);
        guiGraphics.fill(right - 1, top, right, bottom, 0xCC0A0C0F);
    }

    // Shrinks the GUI to fit small windows; widgets are laid out in local coordinates relative to the render origin.
    private void updateAdaptiveScale() {
        // Subtracting 12 leaves a 6-pixel margin on each side; for example, a window 200 wide
        // gives (200 − 12) / 256 ≈ 0.73, and the smaller of the two axis ratios is used, capped at
        // 1.
        float widthScale = (this.width - 12.0F) / this.imageWidth;
        float heightScale = (this.height - 12.0F) / this.imageHeight;
        this.uiScaleFactor = Math.min(1.0F, Math.min(widthScale, heightScale));
        // The scaled image is centred by splitting the spare space evenly, rounding down.
        this.renderOriginX = Mth.floor((this.width - (this.imageWidth * this.uiScaleFactor)) * 0.5F);
        this.renderOriginY = Mth.floor((this.height - (this.imageHeight * this.uiScaleFactor)) * 0.5F);
        this.leftPos = 0;
        this.topPos = 0;
    }

    private MouseButtonEvent toLocalMouseEvent(MouseButtonEvent event) {
        return new MouseButtonEvent(toLocalMouseX(event.x()), toLocalMouseY(event.y()), event.buttonInfo());
    }

    private double toLocalMouseX(double mouseX) {
        // This reverses the pose transform: subtract the origin, then divide by the scale.
        return (mouseX - renderOriginX) / uiScaleFactor;
    }

    private double toLocalMouseY(double mouseY) {
        return (mouseY - renderOriginY) / uiScaleFactor;
    }

    private void extractControlTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        double localMouseX = toLocalMouseX(mouseX);
        double localMouseY = toLocalMouseY(mouseY);
        for (ControlTooltip tooltip : controlTooltips) {
            // Tooltip areas do not overlap, so the first match is shown and the search stops.
            if (tooltip.contains(localMouseX, localMouseY)) {
                guiGraphics.setTooltipForNextFrame(this.font, tooltip.message(), mouseX, mouseY);
                return;
            }
        }
    }

    private record ControlTooltip(int x, int y, int width, int height, Component message) {
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }
}
