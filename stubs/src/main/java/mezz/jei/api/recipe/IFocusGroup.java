// Stand-in for JEI's IFocusGroup: what the player looked up (the ingredients focused on).
package mezz.jei.api.recipe;

public interface IFocusGroup {}
