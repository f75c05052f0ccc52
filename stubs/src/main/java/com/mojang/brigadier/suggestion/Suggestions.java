// Stand-in for Brigadier's Suggestions: the completions a builder collected.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> texts) {}
