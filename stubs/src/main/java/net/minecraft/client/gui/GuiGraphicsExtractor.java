// Stand-in for Minecraft's GuiGraphicsExtractor: what a GUI draws in a frame; here it only records the blits (placed by its pose), fills and text it is asked for.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public record Blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight, int color) {}

    public record Text(Component text, int x, int y, int color) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    private final int guiWidth;
    private final int guiHeight;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    /** Graphics over a GUI-scaled screen of the given size. */
    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() { return guiWidth; }

    public int guiHeight() { return guiHeight; }

    /** The transform that what is blitted goes through. */
    public Matrix3x2fStack pose() { return pose; }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    /** A region of uWidth by vHeight texels from (u, v) drawn over width by height pixels. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    /** color is ARGB; white (-1) draws the texture as it is. The rectangle is recorded as the pose places it. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        Vector2f from = pose.transformPosition(new Vector2f(x, y));
        Vector2f to = pose.transformPosition(new Vector2f(x + width, y + height));
        blits.add(new Blit(pipeline, texture, Math.round(from.x), Math.round(from.y), u, v, Math.round(to.x - from.x), Math.round(to.y - from.y), textureWidth, textureHeight, color));
    }

    /** A sprite of the GUI atlas, stretched over the rectangle. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blit(pipeline, sprite, x, y, 0, 0, width, height, width, height, -1);
    }

    /** A sprite of an atlas, tinted with an ARGB colour. */
    public void blitSprite(RenderPipeline pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height, int color) {
        blit(pipeline, sprite.contents(), x, y, 0, 0, width, height, width, height, color);
    }

    /** A rectangle from (x1, y1) to (x2, y2) filled with an ARGB colour. */
    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    /** Clipping is not modelled: what is drawn inside is recorded whole. */
    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}

    /** Text from x, with or without its shadow. */
    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
    }

    /** Text centred on x. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
    }

    /** A line of text centred on x. */
    public void centeredText(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int color) {
        texts.add(new Text(Component.literal(text.text()), x, y, color));
    }

    /** Text at (x, y) over a backdrop of the given width. */
    public void textWithBackdrop(Font font, Component text, int x, int y, int width, int color) {
        texts.add(new Text(text, x, y, color));
    }
}
