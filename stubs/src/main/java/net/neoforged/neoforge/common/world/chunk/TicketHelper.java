// Stand-in for NeoForge's TicketHelper: the saved tickets of one controller in a level, by owner, handed to its validation callback.
package net.neoforged.neoforge.common.world.chunk;

import java.util.Map;
import java.util.UUID;

public interface TicketHelper {
    /** Each owner's tickets (the stand-in keeps which are ticking as the value). */
    Map<UUID, ?> getEntityTickets();

    void removeAllTickets(UUID owner);
}
