/*
 * Defines one sacrifice requirement as a list of alternative options, and an entity type meets the
 * requirement when any option accepts it. displayTypes expands tag options through the entity type
 * registry so the requirement can be shown as concrete types, and displayType picks one of them
 * based on the wall clock. CODEC reads either a single option or a list of options. canSatisfy
 * decides whether a set of entries can be covered by sacrificed types, with each type used for
 * only one entry.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType

class SacrificeEntry(
    val options: List<SacrificeOption>,
) {
    /**
     * An entry with an empty options list never matches any type.
     */
    fun matches(type: EntityType<*>): Boolean = options.any { it.matches(type) }

    /** All concrete entity types this entry can be satisfied by, de-duplicated. */
    fun displayTypes(): List<EntityType<*>> {
        val result = ArrayList<EntityType<*>>()
        for (option in options) {
            when (option) {
                is SacrificeOption.Type -> result.add(option.type)
                is SacrificeOption.Tag -> BuiltInRegistries.ENTITY_TYPE
                    .getTagOrEmpty(option.tag)
                    .forEach { result.add(it.value()) }
            }
        }
        // distinct keeps the first occurrence, so a type that is named directly and also reached
        // through a tag is listed once, at its first position.
        return result.distinct()
    }

    /** Picks one concrete type, cycling to the next one every 1.5 seconds. */
    fun displayType(): EntityType<*>? {
        val options = displayTypes()
        if (options.isEmpty()) return null
        // Dividing the milliseconds by 1500 and taking the remainder gives the index, so with 3
        // types a time of 4500 ms gives 3 % 3 = 0 and 6000 ms gives 4 % 3 = 1.
        return options[(System.currentTimeMillis() / 1500L % options.size).toInt()]
    }

    companion object {
        val CODEC: Codec<SacrificeEntry> = Codec.either(
            SacrificeOption.CODEC,
            SacrificeOption.CODEC.listOf()
        ).xmap<SacrificeEntry>(
            { either -> SacrificeEntry(either.map({ listOf(it) }, { it })) },
            { entry ->
                if (entry.options.size == 1) Either.left(entry.options[0])
                else Either.right(entry.options)
            }
        )

        fun of(type: EntityType<*>) = SacrificeEntry(listOf(SacrificeOption.Type(type)))

        fun tag(tag: TagKey<EntityType<*>>) = SacrificeEntry(listOf(SacrificeOption.Tag(tag)))

        fun anyOf(vararg types: EntityType<*>) =
            SacrificeEntry(types.map { SacrificeOption.Type(it) })

        fun anyOf(vararg options: SacrificeOption) =
            SacrificeEntry(options.toList())

        /**
         * Determines whether every entry can be matched against a distinct element of [types],
         * so one entity type is never counted for more than one entry. Backtracks so
         * overlapping options still match.
         */
        fun canSatisfy(entries: List<SacrificeEntry>, types: List<EntityType<*>>): Boolean {
            // used[i] records that types[i] is already claimed by an earlier slot, and it is
            // cleared again when the search backtracks.
            val used = BooleanArray(types.size)

            fun assign(slot: Int): Boolean {
                // Every entry has been given its own type, so a list of zero entries is always
                // satisfied, whatever the types are.
                if (slot == entries.size) return true
                for (i in types.indices) {
                    if (!used[i] && entries[slot].matches(types[i])) {
                        used[i] = true
                        if (assign(slot + 1)) return true
                        // Release the type and try the next one. For example, with entries [tag T,
                        // zombie] and types [zombie, skeleton], where T contains both types, slot
                        // 0 first takes zombie and slot 1 then fails, so zombie is released and
                        // slot 0 takes skeleton.
                        used[i] = false
                    }
                }
                return false
            }

            return assign(0)
        }
    }
}
