// Stand-in for Minecraft's ContextKey: names one typed value of a context (a loot context's parameters, a render state's extra data).
package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

public record ContextKey<T>(Identifier name) {
}
