// Stand-in for JEI's IJeiRuntime: JEI while the game runs.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
}
