// Stand-in for authlib's GameProfile: a player's account id and name (no skin properties here).
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
