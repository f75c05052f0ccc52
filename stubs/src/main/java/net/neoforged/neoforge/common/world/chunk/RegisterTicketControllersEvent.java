// Stand-in for NeoForge's RegisterTicketControllersEvent: posted on the mod bus at start; only the controllers registered are allowed to force chunks.
package net.neoforged.neoforge.common.world.chunk;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterTicketControllersEvent extends Event implements IModBusEvent {
    public void register(TicketController controller) { TicketController.REGISTERED.add(controller); }
}
