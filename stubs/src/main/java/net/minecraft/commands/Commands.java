// Stand-in for Minecraft's Commands: the server's command tree (a Brigadier dispatcher), filled by RegisterCommandsEvent when the server starts.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
}
