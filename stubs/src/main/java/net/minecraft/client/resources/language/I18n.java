// Stand-in for Minecraft's I18n: the client's translations; no language is loaded here, so a key reads as itself.
package net.minecraft.client.resources.language;

public class I18n {
    public static String get(String key, Object... args) { return key; }
}
