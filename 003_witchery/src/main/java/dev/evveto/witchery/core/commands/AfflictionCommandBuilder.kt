/*
 * Builds a reusable Brigadier "level" subcommand with get and set branches for any
 * AfflictionLeveling. The get branch reads a player's level and reports it. The set branch accepts
 * only 0 to MAX_LEVEL, stores the value, runs the onSet callback, then reports.
 */
package dev.evveto.witchery.core.commands

import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import dev.evveto.witchery.core.api.AfflictionLeveling
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

object AfflictionCommandBuilder {
    fun levelSubcommand(
        leveling: AfflictionLeveling,
        getLevelKey: String,
        setLevelKey: String,
        onSet: (ServerPlayer, Int) -> Unit = { _, _ -> }
    ): LiteralArgumentBuilder<CommandSourceStack> =
        Commands.literal("level")
            .then(Commands.literal("get")
                .then(Commands.argument("player", EntityArgument.player())
                    .executes { ctx ->
                        val player = EntityArgument.getPlayer(ctx, "player")
                        val level = leveling.getLevel(player)
                        // The true flag also broadcasts the feedback to other operators; the
                        // message is built lazily through the supplier.
                        ctx.source.sendSuccess({
                            // Arguments are passed as level then player name, so the translation
                            // key's placeholders must follow that order.
                            Component.translatable(getLevelKey, level, player.name.string)
                        }, true)
                        // Returning 1 reports one successful execution to Brigadier.
                        1
                    }))
            .then(Commands.literal("set")
                .then(Commands.argument("player", EntityArgument.player())
                    .then(Commands.argument("level", IntegerArgumentType.integer(0, leveling.MAX_LEVEL))
                        .executes { ctx ->
                            val player = EntityArgument.getPlayer(ctx, "player")
                            // The argument type has already checked the range: with MAX_LEVEL 5,
                            // an input of 7 is rejected before this block runs.
                            val level = IntegerArgumentType.getInteger(ctx, "level")
                            leveling.setLevel(player, level)
                            // Runs after setLevel, so the callback sees the stored level; by
                            // default it does nothing.
                            onSet(player, level)
                            ctx.source.sendSuccess({
                                Component.translatable(setLevelKey, level, player.name.string)
                            }, true)
                            1
                        })))
}
