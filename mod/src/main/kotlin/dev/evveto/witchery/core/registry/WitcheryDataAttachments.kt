package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.hobgoblin.HobgoblinMineLevelAttachment
import net.neoforged.neoforge.attachment.AttachmentType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries

/**
 * The data the mod attaches to players, entities and levels. Each type is built from its Data's
 * default and saved through its Data.CODEC under witchery:<name>.
 */
object WitcheryDataAttachments {
    val ATTACHMENT_TYPES: DeferredRegister<AttachmentType<*>> =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Witchery.MODID)

    /** The hobgoblin pits of a level, under witchery:hobgoblin_mines. */
    val HOBGOBLIN_MINE_LEVEL_DATA_ATTACHMENT: DeferredHolder<AttachmentType<*>, AttachmentType<HobgoblinMineLevelAttachment.Data>> =
        ATTACHMENT_TYPES.register(HobgoblinMineLevelAttachment.Data.ID.path) { ->
            AttachmentType.builder { HobgoblinMineLevelAttachment.Data() }
                .serialize(HobgoblinMineLevelAttachment.Data.CODEC)
                .build()
        }
}
