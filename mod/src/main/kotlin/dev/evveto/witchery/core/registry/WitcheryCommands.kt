package dev.evveto.witchery.core.registry

import com.mojang.brigadier.CommandDispatcher
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.commands.InfusionArgumentType
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument

/**
 * The mod's commands, under /witchery, for game masters:
 * `infusion set <player> <infusion>` gives the player that infusion, keeping the charge it holds.
 */
object WitcheryCommands {
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.literal(Witchery.MODID)
                .requires { it.hasPermission(Commands.LEVEL_GAMEMASTERS) }
                .then(Commands.literal("infusion")
                    .then(Commands.literal("set")
                        .then(Commands.argument("player", EntityArgument.player())
                            .then(Commands.argument("infusion", InfusionArgumentType.infusionType())
                                .executes { ctx ->
                                    val player = EntityArgument.getPlayer(ctx, "player")
                                    val type = InfusionArgumentType.getInfusionType(ctx, "infusion")
                                    InfusionPlayerAttachment.setData(player, InfusionPlayerAttachment.getData(player).copy(type = type))
                                    1
                                }))))
        )
    }
}
