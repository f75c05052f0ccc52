// Stand-in for Minecraft's InteractionResult: how an interaction ended.
package net.minecraft.world;

public interface InteractionResult {
    InteractionResult SUCCESS = new Outcome("success");
    InteractionResult PASS = new Outcome("pass");
    InteractionResult FAIL = new Outcome("fail");
    /** Handled, without the arm swing (an item starting to be used). */
    InteractionResult CONSUME = new Outcome("consume");
    /** A block used with an item passes it on to its use with an empty hand. */
    InteractionResult TRY_WITH_EMPTY_HAND = new Outcome("try_with_empty_hand");

    record Outcome(String name) implements InteractionResult {}
}
