// Stand-in for JEI's IRecipeSlotsView: the slots of a recipe being drawn.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {}
