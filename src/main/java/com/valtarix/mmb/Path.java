/*
 * Keeps a Catmull-Rom spline through the bridge's control points and draws it as a thick,
 * translucent red line. The start and end points are each stored twice, so the non-looping spline
 * runs through both. Pillars insert their points just before the end pair. Each change samples the
 * curve again into cached, and the positioning methods index that table by a fraction of the path,
 * from 0 up to 1.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class Path extends Actor {
    CatmullRomSpline<Vector2> path;
    ArrayList<Vector2> controlPoints=new ArrayList<>();
    ShapeRenderer shapeRenderer=new ShapeRenderer();
    int sections;
    Vector2 cached[];

    public Path() {
        this(256,new Vector2(0,MMB.HEIGHT*0.6f));
    }
    
    public Path(int sections,Vector2 startPoint)
    {
        super();
        this.sections=sections;
        shapeRenderer.setProjectionMatrix(MMB.VIEWPORT.getCamera().combined);
        shapeRenderer.setColor(0.6f, 0.1f, 0.1f, 0.5f);
        cached=new Vector2[sections];
        // The end mirrors the start across the screen centre: a start at x 0 gives an end at x
        // 960, at the same height.
        Vector2 endPoint=new Vector2(MMB.WIDTH-startPoint.x,startPoint.y); 
        controlPoints.add(0,startPoint);
        controlPoints.add(1,startPoint);
        controlPoints.add(2,endPoint);
        controlPoints.add(3,endPoint);
        calculatePath();
    }
    
    public void calculatePath() {
        Vector2[] cp=new Vector2[controlPoints.size()];
        path = new CatmullRomSpline<Vector2>(controlPoints.toArray(cp), false);
        
        for(int i=0;i<sections;i++)
        {
            cached[i]=new Vector2();
            // Dividing by sections-1 puts the last sample at t=1, so sections must be at least 2.
            path.valueAt(cached[i], (float)i/(sections-1));
        }
    }
    
    public int addCP(Vector2 cp)
    {
        int size=controlPoints.size();
        // The point goes in before the end pair. With the first four points, it lands at index 2,
        // which is returned so its owner can move it later.
        controlPoints.add(size-2,cp);
        calculatePath();
        return size-2;
    }
    
    public void changeCP(int idx,Vector2 cp)
    {
        if(idx<controlPoints.size())
        {
            controlPoints.set(idx, cp);
            calculatePath();
        }
    }
    
    public void positionActor(Actor actor,float pos)
    {
        if(pos<1)
        {
            // The pos<1 check keeps the index inside cached: pos 0.5 with 256 sections gives
            // sample 128. positionNear and positionAway do no such check, so callers must keep pos
            // below 1.
            int position=(int) (sections*pos);
            actor.setPosition(cached[position].x-(actor.getWidth()/2), cached[position].y-actor.getHeight());
            Vector2 rotation=new Vector2();
            // The tangent direction becomes the rotation, so the actor tilts with the bridge.
            path.derivativeAt(rotation, pos);
            rotation.nor();
            actor.setRotation(rotation.angle());
        }
    }
    
    public void positionNear(Actor actor,float pos)
    {
        int position=(int) (sections*pos);
        actor.setPosition(cached[position].x-25, cached[position].y-25);
    }
    
    public void positionAway(Actor actor,float pos)
    {
        int position=(int) (sections*pos);
        Vector2 rotation=new Vector2();
        path.derivativeAt(rotation, pos);
        rotation.nor();
        // When the tangent points leftward (90 to 270 degrees), the actor goes 150 below the
        // curve; otherwise it goes 75 above.
        if(rotation.angle()>90f && rotation.angle()<270f)
            actor.setPosition(cached[position].x, cached[position].y-150);
        else
            actor.setPosition(cached[position].x, cached[position].y+75);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The batch is ended while the ShapeRenderer draws, because only one of them may be
        // drawing at a time.
        batch.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for(int i=0;i<sections-1;i++)
            shapeRenderer.rectLine(cached[i], cached[i+1], 5);
        shapeRenderer.end();
        batch.begin();
    }
    
}
