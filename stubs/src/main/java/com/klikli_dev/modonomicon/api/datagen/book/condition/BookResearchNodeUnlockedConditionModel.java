// Stand-in for Modonomicon's BookResearchNodeUnlockedConditionModel: met when the player has unlocked a research node.
package com.klikli_dev.modonomicon.api.datagen.book.condition;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public class BookResearchNodeUnlockedConditionModel extends BookConditionModel<BookResearchNodeUnlockedConditionModel> {
    private Identifier node;

    private BookResearchNodeUnlockedConditionModel() { super("modonomicon:research_node_unlocked"); }

    public static BookResearchNodeUnlockedConditionModel create() { return new BookResearchNodeUnlockedConditionModel(); }

    public BookResearchNodeUnlockedConditionModel withNode(Identifier node) {
        this.node = node;
        return this;
    }

    @Override
    protected void write(JsonObject json) { json.addProperty("node", node.toString()); }
}
