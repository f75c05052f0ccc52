// Stand-in for NeoForge's RegisterKeyMappingsEvent: posted on the mod bus at client start; a mapping registered here is clicked by its key.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void register(KeyMapping key) { KeyMapping.register(key); }
}
