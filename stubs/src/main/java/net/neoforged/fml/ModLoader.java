// Stand-in for FML's ModLoader: posts an event on every loaded mod's bus (here the one mod's).
package net.neoforged.fml;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class ModLoader {
    private static IEventBus modBus;

    private ModLoader() {}

    /** Called by the stand-in loader once it has built the mod's bus. */
    public static void setModBus(IEventBus bus) { modBus = bus; }

    public static <T extends Event & IModBusEvent> T postEvent(T event) { return modBus.post(event); }
}
