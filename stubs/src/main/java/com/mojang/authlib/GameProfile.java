// Stand-in for authlib's GameProfile: a player's account id and name, with its properties (a skin's textures; none here unless given).
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;
import java.util.UUID;

public record GameProfile(UUID id, String name, PropertyMap properties) {
    public GameProfile(UUID id, String name) { this(id, name, new PropertyMap()); }
}
