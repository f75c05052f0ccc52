package dev.evveto.witchery.core.registry

import com.mojang.brigadier.CommandDispatcher
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.commands.AfflictionCommandBuilder
import dev.evveto.witchery.core.commands.InfusionArgumentType
import dev.evveto.witchery.feature.affliction.vampire.VampireLeveling
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfLeveling
import dev.evveto.witchery.core.commands.CurseArgumentType
import dev.evveto.witchery.feature.curse.CursePlayerAttachment
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.commands.synchronization.ArgumentTypeInfo
import net.minecraft.commands.synchronization.ArgumentTypeInfos
import net.minecraft.commands.synchronization.SingletonArgumentInfo
import net.minecraft.core.registries.Registries
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's commands, under /witchery, for game masters:
 * `infusion set <player> <infusion>` gives the player that infusion, keeping the charge it holds;
 * `vampire level get|set <player> [<level>]` and `werewolf level get|set <player> [<level>]` read
 * or set the player's affliction level (0 to the affliction's last).
 * `curse add <player> <curse>` puts that curse on the player, the one running it as its source.
 * The infusion and curse arguments are registered argument types, so the command tree can be sent
 * to the clients.
 */
object WitcheryCommands {
    val ARGUMENT_TYPES: DeferredRegister<ArgumentTypeInfo<*, *>> = DeferredRegister.create(Registries.COMMAND_ARGUMENT_TYPE, Witchery.MODID)

    init {
        ARGUMENT_TYPES.register("infusion") { -> ArgumentTypeInfos.registerByClass(InfusionArgumentType::class.java, SingletonArgumentInfo.contextFree(InfusionArgumentType::infusionType)) }
        ARGUMENT_TYPES.register("curse") { -> ArgumentTypeInfos.registerByClass(CurseArgumentType::class.java, SingletonArgumentInfo.contextFree(CurseArgumentType::curseType)) }
    }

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
                .then(Commands.literal("vampire").then(AfflictionCommandBuilder.levelSubcommand(
                    VampireLeveling, "witchery.command.vampire.level.get", "witchery.command.vampire.level.set")))
                .then(Commands.literal("werewolf").then(AfflictionCommandBuilder.levelSubcommand(
                    WerewolfLeveling, "witchery.command.werewolf.level.get", "witchery.command.werewolf.level.set")))
                .then(Commands.literal("curse")
                    .then(Commands.literal("add")
                        .then(Commands.argument("player", EntityArgument.player())
                            .then(Commands.argument("curse", CurseArgumentType.curseType())
                                .executes { ctx ->
                                    val curse = CurseArgumentType.getCurse(ctx, "curse")
                                    val id = WitcheryCurseRegistry.CURSE_REGISTRY.getKey(curse)!!
                                    if (CursePlayerAttachment.addCurse(EntityArgument.getPlayer(ctx, "player"), id, ctx.source.player)) 1 else 0
                                }))))
        )
    }
}
