/*
 * Declares the data map type that attaches lists of aspect amounts to items, under the id
 * thaumaturge:base_aspects.
 */
package dev.evveto.witchery.data_gen.compat.thaumaturge

import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.neoforged.neoforge.registries.datamaps.DataMapType

object ThaumaturgeDataMap {

    /**
     * Each value is encoded as a list of entries using the AspectAmount codec.
     */
    val BASE_ASPECTS: DataMapType<Item, List<AspectAmount>> =
        DataMapType.builder(
            Identifier.fromNamespaceAndPath("thaumaturge", "base_aspects"),
            Registries.ITEM,
            AspectAmount.CODEC.listOf()
        ).build()
}
