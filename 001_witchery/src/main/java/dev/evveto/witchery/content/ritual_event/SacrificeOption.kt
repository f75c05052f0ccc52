/*
 * Represents a sacrifice option as either one exact entity type or an entity type tag. CODEC maps
 * both kinds to and from a single string, where a leading "#" marks a tag id and any other string
 * must name a registered entity type. asString writes the same form that the decoder reads.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import net.minecraft.core.Holder
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.EntityType

sealed class SacrificeOption {
    abstract fun matches(type: EntityType<*>): Boolean
    abstract fun asString(): String

    class Type(val type: EntityType<*>) : SacrificeOption() {
        override fun matches(type: EntityType<*>) = this.type == type

        override fun asString(): String {
            return BuiltInRegistries.ENTITY_TYPE.getKey(type).toString()
        }
    }

    class Tag(val tag: TagKey<EntityType<*>>) : SacrificeOption() {
        override fun matches(type: EntityType<*>): Boolean {
            // Tag membership is read from the registry holder for the given type, not from the
            // type object itself.
            val entityTypeHolder: Holder<EntityType<*>> = BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(type)
            return entityTypeHolder.`is`(tag)
        }

        override fun asString(): String = "#${tag.location()}"
    }

    companion object {
        val CODEC: Codec<SacrificeOption> = Codec.STRING.comapFlatMap(
            { string ->
                if (string.startsWith("#")) {
                    val id = Identifier.tryParse(string.substring(1))
                    // Only the syntax of the tag id is checked here, not whether any tag with that
                    // id exists.
                    if (id == null) DataResult.error { "Invalid entity tag id: $string" }
                    else DataResult.success(Tag(TagKey.create(Registries.ENTITY_TYPE, id)))
                } else {
                    val type = Identifier.tryParse(string)?.let { BuiltInRegistries.ENTITY_TYPE.getOptional(it) }
                    // An id that cannot be parsed (null) and an id that is not registered (empty
                    // Optional) both fail with the same error.
                    if (type?.isEmpty == true || type == null) DataResult.error { "Unknown entity type: $string" }
                    else DataResult.success(Type(type.get()))
                }
            },
            { it.asString() }
        )
    }
}
