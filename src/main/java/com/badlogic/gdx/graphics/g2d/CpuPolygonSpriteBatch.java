package com.badlogic.gdx.graphics.g2d;

/**
 * The game's shared batch. It is a PolygonSpriteBatch, so Spine meshes can be drawn through it,
 * and it draws exactly like one.
 */
public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {
}
