// Stand-in for Brigadier's LiteralMessage: a message of plain text.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {}
