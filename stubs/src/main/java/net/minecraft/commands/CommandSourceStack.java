// Stand-in for Minecraft's CommandSourceStack: who runs a command (the console or an entity), with its permission level; what the command sends back is kept in messages.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    /** The feedback sent to this source, in order; failures are red. */
    public final List<Component> messages;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) { this(server, entity, permissionLevel, new ArrayList<>()); }

    private CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, List<Component> messages) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.messages = messages;
    }

    /** The same source at another permission level (its feedback goes to the same place). */
    public CommandSourceStack withPermission(int permissionLevel) { return new CommandSourceStack(server, entity, permissionLevel, messages); }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public MinecraftServer getServer() { return server; }

    /** The entity running the command, or null for the console. */
    public Entity getEntity() { return entity; }

    /** Feedback of a command that worked; the game would also tell the other operators when allowLogging is set. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { messages.add(message.get()); }

    /** The player running the command, or null when it is not a player. */
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer player ? player : null; }

    public void sendFailure(Component message) { messages.add(message.withStyle(ChatFormatting.RED)); }
}
