package com.valtarix.mmb;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * The plane. It hangs from the start of the bridge until tapped, then travels along it; at the end
 * it tells the GameScreen that the level is completed.
 */
public class Hero extends Actor{
    /** Share of the bridge travelled per second. */
    static final float SPEED=0.15f;
    TextureRegion texture;
    GameScreen gameScreen;
    float progress=0;
    boolean moving=false;

    public Hero(final GameScreen gameScreen) {
        super();
        this.gameScreen=gameScreen;
        texture=Splash.atlas.findRegion("player"+MMB.player);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        // Path.positionActor puts the top centre on the bridge, so the plane turns around it.
        setOrigin(Align.top);
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                moving=true;
                gameScreen.removeNotice();
            }
        });
    }

    public boolean isMoving(){
        return moving;
    }

    /**
     * A circle of half the plane's height around its centre, turned with the plane.
     */
    public Circle getCollisionZone(){
        Vector2 centre=localToParentCoordinates(new Vector2(getWidth()/2, getHeight()/2));
        return new Circle(centre, getHeight()/2);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(moving)
            progress+=delta*SPEED;
        if(progress<1)
            gameScreen.path.positionActor(this, progress);
        else
            gameScreen.setCompleted();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, getRotation());
    }
}
