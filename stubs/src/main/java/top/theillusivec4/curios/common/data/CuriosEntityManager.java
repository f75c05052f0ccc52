// Stand-in for Curios's entity slot data: on each data-pack reload it reads every pack's curios/entities/*.json (the entities named and the slots they get); a curios inventory is made with the slots its wearer's type gets.
package top.theillusivec4.curios.common.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;

public final class CuriosEntityManager {
    private static final Map<Identifier, Set<String>> SLOTS = new HashMap<>();

    private CuriosEntityManager() {}

    /** Reads the assignments of every pack: an entity type gets each slot any file names for it. */
    public static void reload(ResourceManager resources) {
        SLOTS.clear();
        resources.listResourceStacks("curios/entities", id -> id.getPath().endsWith(".json")).values().forEach(stack -> stack.forEach(resource -> {
            try (Reader reader = resource.openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (JsonElement entity : json.getAsJsonArray("entities")) {
                    Set<String> slots = SLOTS.computeIfAbsent(Identifier.parse(entity.getAsString()), k -> new LinkedHashSet<>());
                    json.getAsJsonArray("slots").forEach(slot -> slots.add(slot.getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }));
    }

    /** The slots the loaded assignments give entities of the type, in the order they were named. */
    public static Set<String> slots(EntityType<?> type) { return SLOTS.getOrDefault(BuiltInRegistries.ENTITY_TYPE.getKey(type), Set.of()); }
}
