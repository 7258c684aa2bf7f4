package com.qs.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.qs.assets.MyAssets;

/**
 * A loaded UI layout:
 * {"width":720, "height":1280, "children":[node, ...]}, where a node has "type" (group, image or
 * label) and "name", optional "x", "y", "width", "height", "scaleX", "scaleY", "rotation",
 * "originX", "originY", "color" (RRGGBBAA), "visible" and "touchable"; a group has "children", an
 * image "image", a label "text", "fontScale", "align" (center, left or right) and "wrap".
 */
public class ManagerUIEditor {
	private final JsonValue layout;
	/** The regions of the layout's images, by the image path written in the layout. */
	private final ObjectMap<String, TextureRegion> regions;

	public ManagerUIEditor(JsonValue layout, ObjectMap<String, TextureRegion> regions) {
		this.layout = layout;
		this.regions = regions;
	}

	/**
	 * Builds a new tree of the layout: new actors and new drawables at every call (the texture
	 * regions are shared). The root sits at (0,0) with the layout's size.
	 */
	public Group createGroup() {
		Group root = new Group();
		// width and height are required; getFloat without a default throws when either is missing.
		root.setSize(layout.getFloat("width"), layout.getFloat("height"));
		// The root itself takes no touches; only its children can be hit.
		root.setTouchable(Touchable.childrenOnly);
		addChildren(root, layout);
		return root;
	}

	private void addChildren(Group group, JsonValue node) {
		JsonValue children = node.get("children");
		if (children == null) return;
		for (JsonValue child : children) {
			group.addActor(createActor(child));
		}
	}

	private Actor createActor(JsonValue node) {
		String type = node.getString("type");
		Actor actor;
		Touchable touchable = Touchable.enabled;
		if (type.equals("group")) {
			Group group = new Group();
			addChildren(group, node);
			actor = group;
			// Groups default to childrenOnly, so touches on a group's empty area fall through to
			// actors below it.
			touchable = Touchable.childrenOnly;
		} else if (type.equals("image")) {
			// Sized to the picture by default.
			actor = new Image(new TextureRegionDrawable(regions.get(node.getString("image"))));
		} else if (type.equals("label")) {
			Label label = new Label(node.getString("text", ""), new Label.LabelStyle(MyAssets.deffont(), Color.WHITE));
			label.setFontScale(node.getFloat("fontScale", 1));
			String align = node.getString("align", "center");
			label.setAlignment(align.equals("left") ? Align.left : align.equals("right") ? Align.right : Align.center);
			label.setWrap(node.getBoolean("wrap", false));
			// Sized to its text first, so a node without width and height keeps this size.
			label.setSize(label.getPrefWidth(), label.getPrefHeight());
			actor = label;
		} else {
			// An unknown type stops the whole build.
			throw new GdxRuntimeException("Unknown node type: " + type);
		}
		// name is required; a missing one throws.
		actor.setName(node.getString("name"));
		// x and y default to 0. A missing width or height keeps the natural size set above.
		actor.setBounds(node.getFloat("x", 0), node.getFloat("y", 0),
				node.getFloat("width", actor.getWidth()), node.getFloat("height", actor.getHeight()));
		// The origin defaults to the centre of the final size, so scale and rotation act about it.
		actor.setOrigin(node.getFloat("originX", actor.getWidth() / 2), node.getFloat("originY", actor.getHeight() / 2));
		actor.setScale(node.getFloat("scaleX", 1), node.getFloat("scaleY", 1));
		actor.setRotation(node.getFloat("rotation", 0));
		// Written into the actor's own color; "ffffffff" is opaque white.
		Color.valueOf(node.getString("color", "ffffffff"), actor.getColor());
		actor.setVisible(node.getBoolean("visible", true));
		// A "touchable" value must be an enum name (enabled, disabled or childrenOnly), or valueOf
		// throws.
		actor.setTouchable(Touchable.valueOf(node.getString("touchable", touchable.name())));
		return actor;
	}
}
