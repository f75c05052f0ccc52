/*
 * Registers Modonomicon page loaders for twelve custom book page types. Each registration maps a
 * page type id to the JSON deserializer and the network deserializer of one page class. The JSON
 * loader builds the page from its id, the JSON object and a provider, and the network loader
 * rebuilds the same page from a buffer. Ten ids come from WitcheryPageRendererRegistry constants
 * and two are built with Witchery.id, so the id is the key that selects which class reads a page.
 * All the work happens in one setup call, and no state is kept.
 */
package dev.evveto.witchery.integration.modonomicon

import com.klikli_dev.modonomicon.book.page.BookPage
import com.klikli_dev.modonomicon.data.BookPageJsonLoader
import com.klikli_dev.modonomicon.data.JsonLoader
import com.klikli_dev.modonomicon.data.LoaderRegistry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.integration.modonomicon.brazier.BookBrazierPassiveRecipePage
import dev.evveto.witchery.integration.modonomicon.brazier.BookBrazierRecipePage
import dev.evveto.witchery.integration.modonomicon.cauldron_brewing.BookCauldronBrewingRecipePage
import dev.evveto.witchery.integration.modonomicon.cauldron_crafting.BookCauldronCraftingRecipePage
import dev.evveto.witchery.integration.modonomicon.cauldron_infusion.BookCauldronInfusionRecipePage
import dev.evveto.witchery.integration.modonomicon.distilling.BookDistillingRecipePage
import dev.evveto.witchery.integration.modonomicon.oven.BookOvenRecipePage
import dev.evveto.witchery.integration.modonomicon.potion_capacity.BookPotionCapacityPage
import dev.evveto.witchery.integration.modonomicon.potion_effect.BookPotionEffectPage
import dev.evveto.witchery.integration.modonomicon.ritual.BookRitualRecipePage
import dev.evveto.witchery.integration.modonomicon.spinning.BookSpinningRecipePage
import dev.evveto.witchery.integration.modonomicon.symbology.BookSymbologyPathPage

import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent

/**
 * Stateless holder whose only member is the setup callback below.
 */
object WitcheryPageLoaders {

    /**
     * The event argument is never read, and the method only registers loaders. The loaders must be
     * in LoaderRegistry before any page of these types is parsed, because Modonomicon looks up a
     * page's loader by its type id.
     */
    fun onCommonSetup(event: FMLCommonSetupEvent) {
        // The lambda is a BookPageJsonLoader for one page class. The cast widens it to the
        // JsonLoader<BookPage> that registerPageLoader takes, which the compiler cannot check,
        // hence the suppression. The trailing lambda is the network loader, which reads the same
        // page class back from a buffer.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.CAULDRON_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookCauldronCraftingRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookCauldronCraftingRecipePage.fromNetwork(buf)
        }

        // Same pattern for cauldron brewing pages. Each registration pairs fromJson and
        // fromNetwork of one class, so a page read from book data and one read from the network
        // have the same type.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.CAULDRON_BREWING_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookCauldronBrewingRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookCauldronBrewingRecipePage.fromNetwork(buf)
        }

        // Cauldron infusion pages share the cauldron prefix but use their own id and class,
        // distinct from the crafting page registered first.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.CAULDRON_INFUSION_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookCauldronInfusionRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookCauldronInfusionRecipePage.fromNetwork(buf)
        }

        // Ritual recipe pages are read by BookRitualRecipePage on both the JSON and network paths.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.RITUAL_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookRitualRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookRitualRecipePage.fromNetwork(buf)
        }

        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.DISTILLING_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookDistillingRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookDistillingRecipePage.fromNetwork(buf)
        }

        // Brazier pages have two ids with two classes: this one for BookBrazierRecipePage, and the
        // next for the passive variant.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.BRAZIER_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookBrazierRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookBrazierRecipePage.fromNetwork(buf)
        }

        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.BRAZIER_PASSIVE_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookBrazierPassiveRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookBrazierPassiveRecipePage.fromNetwork(buf)
        }

        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.SPINNING_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookSpinningRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookSpinningRecipePage.fromNetwork(buf)
        }

        // The OVEN_FUMING_RECIPE id is served by BookOvenRecipePage.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.OVEN_FUMING_RECIPE,
            BookPageJsonLoader { id, json, provider ->
                BookOvenRecipePage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookOvenRecipePage.fromNetwork(buf)
        }

        // The symbology path id maps to BookSymbologyPathPage, the only non-recipe page among the
        // constants from WitcheryPageRendererRegistry.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            WitcheryPageRendererRegistry.SYMBOLOGY_PATH,
            BookPageJsonLoader { id, json, provider ->
                BookSymbologyPathPage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookSymbologyPathPage.fromNetwork(buf)
        }

        // This id is built directly with Witchery.id instead of coming from
        // WitcheryPageRendererRegistry. Pages of type "potion_model" are read as
        // BookPotionCapacityPage.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            Witchery.id("potion_model"),
            BookPageJsonLoader { id, json, provider ->
                BookPotionCapacityPage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookPotionCapacityPage.fromNetwork(buf)
        }

        // Also built with Witchery.id. Pages of type "potion_effect" are read as
        // BookPotionEffectPage, and this is the last of the twelve registrations.
        @Suppress("UNCHECKED_CAST")
        LoaderRegistry.registerPageLoader(
            Witchery.id("potion_effect"),
            BookPageJsonLoader { id, json, provider ->
                BookPotionEffectPage.fromJson(id, json, provider)
            } as JsonLoader<BookPage>
        ) { buf ->
            BookPotionEffectPage.fromNetwork(buf)
        }
    }
}
