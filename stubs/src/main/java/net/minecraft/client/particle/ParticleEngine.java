// Stand-in for Minecraft's ParticleEngine: the client's particle manager, holding each particle type's sprite set by id (particles are not drawn here).
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class ParticleEngine {
    private final Map<Identifier, SpriteSet> spriteSets = new HashMap<>();
}
