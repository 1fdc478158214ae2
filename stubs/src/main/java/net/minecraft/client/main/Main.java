// Plain stand-in for the game's start (net.minecraft.client.main.Main), written for this mod; not the real one.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * Loads the mod, opens a world, then takes one player action per line of standard input and
 * prints what the player sees or hears.
 */
public final class Main {
    private Main() {
    }

    /**
     * args is never read here, whereas the game's own Main parses its launch options from it.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                execute(line.trim());
            }
        }
    }

    /** Loads the mod on the client, prints its creative tab and joins a new world. */
    public static void start() {
        ModContainer mod = ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = Minecraft.getInstance();
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().stream().filter(id -> id.getNamespace().equals(mod.getModId())).forEach(id -> {
            var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            StringBuilder items = new StringBuilder();
            tab.getDisplayItems().forEach(stack -> items.append(items.length() == 0 ? "" : ", ").append(stack.getHoverName().getString()));
            minecraft.show("creative tab " + tab.getDisplayName().getString() + ": " + items);
        });
        minecraft.joinWorld(new MinecraftServer(UUID.nameUUIDFromBytes("player".getBytes(StandardCharsets.UTF_8))));
    }

    /** One player action. */
    public static void execute(String line) {
        String[] words = line.split(" ");
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer player = server.getPlayer();
        switch (words[0]) {
            case "give" -> player.getInventory().add(new ItemStack(item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
            case "select" -> player.getInventory().setSelectedSlot(Integer.parseInt(words[1]));
            case "swap" -> {
                ItemStack main = player.getMainHandItem();
                player.setItemInHand(InteractionHand.MAIN_HAND, player.getOffhandItem());
                player.setItemInHand(InteractionHand.OFF_HAND, main);
            }
            case "face" -> player.setDirection(Direction.byName(words[1]));
            case "tp" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "sneak" -> player.setShiftKeyDown(words[1].equals("on"));
            case "use" -> minecraft.useItemOn(pos(words, 1), words.length > 4 ? Direction.byName(words[4]) : Direction.UP);
            case "break" -> server.overworld().destroyBlock(pos(words, 1), true);
            case "look" -> minecraft.lookAt(pos(words, 1));
            case "sign" -> {
                if (server.overworld().getBlockEntity(pos(words, 1)) instanceof SignBlockEntity sign) {
                    sign.setText(sign.getFrontText().setMessage(0, net.minecraft.network.chat.Component.literal(rest(line, 4))), true);
                    server.overworld().sendBlockUpdated(sign.getBlockPos(), sign.getBlockState(), sign.getBlockState(), 3);
                }
            }
            case "insert" -> insert(server, pos(words, 1), item(words[4]), Integer.parseInt(words[5]));
            case "type" -> minecraft.typeText(rest(line, 1));
            case "key" -> minecraft.keyPressed(switch (words[1]) {
                case "enter" -> KeyEvent.KEY_ENTER;
                case "escape" -> KeyEvent.KEY_ESCAPE;
                case "backspace" -> KeyEvent.KEY_BACKSPACE;
                default -> KeyEvent.KEY_TAB;
            });
            case "click" -> report(minecraft.click(rest(line, 1)), "no \"" + rest(line, 1) + "\" on screen");
            case "hover" -> report(minecraft.hover(rest(line, 1)), "no \"" + rest(line, 1) + "\" on screen");
            case "scroll" -> minecraft.scroll(Double.parseDouble(words[1]));
            case "pickup", "shift" -> {
                if (player.containerMenu != null) {
                    player.containerMenu.clicked(Integer.parseInt(words[1]), 0,
                        words[0].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP, player);
                    player.containerMenu.broadcastChanges();
                }
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    minecraft.tick();
                }
            }
            case "frame" -> minecraft.frame().forEach(minecraft::show);
            case "block" -> minecraft.show("block " + pos(words, 1) + ": " + server.overworld().getBlockState(pos(words, 1)));
            case "inv" -> inventory(minecraft, player);
            case "reload" -> server.reload();
            default -> minecraft.show("unknown action: " + words[0]);
        }
        minecraft.syncPlayer();
    }

    /** A hopper above the block pushes the items into its item capability. */
    private static void insert(MinecraftServer server, BlockPos pos, Item item, int count) {
        ResourceHandler<ItemResource> handler = server.overworld().getCapability(Capabilities.Item.BLOCK, pos, Direction.UP);
        if (handler == null) {
            Minecraft.getInstance().show("nothing takes items at " + pos);
            return;
        }
        int inserted = 0;
        try (Transaction transaction = Transaction.openRoot()) {
            for (int index = 0; index < handler.size() && inserted < count; index++) {
                inserted += handler.insert(index, ItemResource.of(item), count - inserted, transaction);
            }
            transaction.commit();
        }
        Minecraft.getInstance().show("inserted " + inserted + " of " + count + " " + item);
    }

    private static void inventory(Minecraft minecraft, ServerPlayer player) {
        for (int slot = 0; slot <= player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = slot < player.getInventory().getContainerSize() ? player.getInventory().getItem(slot) : player.getOffhandItem();
            if (stack.isEmpty()) {
                continue;
            }
            StringBuilder text = new StringBuilder(slot == player.getInventory().getContainerSize() ? "off hand" : "slot " + slot)
                .append(": ").append(stack.getCount()).append(" ").append(stack.getItem());
            stack.getTooltipLines().forEach(tooltip -> text.append(" | ").append(tooltip.getString()));
            var modelData = stack.get(net.minecraft.core.component.DataComponents.CUSTOM_MODEL_DATA);
            if (modelData != null) {
                text.append(" | model data ").append(modelData.floats());
            }
            minecraft.show(text.toString());
        }
    }

    private static void report(boolean done, String otherwise) {
        if (!done) {
            Minecraft.getInstance().show(otherwise);
        }
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /** The line after its first n words. */
    private static String rest(String line, int words) {
        String rest = line;
        for (int i = 0; i < words; i++) {
            rest = rest.indexOf(' ') < 0 ? "" : rest.substring(rest.indexOf(' ') + 1);
        }
        return rest;
    }
}
