// Stand-in for Minecraft's EntityArgument: a command argument naming one player, by name or as @s (the source itself).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static EntityArgument player() { return new EntityArgument(); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            // Only @s parses in this stub; Minecraft's parser also takes @p, @a, @r and @e, with
            // bracketed options.
            if (!reader.canRead() || reader.peek() != 's') throw EntitySelector.UNKNOWN_SELECTOR.create();
            reader.skip();
            return new EntitySelector(null);
        }
        return new EntitySelector(reader.readUnquotedString());
    }
}
