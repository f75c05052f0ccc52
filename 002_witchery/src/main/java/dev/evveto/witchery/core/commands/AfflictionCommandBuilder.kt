/*
 * Builds a reusable "level" command branch for an affliction, with get and set subcommands that
 * take a target player and report through caller-supplied translation keys. The get subcommand
 * reads the level from the given AfflictionLeveling. The set subcommand limits the requested level
 * to 0..MAX_LEVEL while parsing, writes it, runs the onSet hook and then sends the confirmation.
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

    /**
     * onSet defaults to a no-op and runs after setLevel but before the confirmation message, so a
     * hook that throws stops the feedback from being sent.
     */
    fun levelSubcommand(
        leveling: AfflictionLeveling,
        getLevelKey: String,
        setLevelKey: String,
        onSet: (ServerPlayer, levelInput: Int) -> Unit = { _, _ -> }
    ): LiteralArgumentBuilder<CommandSourceStack> {
        return Commands.literal("level")
            .then(
                Commands.literal("get")
                    .then(
                        Commands.argument("player", EntityArgument.player())
                            .executes { ctx ->
                                val player = EntityArgument.getPlayer(ctx, "player")
                                val level = leveling.getLevel(player)
                                // Both translation keys receive the level as the first argument
                                // and the player's name as the second.
                                ctx.source.sendSuccess(
                                    { Component.translatable(getLevelKey, level, player.name.string) },
                                    true
                                )
                                // Returning 1 reports one successful execution to Brigadier.
                                1
                            }
                    )
            )
            .then(
                Commands.literal("set")
                    .then(
                        Commands.argument("player", EntityArgument.player())
                            .then(
                                Commands.argument("level", IntegerArgumentType.integer(0, leveling.MAX_LEVEL))
                                    .executes { ctx ->
                                        val player = EntityArgument.getPlayer(ctx, "player")
                                        // Out-of-range input such as -1 or MAX_LEVEL + 1 is
                                        // rejected by the integer argument before this executor
                                        // runs.
                                        val level = IntegerArgumentType.getInteger(ctx, "level")
                                        leveling.setLevel(player, level)
                                        onSet(player, level)

                                        ctx.source.sendSuccess(
                                            { Component.translatable(setLevelKey, level, player.name.string) },
                                            true
                                        )
                                        1
                                    }
                            )
                    )
            )
    }
}
