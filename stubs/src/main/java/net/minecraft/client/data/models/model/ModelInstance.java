// Stand-in for Minecraft's ModelInstance: a generated model file's JSON, made when the provider writes it.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonElement;
import java.util.function.Supplier;

public interface ModelInstance extends Supplier<JsonElement> {}
