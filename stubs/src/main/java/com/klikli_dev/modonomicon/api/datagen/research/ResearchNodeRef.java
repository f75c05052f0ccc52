// Stand-in for Modonomicon's ResearchNodeRef: names a research node of a book.
package com.klikli_dev.modonomicon.api.datagen.research;

import net.minecraft.resources.Identifier;

public interface ResearchNodeRef {
    Identifier id();
}
