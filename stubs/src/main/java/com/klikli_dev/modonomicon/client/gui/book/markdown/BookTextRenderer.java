// Stand-in for Modonomicon's BookTextRenderer: renders a book text's markdown; here each line becomes one literal component.
package com.klikli_dev.modonomicon.client.gui.book.markdown;

import java.util.Arrays;
import java.util.List;
import net.minecraft.network.chat.Component;

public class BookTextRenderer {
    public List<Component> render(String text) { return Arrays.stream(text.split("\n")).map(Component::literal).toList(); }
}
