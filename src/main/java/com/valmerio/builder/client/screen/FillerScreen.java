/*
 * Client screen for the filler machine that shows and edits its shape, mode, dimensions, offset
 * and rotation. It keeps a local copy of that configuration in the display fields; buttons edit
 * the copy and send the whole of it to the server in one payload. After each edit, optimisticTicks
 * stops containerTick from overwriting the copy with menu values for six ticks, so the edit stays
 * on screen while the menu catches up. The 256x320 layout is drawn at origin 0,0 and then scaled
 * down and centred by a pose transform, and every mouse event is converted into that local space
 * before it reaches the widgets. In init the scale must be set before the buttons are built,
 * because setting it resets leftPos and topPos to 0, which the button bounds use.
 */
package com.valmerio.builder.client.screen;

import com.valmerio.builder.machine.filler.FillerMode;
import com.valmerio.builder.machine.filler.FillerShapeType;
import com.valmerio.builder.menu.FillerMenu;
import com.valmerio.builder.network.payload.SetFillerConfigC2SPayload;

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

public final class FillerScreen extends AbstractContainerScreen<FillerMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("valmerio_builder",
        "textures/gui/filler.png");
    /**
     * Used both as the image size and as the texture sheet size in blit, so the texture maps
     * one-to-one onto the layout.
     */
    private static final int MAIN_WIDTH = 256;
    private static final int MAIN_HEIGHT = 320;
    /**
     * The display fields are the local copy of the configuration: buttons edit them, the labels
     * show them, and syncDisplayState replaces them from the menu in init and on any tick where
     * optimisticTicks is zero.
     */
    private FillerShapeType displayShape = FillerShapeType.BOX;
    private FillerMode displayMode = FillerMode.FILL;
    private BlockPos displayDimensions = new BlockPos(1, 1, 1);
    private BlockPos displayOffset = BlockPos.ZERO;
    private int displayQuarterTurns;
    /**
     * Ticks left during which containerTick skips syncing from the menu; each edit sets it to 6.
     */
    private int optimisticTicks;
    /**
     * Never above 1.0, so the layout is only ever shrunk, never enlarged.
     */
    private float uiScaleFactor = 1.0F;
    /**
     * renderOriginX and renderOriginY are the window-space top-left corner of the scaled layout.
     */
    private int renderOriginX;
    private int renderOriginY;
    /**
     * Hit areas in local coordinates, added as each button is built. init clears the list before
     * rebuilding, so a resize does not add duplicate entries.
     */
    private final List<ControlTooltip> controlTooltips = new ArrayList<>();

    public FillerScreen(FillerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, MAIN_WIDTH, MAIN_HEIGHT);
        this.inventoryLabelY = 10000;
    }

    @Override
    protected void init() {
        super.init();
        // Must run after super.init, because it overrides the leftPos and topPos that super.init
        // sets.
        updateAdaptiveScale();
        syncDisplayState();
        controlTooltips.clear();
        addControlButtons();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // After a click sets the count to 6, the next six ticks only count down (6 to 0), and the
        // seventh tick resyncs from the menu.
        if (optimisticTicks > 0) {
            optimisticTicks--;
            return;
        }
        syncDisplayState();
    }

    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
        float partialTick) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight,
            MAIN_WIDTH, MAIN_HEIGHT);
        // Panel positions are relative to leftPos and topPos, which are 0, so they are local
        // layout coordinates. Panels are drawn before super so that widgets and labels sit on top
        // of them.
        drawPanel(guiGraphics, 10, 18, 170, 78);
        drawPanel(guiGraphics, 182, 18, 64, 78);
        drawPanel(guiGraphics, 10, 104, 170, 58);
        drawPanel(guiGraphics, 182, 104, 64, 206);
        super.extractContents(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * The configuration lines read the display fields, not the menu, so an edit shows at once.
     * Energy and the blocked reason are read from the menu each frame.
     */
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        guiGraphics.text(font, this.title, 12, 6, 0xFF404040, false);
        guiGraphics.text(font, Component.literal("Config"), 14, 22, 0xFFD9E5D9, false);
        guiGraphics.text(font, Component.literal("Pattern"), 188, 22, 0xFFD9E5D9, false);
        guiGraphics.text(font, Component.literal("Machine"), 14, 108, 0xFFD9E5D9, false);
        guiGraphics.text(font, Component.literal("Controls"), 188, 106, 0xFFD9E5D9, false);

        guiGraphics.text(font, Component.literal("Rotate"), 188, 166, 0xFFBFE0C2, false);
        guiGraphics.text(font, Component.literal("Size"), 188, 198, 0xFFBFE0C2, false);
        guiGraphics.text(font, Component.literal("Offset"), 188, 254, 0xFFBFE0C2, false);

        guiGraphics.text(font, Component.translatable("menu.valmerio_builder.shape", displayShape.name()), 14, 36, 0xFFE0F0E2,
            false);
        guiGraphics.text(font, Component.translatable("menu.valmerio_builder.mode", displayMode.name()), 14, 48, 0xFFE0F0E2,
            false);
        guiGraphics.text(font, Component.translatable("menu.valmerio_builder.dimensions", displayDimensions.getX(),
            displayDimensions.getY(), displayDimensions.getZ()), 14, 60, 0xFFE0F0E2, false);
        guiGraphics.text(font, Component.translatable("menu.valmerio_builder.offset", displayOffset.getX(), displayOffset.getY(),
            displayOffset.getZ()), 14, 72, 0xFFE0F0E2, false);
        // Rotation is shown in degrees: 3 quarter turns shows 270.
        guiGraphics.text(font, Component.translatable("menu.valmerio_builder.rotation", displayQuarterTurns * 90), 14, 84,
            0xFFE0F0E2, false);

        guiGraphics.text(font, Component.translatable("menu.valmerio_builder.energy", menu.getEnergyStored(), menu.getEnergyCapacity()),
            14, 120, 0xFFBFE0C2, false);
        // The reason text is cut to 142 pixels so that it fits inside the 170-wide Machine panel.
        guiGraphics.text(font, font.plainSubstrByWidth(
            Component.translatable(menu.getBlockedReason().translationKey()).getString(), 142), 14, 134, 0xFF9FCEAE, false);
    }

    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
        float partialTick) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
        float partialTick) {
        // Mouse positions are converted to local space so that hover checks line up with the
        // scaled layout: with origin 20 and scale 0.5, window x 120 becomes local x 200.
        int localMouseX = Mth.floor(toLocalMouseX(mouseX));
        int localMouseY = Mth.floor(toLocalMouseY(mouseY));
        // Contents, the carried item and the snapback item are drawn inside the
        // translate-and-scale transform. Both kinds of tooltip are drawn after popMatrix, at
        // window coordinates, so they are not scaled.
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(renderOriginX, renderOriginY);
        guiGraphics.pose().scale(uiScaleFactor, uiScaleFactor);
        extractContents(guiGraphics, localMouseX, localMouseY, partialTick);
        extractCarriedItem(guiGraphics, localMouseX, localMouseY);
        extractSnapbackItem(guiGraphics);
        guiGraphics.pose().popMatrix();
        extractControlTooltip(guiGraphics, mouseX, mouseY);
        extractTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return super.mouseScrolled(toLocalMouseX(mouseX), toLocalMouseY(mouseY), scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isInside) {
        return super.mouseClicked(toLocalMouseEvent(event), isInside);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // Drag amounts are distances, so they are only divided by the scale, with no origin
        // subtracted.
        return super.mouseDragged(toLocalMouseEvent(event), dragX / uiScaleFactor, dragY / uiScaleFactor);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return super.mouseReleased(toLocalMouseEvent(event));
    }

    /**
     * leftPos and topPos are 0 here, so these bounds are local layout coordinates, which match the
     * scaled drawing and the converted mouse events.
     */
    private void addControlButtons() {
        int controlX = leftPos + 186;
        int topY = topPos + 120;
        addRenderableWidget(
            actionButton("Shape", "tooltip.valmerio_builder.filler.shape", controlX, topY, 58, this::cycleShape));
        addRenderableWidget(
            actionButton("Mode", "tooltip.valmerio_builder.filler.mode", controlX, topY + 22, 58, this::toggleMode));

        addRenderableWidget(
            configButton("R-", "tooltip.valmerio_builder.filler.rotate_ccw", controlX, topY + 58, 26, -1, BlockPos.ZERO,
                BlockPos.ZERO));
        addRenderableWidget(
            configButton("R+", "tooltip.valmerio_builder.filler.rotate_cw", controlX + 30, topY + 58, 26, 1, BlockPos.ZERO,
                BlockPos.ZERO));
        addRenderableWidget(
            configButton("W-", "tooltip.valmerio_builder.filler.width_decrease", controlX, topY + 92, 18, 0,
                new BlockPos(-1, 0, 0), BlockPos.ZERO));
        addRenderableWidget(
            configButton("H-", "tooltip.valmerio_builder.filler.height_decrease", controlX + 20, topY + 92, 18, 0,
                new BlockPos(0, -1, 0), BlockPos.ZERO));
        addRenderableWidget(
            configButton("D-", "tooltip.valmerio_builder.filler.depth_decrease", controlX + 40, topY + 92, 18, 0,
                new BlockPos(0, 0, -1), BlockPos.ZERO));
        addRenderableWidget(
            configButton("W+", "tooltip.valmerio_builder.filler.width_increase", controlX, topY + 114, 18, 0,
                new BlockPos(1, 0, 0), BlockPos.ZERO));
        addRenderableWidget(
            configButton("H+", "tooltip.valmerio_builder.filler.height_increase", controlX + 20, topY + 114, 18, 0,
                new BlockPos(0, 1, 0), BlockPos.ZERO));
        addRenderableWidget(
            configButton("D+", "tooltip.valmerio_builder.filler.depth_increase", controlX + 40, topY + 114, 18, 0,
                new BlockPos(0, 0, 1), BlockPos.ZERO));
        addRenderableWidget(
            configButton("X-", "tooltip.valmerio_builder.filler.offset_x_negative", controlX, topY + 148, 18, 0,
                BlockPos.ZERO, new BlockPos(-1, 0, 0)));
        addRenderableWidget(
            configButton("Y-", "tooltip.valmerio_builder.filler.offset_y_negative", controlX + 20, topY + 148, 18, 0,
                BlockPos.ZERO, new BlockPos(0, -1, 0)));
        addRenderableWidget(
            configButton("Z-", "tooltip.valmerio_builder.filler.offset_z_negative", controlX + 40, topY + 148, 18, 0,
                BlockPos.ZERO, new BlockPos(0, 0, -1)));
        addRenderableWidget(
            configButton("X+", "tooltip.valmerio_builder.filler.offset_x_positive", controlX, topY + 170, 18, 0,
                BlockPos.ZERO, new BlockPos(1, 0, 0)));
        addRenderableWidget(
            configButton("Y+", "tooltip.valmerio_builder.filler.offset_y_positive", controlX + 20, topY + 170, 18, 0,
                BlockPos.ZERO, new BlockPos(0, 1, 0)));
        addRenderableWidget(
            configButton("Z+", "tooltip.valmerio_builder.filler.offset_z_positive", controlX + 40, topY + 170, 18, 0,
                BlockPos.ZERO, new BlockPos(0, 0, 1)));
    }

    /**
     * Adds a tooltip hit area of the same size as the button, 18 pixels high.
     */
    private Button actionButton(String label, String tooltipKey, int x, int y, int width, Runnable action) {
        this.controlTooltips.add(new ControlTooltip(x, y, width, 18, Component.translatable(tooltipKey)));
        return Button.builder(Component.literal(label), button -> action.run())
            .bounds(x, y, width, 18)
            .build();
    }

    /**
     * The lambda reads displayShape and displayMode when clicked and passes them on unchanged, so
     * sendConfig's assignments of shape and mode keep the current values, and only rotation, size
     * or offset changes.
     */
    private Button configButton(String label, String tooltipKey, int x, int y, int width, int rotationDelta,
        BlockPos sizeDelta, BlockPos offsetDelta) {
        this.controlTooltips.add(new ControlTooltip(x, y, width, 18, Component.translatable(tooltipKey)));
        return Button.builder(Component.literal(label),
                button -> sendConfig(rotationDelta, sizeDelta, offsetDelta, displayShape, displayMode))
            .bounds(x, y, width, 18)
            .build();
    }

    private void cycleShape() {
        FillerShapeType[] values = FillerShapeType.values();
        // Moves to the next enum value and wraps from the last back to the first.
        this.displayShape = values[(displayShape.ordinal() + 1) % values.length];
        this.optimisticTicks = 6;
        sendCurrentConfig();
    }

    private void toggleMode() {
        // Goes to ERASE from FILL and to FILL from any other mode.
        this.displayMode = displayMode == FillerMode.FILL ? FillerMode.ERASE : FillerMode.FILL;
        this.optimisticTicks = 6;
        sendCurrentConfig();
    }

    private void sendConfig(int rotationDelta, BlockPos sizeDelta, BlockPos offsetDelta, FillerShapeType shape, FillerMode mode) {
        // floorMod keeps the turn count in 0..3 even when the step is negative: 0 plus -1 gives 3.
        this.displayQuarterTurns = Math.floorMod(displayQuarterTurns + rotationDelta, 4);
        // Deltas are added component-wise: dimensions (3,1,1) with W+ become (4,1,1).
        this.displayDimensions = displayDimensions.offset(sizeDelta);
        this.displayOffset = displayOffset.offset(offsetDelta);
        this.displayShape = shape;
        this.displayMode = mode;
        this.optimisticTicks = 6;
        sendCurrentConfig();
    }

    /**
     * Sends the full configuration, not the deltas, tagged with the machine position from the
     * menu.
     */
    private void sendCurrentConfig() {
        ClientPacketDistributor.sendToServer(new SetFillerConfigC2SPayload(menu.getMachinePos(), displayShape,
                displayDimensions, displayQuarterTurns, displayOffset, displayMode));
    }

    /**
     * Overwrites all five display values with the menu's values, dropping any local edit not yet
     * reflected there.
     */
    private void syncDisplayState() {
        this.displayShape = currentShapeFromMenu();
        this.displayMode = currentModeFromMenu();
        this.displayDimensions = menu.getDimensions();
        this.displayOffset = menu.getOffset();
        this.displayQuarterTurns = menu.getQuarterTurns();
    }

    private FillerShapeType currentShapeFromMenu() {
        FillerShapeType[] values = FillerShapeType.values();
        // floorMod turns any int into a valid index: for an enum with n values, ordinal n+1 maps
        // to 1 and -1 maps to n-1.
        return values[Math.floorMod(menu.getShapeOrdinal(), values.length)];
    }

    private FillerMode currentModeFromMenu() {
        FillerMode[] values = FillerMode.values();
        return values[Math.floorMod(menu.getModeOrdinal(), values.length)];
    }

    private void drawPanel(GuiGraphicsExtractor guiGraphics, int x, int y, int width,
                           int height) {
        int left = leftPos + x;
        int top = topPos + y;
        int right = left + width;
        int bottom = top + height;
        // Draws a dark outer fill, then a lighter fill inset by 1 pixel, then 1-pixel edges: light
        // on the top and left, dark on the bottom and right, which gives a bevel.
        guiGraphics.fill(left, top, right, bottom, 0xB414171A);
        guiGraphics.fill(left + 1, top + 1, right - 1, bottom - 1, 0x8A20242A);
        guiGraphics.fill(left, top, right, top + 1, 0xCC7B8791);
        guiGraphics.fill(left, bottom - 1, right, bottom, 0xCC0A0C0F);
        guiGraphics.fill(left, top, left + 1, bottom, 0xCC7B8791);
        guiGraphics.fill(right - 1, top, right, bottom, 0xCC0A0C0F);
    }

    // Shrinks the screen to fit the window and centres it; rendering and input are then done in local coordinates.
    private void updateAdaptiveScale() {
        // A 12-pixel margin is kept. For a 400x300 window, widthScale is about 1.52 and
        // heightScale is 0.9, so the scale is 0.9, the origin x is floor((400-230.4)/2) = 84 and
        // the origin y is floor((300-288)/2) = 6.
        float widthScale = (width - 12.0F) / imageWidth;
        float heightScale = (height - 12.0F) / imageHeight;
        this.uiScaleFactor = Math.min(1.0F, Math.min(widthScale, heightScale));
        this.renderOriginX = Mth.floor((width - imageWidth * uiScaleFactor) * 0.5F);
        this.renderOriginY = Mth.floor((height - imageHeight * uiScaleFactor) * 0.5F);
        // The translation already places the layout, so leaving these nonzero would add the offset
        // a second time to everything drawn or hit-tested from them.
        this.leftPos = 0;
        this.topPos = 0;
    }

    private MouseButtonEvent toLocalMouseEvent(MouseButtonEvent event) {
        // Only the position is converted; the button info is kept as it is.
        return new MouseButtonEvent(toLocalMouseX(event.x()), toLocalMouseY(event.y()), event.buttonInfo());
    }

    private double toLocalMouseX(double mouseX) {
        return (mouseX - renderOriginX) / uiScaleFactor;
    }

    private double toLocalMouseY(double mouseY) {
        return (mouseY - renderOriginY) / uiScaleFactor;
    }

    private void extractControlTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The hit test uses local coordinates, but the tooltip is placed at the raw window
        // position. The first matching area wins.
        double localMouseX = toLocalMouseX(mouseX);
        double localMouseY = toLocalMouseY(mouseY);
        for (ControlTooltip tooltip : controlTooltips) {
            if (tooltip.contains(localMouseX, localMouseY)) {
                guiGraphics.setTooltipForNextFrame(font, tooltip.message(), mouseX, mouseY);
                return;
            }
        }
    }

    private record ControlTooltip(int x, int y, int width, int height, Component message) {
        boolean contains(double mouseX, double mouseY) {
            // Bounds are half-open: an area at x 186 with width 58 covers 186 up to, but not
            // including, 244.
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }
}
