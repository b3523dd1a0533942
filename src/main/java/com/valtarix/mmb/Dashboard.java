/*
 * Shows the panel that ends a level attempt. On success it saves the best star count, unlocks the
 * next level in preferences and draws that many filled stars. On failure it shows a missing-key
 * icon or a death icon. The replay, list and next buttons each switch the game to a new screen.
 * Replay passes the stored level JSON back, so a generated level can be played again.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class Dashboard implements Screen {
	
	/**
	 * The application has a single shared stage, so show clears whatever the previous screen left
	 * on it.
	 */
	Stage stage=MMB.stage;
	
	Button imgBtn;
	Button nextBtn;
	Button replayBtn;
	Button listBtn;
	
	Table table= new Table(Splash.skin);
	
	NinePatchDrawable windowPatch=new NinePatchDrawable(Splash.atlas.createPatch("window"));
	
	Image backImage= new Image(Splash.assetLoader.get("background.png",Texture.class));
	
	Label label = new Label("OK", Splash.skin, "title");
	
	String json="";
	
	/**
	 * parameter holds the star count (0 to 3) when success is true, and a GameScreen failure code
	 * (NOKEY or COLLIDED) otherwise.
	 */
	int levelid;
	boolean success;
	int parameter;
	
	public Dashboard(int levelid,boolean success,int parameter, String json){
		this.levelid=levelid;
		this.success=success;
		this.parameter=parameter;
		this.json=json;
	}

	public void show() {
		stage.clear();
		stage.addActor(backImage);
		// Detaching and emptying the table lets a second call, such as from resume, rebuild it
		// without duplicate cells.
		table.remove();
		table.clearChildren();
		
		table.background(windowPatch);
		// The panel sits at x 240, y 270 and is 480 wide and 180 tall.
		table.setBounds(480f/2, 540f/2, 480f, 180f);
		table.center();
		
		if(success){
			
			if(levelid>=0){
				// Only a better star count overwrites the stored best for this level, and a level
				// with a negative id is never saved.
				if(parameter>MMB.prefs.getInteger("Level"+levelid, 0)){
					MMB.prefs.putInteger("Level"+levelid, parameter);
				}
				// Winning the highest unlocked level raises MaxLevel by one, while replaying an
				// earlier level leaves it unchanged.
				if(levelid==MMB.prefs.getInteger("MaxLevel", 0)){
					MMB.prefs.putInteger("MaxLevel", levelid+1);
				}
				MMB.prefs.flush();
			}
	
			
			// Filled and blank stars always total three; for example, parameter 2 gives two filled
			// stars and one blank star.
			for(int i=0; i<parameter; i++){
				imgBtn= new Button(Splash.skin, "starfull");
				table.add(imgBtn);
			}
			for(int i=0; i<3-parameter; i++){
				imgBtn= new Button(Splash.skin, "starblank");
				table.add(imgBtn);
			}
			
			// A parameter of 0 matches no case, so the label keeps its initial text.
			switch(parameter){
			case 1:
				label.setText("Good");
				break;
			case 2:
				label.setText("Great");
				break;
			case 3:
				label.setText("Superb");
				break;
			}
		}else{
			if(parameter==GameScreen.NOKEY){
				imgBtn= new Button(Splash.skin, "nokey");
				table.add(imgBtn).colspan(3);
				
				label.setText("Uh Oh!");
			}else{
				imgBtn= new Button(Splash.skin, "dead");
				table.add(imgBtn).colspan(3);
				
				label.setText("R.I.P.");
			}
		}
		
		table.row();
		
		table.add(label).colspan(3).minHeight(85f).row();
		
		replayBtn= new Button(Splash.skin, "replay");
		replayBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				super.clicked(event, x, y);
				((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(levelid,json));
			}
		});
		table.add(replayBtn).pad(5f);
		
		listBtn= new Button(Splash.skin, "list");
		listBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				super.clicked(event, x, y);
				((Game) Gdx.app.getApplicationListener()).setScreen(new Menu());
			}
		});
		table.add(listBtn).pad(5f);
		
		// MaxLevel was already raised above on a win, so the next button appears after clearing
		// the newest level; a negative levelid is always below MaxLevel.
		if (MMB.fullVersion || levelid<MMB.prefs.getInteger("MaxLevel", 0)){
			nextBtn= new Button(Splash.skin, "next");
			nextBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					super.clicked(event, x, y);
					// A negative id means a generated level, so next asks GameScreen for a fresh
					// one.
					if(levelid<0){
						((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(-1));
					}else{
						((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(levelid+1));
					}
					
				}
			});
			table.add(nextBtn).pad(5f);
		}
		
		

		stage.addActor(table);
		Gdx.input.setInputProcessor(stage);
		
	}

	/**
	 * dispose is empty, so hiding leaves the fields and the shared stage unchanged.
	 */
	public void hide() {
		dispose();
	}

	public void pause() {
		
	}

	public void resume() {
		show();
	}

	public void render(float delta) {
		stage.draw();
	}

	public void resize(int width, int height) {
		MMB.VIEWPORT.update(width, height, true);
	}

	public void dispose() {
		
	}

}
