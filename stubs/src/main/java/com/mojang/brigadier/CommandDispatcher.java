// Stand-in for Brigadier's CommandDispatcher: the tree of commands that a source's input is parsed and run against.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
