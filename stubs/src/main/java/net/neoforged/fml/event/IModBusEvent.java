// Stand-in for FML's IModBusEvent: marks events that are posted on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
