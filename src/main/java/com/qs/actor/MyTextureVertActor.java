/*
 * Draws a texture as a single free-form quad whose four corners are set directly in x, y, u and v.
 * Corner i is x[i], y[i] with texture coordinates u[i], v[i]; the actor's position, size, scale
 * and rotation are not used.
 */
package com.qs.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * 按给定的四个顶点坐标和纹理坐标绘制Texture
 *
 */

public class MyTextureVertActor extends AnchorActor {

    protected Texture texture;

    /**
     * Four vertices of five floats each: x, y, packed colour, u, v.
     */
    private float[] spriteVertices = new float[20];
    /**
     * Coordinates are in the batch's space, not relative to the actor.
     */
    public float[] x = new float[4];
    public float[] y = new float[4];
    public float[] u = new float[4];
    public float[] v = new float[4];

    public MyTextureVertActor() {

    }

    public MyTextureVertActor(Texture texture) {
        setTexture(texture);
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return texture;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture == null)
            return;
        Color c = batch.getColor().cpy();
        Color color = getColor();
        float tempAlpha = color.a * parentAlpha;
        batch.setColor(color.r, color.g, color.b, tempAlpha);

        spriteVertices[0] = x[0];
        spriteVertices[1] = y[0];
        // Packed after setColor, so each corner carries the tint with parentAlpha applied.
        spriteVertices[2] = batch.getPackedColor();
        spriteVertices[3] = u[0];
        spriteVertices[4] = v[0];

        spriteVertices[5] = x[1];
        spriteVertices[6] = y[1];
        spriteVertices[7] = batch.getPackedColor();
        spriteVertices[8] = u[1];
        spriteVertices[9] = v[1];

        spriteVertices[10] = x[2];
        spriteVertices[11] = y[2];
        spriteVertices[12] = batch.getPackedColor();
        spriteVertices[13] = u[2];
        spriteVertices[14] = v[2];

        spriteVertices[15] = x[3];
        spriteVertices[16] = y[3];
        spriteVertices[17] = batch.getPackedColor();
        spriteVertices[18] = u[3];
        spriteVertices[19] = v[3];


        // A count of 20 means exactly one quad from offset 0.
        batch.draw(this.texture, spriteVertices, 0, 20);

        batch.setColor(c);
    }
}
