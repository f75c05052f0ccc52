// Stand-in for Minecraft's Variant: one model a block state shows, with its x and y quarter turns; written as block-state JSON.
package net.minecraft.client.renderer.block.dispatch;

import com.google.gson.JsonObject;
import com.mojang.math.Quadrant;
import net.minecraft.resources.Identifier;

public record Variant(Identifier modelLocation, Quadrant x, Quadrant y, boolean uvLock) {
    public Variant(Identifier modelLocation) { this(modelLocation, Quadrant.R0, Quadrant.R0, false); }

    public Variant withXRot(Quadrant x) { return new Variant(modelLocation, x, y, uvLock); }

    public Variant withYRot(Quadrant y) { return new Variant(modelLocation, x, y, uvLock); }

    public Variant withUvLock(boolean uvLock) { return new Variant(modelLocation, x, y, uvLock); }

    /** The block-state JSON: the model, and the rotations and uv lock only where they are not the default. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", modelLocation.toString());
        if (x != Quadrant.R0) json.addProperty("x", x.degrees());
        if (y != Quadrant.R0) json.addProperty("y", y.degrees());
        if (uvLock) json.addProperty("uvlock", true);
        return json;
    }
}
