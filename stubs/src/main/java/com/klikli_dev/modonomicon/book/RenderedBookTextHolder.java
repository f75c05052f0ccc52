// Stand-in for Modonomicon's RenderedBookTextHolder: a book text with its markdown rendered to components; it reads as the original text.
package com.klikli_dev.modonomicon.book;

import java.util.List;
import net.minecraft.network.chat.Component;

public class RenderedBookTextHolder extends BookTextHolder {
    private final List<Component> rendered;

    public RenderedBookTextHolder(BookTextHolder original, List<Component> rendered) {
        super(original.hasComponent() ? original.getComponent() : Component.literal(original.getString()));
        this.rendered = rendered;
    }

    public List<Component> getRenderedText() { return rendered; }
}
