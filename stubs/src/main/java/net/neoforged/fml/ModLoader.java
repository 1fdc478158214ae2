// Plain stand-in for NeoForge's mod loader (net.neoforged.fml.ModLoader), written for this mod; not the real one.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Loads the one mod on the class path as the loader does: its id from META-INF/neoforge.mods.toml,
 * its @Mod class constructed with a mod bus and container, then the registration events.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {
    }

    public static ModContainer load(Dist dist) {
        FMLEnvironment.dist = dist;
        // The game's own content is registered before any mod's.
        List.of(Items.AIR, BlockEntityType.SIGN, DataComponents.CUSTOM_NAME);
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            Matcher matcher = MOD_ID.matcher(text);
            if (!matcher.find()) {
                throw new IllegalStateException("No modId in neoforge.mods.toml");
            }
            // Only the first modId in the file is used, while FML reads every mods entry the file
            // declares.
            String modId = matcher.group(1);
            Class<?> modClass = findModClass(Path.of(toml.toURI()).getParent().getParent(), modId);
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId, modBus);
            // This stub finds only a constructor taking exactly IEventBus and ModContainer, while
            // FML also accepts other argument sets, such as ones with Dist or none at all.
            container.instance = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            for (Registry<?> registry : BuiltInRegistries.IN_ORDER) {
                modBus.post(new net.neoforged.neoforge.registries.RegisterEvent(registry));
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
            capabilities.registerBlockEntity(Capabilities.Item.BLOCK, BlockEntityType.CHEST, (chest, side) -> chest.getItemHandler());
            modBus.post(capabilities);
            if (dist.isClient()) {
                modBus.post(new RegisterMenuScreensEvent());
                modBus.post(new EntityRenderersEvent.RegisterRenderers());
            }
            return container;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    /**
     * Finds the class annotated @Mod(modId) among the classes beside the mods.toml, reading class
     * files for the annotation before loading any class.
     */
    private static Class<?> findModClass(Path root, String modId) throws IOException, ClassNotFoundException {
        byte[] marker = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                byte[] bytes;
                try (InputStream in = Files.newInputStream(file)) {
                    bytes = in.readAllBytes();
                }
                // FML finds @Mod classes by scanning class files with ASM, while this stub only
                // searches the raw bytes for the annotation descriptor before it loads the class.
                if (!contains(bytes, marker)) {
                    continue;
                }
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    return type;
                }
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    private static boolean contains(byte[] bytes, byte[] marker) {
        outer:
        for (int i = 0; i + marker.length <= bytes.length; i++) {
            for (int j = 0; j < marker.length; j++) {
                if (bytes[i + j] != marker[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
