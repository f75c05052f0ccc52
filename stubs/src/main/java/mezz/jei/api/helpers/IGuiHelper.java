// Stand-in for JEI's IGuiHelper: makes drawables; an item stack drawable keeps its stack.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack stack);

    record ItemStackDrawable(ItemStack stack) implements IDrawable {}
}
