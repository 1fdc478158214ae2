// Plain stand-in for Minecraft's net.minecraft.locale.Language, written for this mod; not the real one.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * en_us translations read from every assets/<namespace>/lang/en_us.json on the class path. A missing
 * key shows the key itself.
 */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    /** Fills %s in order; a key with no entry is shown as it is. */
    public String format(String key, Object... args) {
        String pattern = entries.get(key);
        if (pattern == null) {
            return key;
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.startsWith("%s", i)) {
                out.append(next < args.length ? args[next++] : "");
                i++;
            } else {
                out.append(pattern.charAt(i));
            }
        }
        return out.toString();
    }

    private void load() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                // Only roots on the file system are read, so lang files packed inside jars are
                // skipped, whereas the game reads its assets from jars too.
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                java.io.File[] namespaces = new java.io.File(root.toURI()).listFiles();
                for (java.io.File namespace : namespaces == null ? new java.io.File[0] : namespaces) {
                    java.io.File lang = new java.io.File(namespace, "lang/en_us.json");
                    if (lang.isFile()) {
                        try (InputStream in = new java.io.FileInputStream(lang)) {
                            parseFlatJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read language files", e);
        }
    }

    /** Reads a JSON object whose values are all strings. */
    private void parseFlatJson(String json) {
        int[] at = {json.indexOf('{') + 1};
        while (true) {
            int quote = json.indexOf('"', at[0]);
            if (quote < 0) {
                return;
            }
            at[0] = quote + 1;
            String key = readString(json, at);
            at[0] = json.indexOf('"', json.indexOf(':', at[0])) + 1;
            entries.put(key, readString(json, at));
        }
    }

    private static String readString(String json, int[] at) {
        StringBuilder out = new StringBuilder();
        int i = at[0];
        while (json.charAt(i) != '"') {
            char c = json.charAt(i++);
            if (c == '\\') {
                char escaped = json.charAt(i++);
                // Only n, t and u escapes are translated; any other escaped letter, such as r or
                // b, is kept as the bare letter, where a JSON parser would give a control
                // character.
                switch (escaped) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(json.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> out.append(escaped);
                }
            } else {
                out.append(c);
            }
        }
        at[0] = i + 1;
        return out.toString();
    }
}
