// Stand-in for Brigadier's IntegerArgumentType: reads a whole number and refuses one outside its bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * Reads a run of digits and minus signs as an int, resetting the cursor and failing when it
 * doesn't parse or falls outside the bounds.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public int getMinimum() { return minimum; }

    public int getMaximum() { return maximum; }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isDigit(reader.peek()) || reader.peek() == '-')) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Invalid integer '" + text + "'")).create();
        }
        // This stub gives one message for either bound, while Brigadier raises separate too-low
        // and too-high errors.
        if (value < minimum || value > maximum) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Integer must be between " + minimum + " and " + maximum + ", found " + value)).create();
        }
        return value;
    }
}
