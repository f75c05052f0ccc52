// Stand-in for authlib's PropertyMap: a profile's signed properties by name (such as "textures"); the stand-in has no session service, so profiles carry none unless given.
package com.mojang.authlib.properties;

import java.util.Map;

public record PropertyMap(Map<String, String> values) {
    public PropertyMap() { this(Map.of()); }

    public boolean containsKey(String name) { return values.containsKey(name); }
}
