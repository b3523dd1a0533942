/*
 * A collectible placed at the given position and sized to its atlas region, drawn unscaled and
 * unrotated, with a fresh rectangle of its bounds for collision checks; Star reuses it through the
 * region-taking constructor.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The key the plane must collect; a 50x50 box placed on the bridge, as Path.positionNear does.
 */
public class Key extends Actor{
    TextureRegion texture;
    public Key(Vector2 pos) {
        this(pos, "key");
    }

    Key(Vector2 pos, String region) {
        super();
        texture=Splash.atlas.findRegion(region);
        setBounds(pos.x, pos.y, texture.getRegionWidth(), texture.getRegionHeight());
    }

    /**
     * A new Rectangle on each call, so a caller may change it without moving the key.
     */
    public Rectangle getCollisionZone(){
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(texture, getX(), getY());
    }
}
