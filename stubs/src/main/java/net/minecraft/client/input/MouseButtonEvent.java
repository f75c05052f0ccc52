// Stand-in for Minecraft's MouseButtonEvent: where the cursor was (GUI-scaled) and which button acted.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
}
