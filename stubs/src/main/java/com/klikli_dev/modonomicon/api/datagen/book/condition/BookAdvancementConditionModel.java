// Stand-in for Modonomicon's BookAdvancementConditionModel: met when the player has the advancement.
package com.klikli_dev.modonomicon.api.datagen.book.condition;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public class BookAdvancementConditionModel extends BookConditionModel<BookAdvancementConditionModel> {
    private Identifier advancementId;

    protected BookAdvancementConditionModel() { super("modonomicon:advancement"); }

    public BookAdvancementConditionModel withAdvancementId(Identifier advancementId) {
        this.advancementId = advancementId;
        return this;
    }

    @Override
    protected void write(JsonObject json) { json.addProperty("advancement_id", advancementId.toString()); }
}
