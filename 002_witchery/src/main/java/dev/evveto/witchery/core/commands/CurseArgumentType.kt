/*
 * Lets commands take a curse by its registry identifier. parse reads an identifier and looks it up
 * in the curse registry, failing with a translated unknown-argument error when there is no match.
 * Suggestions and examples both come from that registry's keys. The companion's getCurse reads the
 * already parsed Curse back from the command context by argument name.
 */
package dev.evveto.witchery.core.commands

import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import dev.evveto.witchery.core.api.Curse
import dev.evveto.witchery.core.registry.WitcheryCurseRegistry
import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import java.util.Locale
import java.util.concurrent.CompletableFuture

class CurseArgumentType : ArgumentType<Curse> {

    override fun parse(reader: StringReader): Curse {
        // Identifier.read consumes the token from the reader, and a malformed identifier throws
        // here before any registry lookup.
        val input = Identifier.read(reader)
        val curse = WitcheryCurseRegistry.CURSE_REGISTRY.getValue(input)
            ?: throw CommandSyntaxException(
                CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument(),
                Component.translatable("witchery.curse.no_exist", input)
            )

        return curse
    }

    override fun <S : Any> listSuggestions(
        context: CommandContext<S>?,
        builder: SuggestionsBuilder
    ): CompletableFuture<Suggestions> {
        val input = builder.remaining

        for (curse in WitcheryCurseRegistry.CURSE_REGISTRY.entrySet()) {
            val curseId: String = curse.key.identifier().toString()
            // This is a plain prefix match on the full id including its namespace, so typing the
            // namespace and colon lists all of its curses, while typing only the path part matches
            // nothing.
            if (curseId.startsWith(input)) {
                builder.suggest(curseId)
            }
        }

        return builder.buildFuture()
    }


    companion object {

        fun curseType() = CurseArgumentType()

        fun getCurse(context: CommandContext<CommandSourceStack>, name: String): Curse {
            return context.getArgument(name, Curse::class.java)
        }

    }

    /**
     * Examples are lowercased, while suggestions use the id text as stored.
     */
    override fun getExamples(): Collection<String> {
        return WitcheryCurseRegistry.CURSE_REGISTRY.entrySet().map { curse ->
            curse.key.identifier().toString().lowercase(Locale.ROOT)
        }
    }
}
