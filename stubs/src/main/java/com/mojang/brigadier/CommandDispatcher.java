// Stand-in for Brigadier's CommandDispatcher: the tree of commands that a source's input is parsed and run against.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root;

    public CommandDispatcher() { this(new CommandNode<>("", null, null, s -> true)); }

    public CommandDispatcher(CommandNode<S> root) { this.root = root; }

    public CommandNode<S> getRoot() { return root; }

    /** Adds the command under the root; a command of the same name merges with it. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the line against the tree as the source and runs the command it reaches; its result is returned. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = parse(root, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    /**
     * Walks the children the source may use, in the order they were added, each reading the next
     * word; the first path that ends with a command at the end of the line wins. When none does,
     * the first error an argument gave is raised, else an unknown command (at the root) or an
     * incorrect argument.
     */
    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().create();
            return node.getCommand();
        }
        if (node != root) {
            if (reader.peek() != ' ') throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().create();
            reader.skip();
        }
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> read = new HashMap<>(arguments);
            try {
                if (!child.read(reader, read)) continue;
                Command<S> command = parse(child, reader, source, read);
                arguments.putAll(read);
                return command;
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        if (error != null) throw error;
        throw (node == root ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand()
            : CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument()).create();
    }
}
