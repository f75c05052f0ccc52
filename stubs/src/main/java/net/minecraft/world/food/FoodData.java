// Stand-in for Minecraft's FoodData: a player's food level (0-20) and saturation, changed by eating.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public int getFoodLevel() { return foodLevel; }

    /** Adds nutrition (clamped to 0-20) and the saturation it brings (at most the food level). */
    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0, Math.min(foodLevel, saturationLevel + nutrition * saturationModifier * 2.0f));
    }
}
