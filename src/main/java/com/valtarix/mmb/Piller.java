/*
 * A draggable pillar that holds up one control point of the bridge Path. Its height equals the
 * point's y and its centre x equals the point's x. A drag resizes or slides it within the screen,
 * and only when the drag stops is its top centre written back to the path, which then recomputes
 * the curve. HORIZONTAL pillars keep their height and VERTICAL pillars keep their x.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;

public class Piller extends Actor{
    public static final int NORMAL=0,HORIZONTAL=1,VERTICAL=2;
    TextureRegion texture;
    TiledDrawable tiledTexture;
    TextureRegion tip; 
    final int type;
    Path path;
    int id;
    
    public Piller(Path path,Vector2 pos,int type) {
        super();
        this.type=type;
        this.path=path;
        // The control point index from addCP. Later pillars insert after this one, so its index
        // stays valid.
        id=path.addCP(pos);
        switch(type)
        {
            case HORIZONTAL:
                texture=Splash.atlas.findRegion("pillerh");
                break;
            case VERTICAL:
                texture=Splash.atlas.findRegion("pillerv");
                break;
            case NORMAL:
            default:
                texture=Splash.atlas.findRegion("piller");
                break;
                
        }
        tiledTexture=new TiledDrawable(texture);
        tip=Splash.atlas.findRegion("pillertip");
        setWidth(texture.getRegionWidth());
        // The pillar stands on the ground at y 0 and reaches up to the point.
        setHeight(pos.y);
        setPosition(pos.x-(getWidth()/2), 0);
        setTouchable(Touchable.enabled);
        addListener(new DragListener(){
            float startX=0,startY=0;
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                super.dragStart(event, x, y, pointer);
                startX=x;
                startY=y;
            }
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                super.drag(event, x, y, pointer);
                // These are the proposed left x and top, with a 5-unit offset. A move applies only
                // while both stay within 10 to WIDTH and 10 to HEIGHT.
                float bx=getX()+(x-startX)+5;
                float by=getHeight()+(y-startY)+5;
                if( bx>10 && bx<MMB.WIDTH && by>10 && by<MMB.HEIGHT ){
                    if(type!=HORIZONTAL){
                        // startY is reset because a change in height does not move the local
                        // origin. setX moves the actor, which shifts local x by the same amount,
                        // so startX needs no reset.
                        setHeight(getHeight()+(y-startY));
                        startY=y;
                    }
                    if(type!=VERTICAL)
                        setX(getX()+(x-startX));
                }
            }
            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                super.dragStop(event, x, y, pointer);
                path.changeCP(id,new Vector2(getX()+getWidth()/2,getHeight()));
            }
            
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        tiledTexture.draw(batch, getX(), getY(), getWidth(), getHeight());
        // The tip is drawn at y equal to the height, on top of the tiled shaft.
        batch.draw(tip, getX(), getHeight());
    }
    
}
