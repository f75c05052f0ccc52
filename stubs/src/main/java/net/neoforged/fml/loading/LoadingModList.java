// Stand-in for FML's LoadingModList: the mods found at start, one per modId of each META-INF/neoforge.mods.toml on the classpath.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    private final Map<String, ModFileInfo> files = new HashMap<>();

    LoadingModList() {
        try {
            for (URL toml : Collections.list(LoadingModList.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = toml.openStream()) {
                    Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
                    while (m.find()) files.put(m.group(1), new ModFileInfo());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file that holds the mod, or null when no such mod is loaded. */
    public ModFileInfo getModFileById(String modId) { return files.get(modId); }
}
