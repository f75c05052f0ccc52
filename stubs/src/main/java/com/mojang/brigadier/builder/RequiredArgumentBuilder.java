// Stand-in for Brigadier's RequiredArgumentBuilder: builds a node that reads a typed argument under a name.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    /**
     * Gives a CommandNode holding the type; Brigadier gives an ArgumentCommandNode, which can
     * carry suggestions.
     */
    @Override
    public CommandNode<S> build() { return withChildren(new CommandNode<>(name, type, command, requirement)); }
}
