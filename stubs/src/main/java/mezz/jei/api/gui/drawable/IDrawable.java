// Stand-in for JEI's IDrawable: something JEI draws (an icon).
package mezz.jei.api.gui.drawable;

public interface IDrawable {}
