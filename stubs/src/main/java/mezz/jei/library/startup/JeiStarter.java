// Stand-in for JEI's startup on the client: builds each @JeiPlugin class the loader's scan found, asks it for its categories and
// recipes, and hands it the runtime, which keeps the categories and recipes by type.
package mezz.jei.library.startup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipeManager;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.StandInLoader;

/**
 * Serves as both the JEI runtime and its recipe manager, keeping categories and recipes by recipe
 * type id in registration order.
 */
public class JeiStarter implements IJeiRuntime, IRecipeManager {
    private final Map<Identifier, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<Identifier, List<Object>> recipes = new LinkedHashMap<>();
    private final List<IModPlugin> plugins = new ArrayList<>();

    /** JEI starting: every plugin registers its categories, then its recipes, then gets the runtime. */
    public static JeiStarter start() {
        JeiStarter jei = new JeiStarter();
        for (Class<?> c : StandInLoader.scanned(JeiPlugin.class)) {
            try {
                jei.plugins.add((IModPlugin) c.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build JEI plugin " + c, e);
            }
        }
        IJeiHelpers helpers = () -> IGuiHelper.ItemStackDrawable::new;
        IRecipeCategoryRegistration registration = new IRecipeCategoryRegistration() {
            @Override
            public void addRecipeCategories(IRecipeCategory<?>... added) {
                for (IRecipeCategory<?> category : added) {
                    if (jei.categories.putIfAbsent(category.getRecipeType().getUid(), category) != null) throw new IllegalStateException("Duplicate recipe category " + category.getRecipeType().getUid());
                }
            }

            @Override
            public IJeiHelpers getJeiHelpers() { return helpers; }
        };
        jei.plugins.forEach(p -> p.registerCategories(registration));
        // JEI also calls each plugin's other registration steps, such as subtypes, ingredients,
        // catalysts and GUI handlers, before the runtime; this stub calls only categories and
        // recipes.
        jei.plugins.forEach(p -> p.registerRecipes(jei::addRecipes));
        jei.plugins.forEach(p -> p.onRuntimeAvailable(jei));
        return jei;
    }

    /** JEI stopping (the client leaves its world). */
    public void stop() { plugins.forEach(IModPlugin::onRuntimeUnavailable); }

    @Override
    public IRecipeManager getRecipeManager() { return this; }

    @Override
    public <T> void addRecipes(IRecipeType<T> type, List<T> added) { recipes.computeIfAbsent(type.getUid(), k -> new ArrayList<>()).addAll(added); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(IRecipeType<T> type) { return (List<T>) List.copyOf(recipes.getOrDefault(type.getUid(), List.of())); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getRecipeCategory(IRecipeType<T> type) { return (IRecipeCategory<T>) categories.get(type.getUid()); }
}
