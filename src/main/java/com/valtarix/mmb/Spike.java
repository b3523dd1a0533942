/*
 * A hazard actor drawn from the atlas "spike" region at a fixed position, sized to that region.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class Spike extends Actor{
    TextureRegion texture;
    public Spike(Vector2 pos) {
        super();
        texture=Splash.atlas.findRegion("spike");
        setPosition(pos.x,pos.y);
        setBounds(getX(), getY(), texture.getRegionWidth(), texture.getRegionHeight());
        setOrigin(Align.bottomLeft);
    }
    
    public Rectangle getCollisionZone(){
        // A new 50x50 hit box on each call, inset 12 units from the bottom-left corner, whatever
        // the texture size.
        return new Rectangle(getX()+12,getY()+12,50,50);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(texture, getX(), getY());
    }
}
