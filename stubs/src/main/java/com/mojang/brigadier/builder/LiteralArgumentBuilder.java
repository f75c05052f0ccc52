// Stand-in for Brigadier's LiteralArgumentBuilder: builds a node matched by one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }

    /**
     * Gives a null-typed CommandNode; Brigadier gives a LiteralCommandNode.
     */
    @Override
    public CommandNode<S> build() { return withChildren(new CommandNode<>(literal, null, command, requirement)); }
}
