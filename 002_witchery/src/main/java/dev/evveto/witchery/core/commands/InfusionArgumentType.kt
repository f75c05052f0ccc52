/*
 * Lets commands take an infusion type by registry identifier. parse reads an identifier, resolves
 * it in the infusion registry and throws a translated syntax error when it is unknown. Suggestions
 * and examples list that registry's keys. The companion's getInfusionType retrieves the parsed
 * value from the context, so the name it is given must match the one the argument was registered
 * under.
 */
package dev.evveto.witchery.core.commands

import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.feature.infusion.InfusionType
import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import java.util.Locale
import java.util.concurrent.CompletableFuture

class InfusionArgumentType : ArgumentType<InfusionType> {

    override fun parse(reader: StringReader): InfusionType {
        val input = Identifier.read(reader)
        // Unlike the curse argument, this failure uses the literal-incorrect error type and passes
        // the identifier to the message as a string.
        val type = WitcheryInfusions.INFUSION_REGISTRY.getValue(input) ?: throw CommandSyntaxException(
            CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect(),
            Component.translatable("witchery.infusion.invalid", input.toString())
        )

        return type
    }

    override fun getExamples(): Collection<String> {
        return WitcheryInfusions.INFUSION_REGISTRY.entrySet().map { infusion ->
            infusion.key.identifier().toString().lowercase(Locale.ROOT)
        }
    }

    override fun <S : Any?> listSuggestions(
        context: CommandContext<S>?,
        builder: SuggestionsBuilder
    ): CompletableFuture<Suggestions> {
        val input = builder.remaining

        for (infusion in WitcheryInfusions.INFUSION_REGISTRY.entrySet()) {
            val infusionId: String = infusion.key.identifier().toString()
            // Matching is by prefix of the full namespaced id, so the input "" suggests every
            // registered infusion.
            if (infusionId.startsWith(input)) {
                builder.suggest(infusionId)
            }
        }

        return builder.buildFuture()
    }

    companion object {
        fun infusionType() = InfusionArgumentType()

        /**
         * The class passed to getArgument must match what parse stored, or Brigadier rejects the
         * lookup.
         */
        fun getInfusionType(context: CommandContext<CommandSourceStack>, name: String): InfusionType {
            return context.getArgument(name, InfusionType::class.java)
        }
    }
}
