// Stand-in for Neo Vitae's API entry: each player's anima (soul essence), by player id.
package com.breakinblocks.neovitae.api;

import com.breakinblocks.neovitae.api.soul.Anima;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class NeoVitaeAPI {
    private static final NeoVitaeAPI INSTANCE = new NeoVitaeAPI();

    private final Map<UUID, Anima> animas = new HashMap<>();

    public static NeoVitaeAPI getInstance() { return INSTANCE; }

    public Anima getAnima(UUID player) { return animas.computeIfAbsent(player, id -> new Anima()); }
}
