// Stand-in for Minecraft's InteractionResult: how an interaction ended.
package net.minecraft.world;

public interface InteractionResult {
    InteractionResult SUCCESS = new Outcome("success");
    InteractionResult PASS = new Outcome("pass");
    InteractionResult FAIL = new Outcome("fail");

    record Outcome(String name) implements InteractionResult {}
}
