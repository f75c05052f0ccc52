// Stand-in for JEI's IRecipeLayoutBuilder: where a category places a recipe's ingredient slots.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {}
