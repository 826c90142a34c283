// Stand-in for Minecraft's MutableComponent: literal text, or a key it translates through every assets/*/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * The style is ignored in this stub, while Minecraft's withStyle applies the formatting to the
     * component's style.
     */
    public MutableComponent withStyle(ChatFormatting style) { return this; }

    @Override
    public String getString() {
        if (args == null) return text;
        String pattern = language().getOrDefault(text, text);
        return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL root : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        language.putAll(new Gson().fromJson(Files.readString(lang), Map.class));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
