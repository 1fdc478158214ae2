// Plain stand-in for Minecraft's net.minecraft.client.Minecraft, written for this mod; not the real one.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The game client: its level and player, the open screen with its input, frames, and what the
 * player sees or hears, printed as it happens. It plays on an integrated server.
 */
public final class Minecraft {
    public static final int WINDOW_WIDTH = 427;
    public static final int WINDOW_HEIGHT = 240;
    private static Minecraft instance;

    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen screen;
    /** Every line shown to the player so far. */
    public final List<String> shown = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();
    private PrintStream out = System.out;
    private MinecraftServer server;
    @Nullable
    private BlockPos lookedAt;
    private double mouseX = -1;
    private double mouseY = -1;

    private Minecraft() {
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public void setOutput(PrintStream out) {
        this.out = out;
    }

    public void show(String line) {
        shown.add(line);
        out.println(line);
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }

    /** Joins the server's world: a client level copied from the server's, and the local player. */
    public void joinWorld(MinecraftServer server) {
        this.server = server;
        level = new ClientLevel();
        level.setGameTime(server.overworld().getGameTime());
        // Every block reaches the new client level the way a later change would.
        server.overworld().forEachBlock((pos, state) -> server.sendBlockChange(pos));
        player = new LocalPlayer(level, server.getPlayer().getUUID());
        syncPlayer();
    }

    /** Copies the server player's stacks, hotbar choice, facing and sneaking to the local player. */
    public void syncPlayer() {
        ServerPlayer serverPlayer = server.getPlayer();
        Inventory from = serverPlayer.getInventory();
        for (int slot = 0; slot < from.getContainerSize(); slot++) {
            player.getInventory().setItem(slot, from.getItem(slot).copy());
        }
        player.getInventory().setSelectedSlot(from.getSelectedSlot());
        player.setItemInHand(InteractionHand.OFF_HAND, serverPlayer.getOffhandItem().copy());
        player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        player.setDirection(serverPlayer.getDirection());
        player.setShiftKeyDown(serverPlayer.isSecondaryUseActive());
    }

    /** Replaces the open screen; the old one is told it was removed, the new one is laid out. */
    public void setScreen(@Nullable Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null) {
            old.removed();
        }
        if (next != null) {
            next.init(this, WINDOW_WIDTH, WINDOW_HEIGHT);
            show("screen: " + next.getTitle().getString());
        } else if (old != null) {
            show("screen closed");
        }
    }

    /** The server opened a menu: build the client menu from its extra data and open its screen. */
    public AbstractContainerMenu openMenu(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        AbstractContainerMenu menu = type.create(containerId, player.getInventory(), extraData);
        setScreen(MenuScreens.create(menu, player.getInventory(), title));
        player.containerMenu = menu;
        return menu;
    }

    /** One game tick on both sides. */
    public void tick() {
        server.tick();
        level.setGameTime(server.overworld().getGameTime());
        runTasks();
        if (screen != null) {
            screen.tick();
        }
        syncPlayer();
    }

    /** A right-click on a block face: the client runs the use first, then the server. */
    public void useItemOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(pos, face);
        player.useItemOn(hit);
        runTasks();
        server.getPlayer().useItemOn(hit);
        afterInput();
    }

    public void lookAt(@Nullable BlockPos pos) {
        this.lookedAt = pos;
    }

    public void keyPressed(int key) {
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key, 0, 0));
        }
        afterInput();
    }

    public void typeText(String text) {
        text.codePoints().forEach(codepoint -> {
            if (screen != null) {
                screen.charTyped(new CharacterEvent(codepoint, 0));
            }
        });
    }

    /** Presses and releases the left button where the open screen drew that label. */
    public boolean click(String label) {
        if (!hover(label)) {
            return false;
        }
        Screen clicked = screen;
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(0, 0));
        clicked.mouseClicked(event, false);
        clicked.mouseReleased(event);
        afterInput();
        return true;
    }

    /** Moves the mouse to where the open screen drew that label; false when it drew none. */
    public boolean hover(String label) {
        if (screen == null) {
            return false;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0.0F);
        for (GuiGraphicsExtractor.Text text : graphics.texts()) {
            if (text.text().equals(label)) {
                mouseX = text.x();
                mouseY = text.y();
                return true;
            }
        }
        return false;
    }

    public void scroll(double amount) {
        if (screen != null) {
            screen.mouseScrolled(mouseX, mouseY, 0.0D, amount);
        }
    }

    /** Runs the work the input queued on either side; the start then syncs the player. */
    private void afterInput() {
        runTasks();
        server.runTasks();
        runTasks();
    }

    /** Renders one frame and returns what it holds: the screen's texts and tooltip, then the world's lines and moving blocks. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> frame() {
        List<String> lines = new ArrayList<>();
        if (screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0.0F);
            lines.add("screen " + screen.getTitle().getString());
            for (GuiGraphicsExtractor.Text text : graphics.texts()) {
                lines.add(String.format(Locale.ROOT, "  text \"%s\" at %.0f,%.0f", text.text(), text.x(), text.y()));
            }
            if (graphics.tooltip() != null) {
                lines.add("  tooltip \"" + graphics.tooltip() + "\"");
            }
            graphics.missingTextures().forEach(texture -> lines.add("  missing texture " + texture));
        }
        Vec3 camera = player.position().add(0.0D, 1.62D, 0.0D);
        gameRenderer.getMainCamera().setPosition(camera);
        CameraRenderState cameraState = new CameraRenderState();
        cameraState.pos = camera;
        SubmitNodeCollector collector = new SubmitNodeCollector(camera);
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockEntityRendererProvider provider = BlockEntityRenderers.PROVIDERS.get(blockEntity.getType());
            if (provider == null) {
                continue;
            }
            BlockEntityRenderer renderer = renderers.computeIfAbsent(blockEntity.getType(),
                type -> provider.create(new BlockEntityRendererProvider.Context()));
            BlockEntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(blockEntity, state, 0.0F, camera, null);
            PoseStack poseStack = new PoseStack();
            BlockPos pos = blockEntity.getBlockPos();
            poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
            renderer.submit(state, poseStack, collector, cameraState);
        }
        if (lookedAt != null && !level.getBlockState(lookedAt).isAir()) {
            ExtractBlockOutlineRenderStateEvent outline =
                NeoForge.EVENT_BUS.post(new ExtractBlockOutlineRenderStateEvent(lookedAt, gameRenderer.getMainCamera()));
            for (ExtractBlockOutlineRenderStateEvent.CustomBlockOutlineRenderer renderer : outline.getCustomRenderers()) {
                renderer.render(null, collector, new PoseStack(), false, null);
            }
        }
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(new PoseStack(), collector));
        // Every box is drawn as its twelve edges, so each 24 vertices are one box.
        List<Vec3> vertices = collector.lineVertices();
        for (int start = 0; start + 24 <= vertices.size(); start += 24) {
            double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
            double[] max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
            for (Vec3 vertex : vertices.subList(start, start + 24)) {
                double[] at = {vertex.x, vertex.y, vertex.z};
                for (int axis = 0; axis < 3; axis++) {
                    min[axis] = Math.min(min[axis], at[axis]);
                    max[axis] = Math.max(max[axis], at[axis]);
                }
            }
            lines.add(String.format(Locale.ROOT, "  box %.2f %.2f %.2f to %.2f %.2f %.2f",
                min[0], min[1], min[2], max[0], max[1], max[2]));
        }
        collector.movingBlocks().forEach(moving -> lines.add("  moving " + moving));
        return lines;
    }
}
