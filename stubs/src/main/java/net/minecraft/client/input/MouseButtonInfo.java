// Stand-in for Minecraft's MouseButtonInfo: a mouse button (GLFW number) and the modifier keys held with it.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
