/*
 * Runs one attempt at a level. The constructor takes level data from the bundled file, or, for a
 * negative or out-of-range id, from supplied or freshly generated JSON. show builds the stage
 * actors from that data. Each frame acts and draws the stage, and while the hero moves,
 * checkUpdates tests for water, spike, star and key contacts and switches to a Dashboard with the
 * result. The JSON string is kept so the result screen can replay the same generated layout.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

public class GameScreen implements Screen{
	
	Array<Piller> pillers;
	
	Key key;
	Array<Spike> spikes;
	
	Array<Star> stars;
	
	Hero hero;
	public Path path;
	
	Label message= new Label("", Splash.skin, "default");
	Label title;
	
	Image waterimg= new Image(new TiledDrawable(Splash.atlas.findRegion("water")));
	
	Image background= new Image(new TextureRegion(Splash.assetLoader.get("background.png",Texture.class)));
	
	Sound keySound;
	Sound winSound;
	Sound lossSound;
	Sound starSound;
	
	Stage stage=MMB.stage;
	Button listBtn;
	Button score;
	
	boolean levelCompleted= false;
	boolean keytaken=false;
	
	int levelid=0;
	
	Vector2 pos= new Vector2();
	
	String jsonString;

	/**
	 * Any id at or past the level count becomes -1, so ids beyond the bundled levels fall through
	 * to generated levels.
	 */
	public GameScreen(int levelid, String json){
		if(levelid>=LevelFetcher.levelCount()){
			levelid=-1;
		}
		this.levelid=levelid;
		if(levelid<0){
			// An empty string means a new layout is generated, and a non-empty one replays the
			// layout from an earlier attempt.
			if(json.equals("")){
				jsonString=generateJSON();
			}else{
				jsonString=json;
			}
			LevelDataContainer container = new Json().fromJson(LevelDataContainer.class, jsonString);
			// Generated JSON always holds exactly one level.
			levelData=container.levels.get(0);
		}else{
			levelData=LevelFetcher.fetchLevel(levelid);
		}
	}
	
	public GameScreen(int index){
		this(index, "");
	}
	
	int randBetween(int min, int max){
		// Both ends are included: a random value in [0,1) times (max+1-min) truncates to
		// 0..max-min. For example, (2,4) yields 2, 3 or 4.
		return (int) (Math.random()*(max+1-min)) +min;
	}
	
	int randomX(){
		return randBetween(150, 760);
	}
	
	int randomY(){
		return randBetween(219, 576);
	}
	
	/**
	 * Euclidean distance, taken as the square root of the summed squares.
	 */
	double linearDistance(float x1, float y1, float x2, float y2){
		return Math.pow(Math.pow(x1-x2,2)+Math.pow(y1-y2, 2),.5);
	}
	
	/**
	 * Builds the text of a one-level JSON document in libGDX's relaxed syntax, with unquoted keys.
	 * It also overwrites the pillers and path fields; addElements later disposes that path's
	 * renderer and replaces it.
	 */
	String generateJSON(){
		pillers= new Array<Piller>();
		path=new Path();
		Actor actor=new Actor();
		int i;
		
		// The bound is redrawn at every test, so the loop runs at least two and at most four
		// times, with the counts not equally likely.
		for (i=0;i<randBetween(2, 4);i++){
			pos= new Vector2(randomX(), randomY());
			int ptype=randBetween(0,3);
			Piller p= new Piller(path, pos, ptype);
			pillers.add(p);
		}
		// A throwaway actor is moved by the path and its position is read back as coordinates. x
		// values of 150 to 760 divided by 960 give fractions of about 0.16 to 0.79.
		path.positionNear(actor, randomX()/960f);
		float kx=actor.getX();
		float ky=actor.getY(); 
		String keyString="key:{x:"+(int)kx+",y:"+(int)ky+"},";
		String starString="stars:[";
		for (i=0;i<3;i++){
			// Each star gets its own band, 50-250, 250-450 and 450-650 before division by 960, so
			// no two stars draw from the same range.
			path.positionNear(actor, (randBetween(50+i*200, 250+i*200))/960f);
			if(i>0){
				starString+=",";
			}
			starString+="{x:"+(int)actor.getX()+",y:"+(int)actor.getY()+"}";
			
		}
		starString+="],";
		String spikeString="spikes:[";
		// The bound is redrawn at each test, which gives at least two spikes and at most one per
		// piller.
		for (i=0;i<randBetween(2, pillers.size);i++){
			float sx,sy;
			do{
				path.positionAway(actor, randomX()/960f);
				sx=actor.getX();
				sy=actor.getY();
			}while(linearDistance(sx,sy,kx,ky)<75);
			if(i>0){
				spikeString+=",";
			}
			spikeString+="{x:"+(int)sx+",y:"+(int)sy+"}";
		}
		spikeString+="],";
		String pillerString="pillers:[";
		for(i=0;i<pillers.size;i++){
			Piller p= pillers.get(i);
			if(i>0){
				pillerString+=",";
			}
			pillerString+="{x:";
			// Only one coordinate is taken from the piller object and the other axis is random;
			// for any other type, both axes are drawn at random.
			if(p.type==Piller.VERTICAL){
				pillerString+=(int)p.getX();
			}else{
				pillerString+=randomX();
			}
			pillerString+=",y:";
			if(p.type==Piller.HORIZONTAL){
				pillerString+=(int)p.getHeight();
			}else{
				pillerString+=randomY();
			}
			pillerString+=",type:"+p.type+"}";
		}
		pillerString+="],";
		// The notice is left empty, so addElements shows no message for generated levels.
		return "{levels:[{"+keyString+pillerString+starString+spikeString+"notice:\"\"}]}";
	}
	
	LevelData levelData;
	
	/**
	 * Rebuilds everything from levelData on a cleared stage. Actors added later draw on top, so
	 * the hero and the path end up above the scenery.
	 */
	void addElements(){
		stage.clear();
		
		spikes= new Array<Spike>();
		stars= new Array<Star>();
		keytaken=false;
		
		// Releases the previous path's shape renderer before the path is replaced.
		if(path!=null)path.shapeRenderer.dispose();
		path=new Path();
		hero= new Hero(this);
		title = new Label("Level "+(levelid+1), Splash.skin, "default");
		// The score button's style name is the stored best star count followed by "star", for
		// example "2star".
		score= new Button(Splash.skin, MMB.prefs.getInteger("Level"+levelid, 0)+"star");
		listBtn = new Button(Splash.skin, "list");
		
		stage.addActor(background);
		stage.addActor(score);
		stage.addActor(title);
		stage.addActor(listBtn);
		stage.addActor(waterimg);
		
		addKey(levelData.key);
		
		for(int i=0; i<levelData.pillers.size(); i++){
			PillerData piller=levelData.pillers.get(i);
			addPiller(new Vector2(piller.x, piller.y),piller.type);
		}
		
		for(int i=0; i<levelData.stars.size(); i++){
			StarData star=levelData.stars.get(i);
			addStar(new Vector2(star.x, star.y));
		}
		
		for(int i=0; i<levelData.spikes.size(); i++){
			SpikeData spike=levelData.spikes.get(i);
			addSpike(new Vector2(spike.x, spike.y));
		}
		
		if(!"".equals(levelData.notice)){
			message.setText(levelData.notice);
			message.setPosition(240f, 144f);
			message.setWidth(480f);
			message.setAlignment(Align.center);
			message.setWrap(true);
			stage.addActor(message);
		}
		
		keySound=Splash.assetLoader.get("key.mp3",Sound.class);
		winSound=Splash.assetLoader.get("win.mp3",Sound.class);
		lossSound=Splash.assetLoader.get("loss.mp3",Sound.class);
		starSound=Splash.assetLoader.get("star.mp3",Sound.class);

		stage.addActor(hero);
		stage.addActor(path);
	}
	
	@Override
	public void show() {
		// Without the full version, ids 25 and up show GameOver instead, while generated levels
		// (id -1) still play.
		if (!MMB.fullVersion && (levelid>=25)){
			levelData=null;
			((Game) Gdx.app.getApplicationListener()).setScreen(new GameOver());
		}else if(levelData!=null){		
			addElements();

			background.setPosition(0f, 0f);
			title.setPosition((MMB.WIDTH-title.getWidth())/2, 585f);
			score.setPosition(40f, 590f);
			
			listBtn.setPosition(MMB.WIDTH-listBtn.getWidth(),585f);
			// Halves the button's width and height and keeps its corner in place.
			listBtn.setBounds(listBtn.getX(),listBtn.getY(),listBtn.getWidth()/2,listBtn.getHeight()/2);
			listBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					super.clicked(event, x, y);
					((Game) Gdx.app.getApplicationListener()).setScreen(new Menu());
				}
			});
			
			
			waterimg.setBounds(71f, 0f, 818f, 144f);
			// Clearing first means resume, which reruns show, cannot stack a second bobbing loop.
			waterimg.clearActions();
			// Five one-unit drops and then five rises, 0.2 s apart, make a two-second cycle with
			// no net drift.
			waterimg.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.sequence(
					Actions.moveBy(0f, -1f),Actions.delay(.2f),
					Actions.moveBy(0f, -1f),Actions.delay(.2f),
					Actions.moveBy(0f, -1f),Actions.delay(.2f),
					Actions.moveBy(0f, -1f),Actions.delay(.2f),
					Actions.moveBy(0f, -1f),Actions.delay(.2f),
					Actions.moveBy(0f, 1f),Actions.delay(.2f),
					Actions.moveBy(0f, 1f),Actions.delay(.2f),
					Actions.moveBy(0f, 1f),Actions.delay(.2f),
					Actions.moveBy(0f, 1f),Actions.delay(.2f),
					Actions.moveBy(0f, 1f),Actions.delay(.2f))));
			
			
			Gdx.input.setInputProcessor(stage);
		}else{
			Gdx.app.log("GameScreen", "Blank Level");
		}
	}
	
	void addKey(KeyData keyData){
		key= new Key(new Vector2(keyData.x, keyData.y));
		stage.addActor(key);
	}
	
	void addPiller(Vector2 pos, int type){
		stage.addActor(new Piller(path, pos, type));
	}
	
	void addSpike(Vector2 pos){
		Spike spike= new Spike(pos);
		spikes.add(spike);
		stage.addActor(spike);
	}
	
	void addStar(Vector2 pos){
		Star star= new Star(pos);
		stars.add(star);
		stage.addActor(star);
	}

	/**
	 * Failure codes passed to Dashboard as its parameter.
	 */
	public static final int NOKEY=0, COLLIDED=1;
	
	/**
	 * Returns true only for a fatal hit, water or a spike, and plays the loss sound. Star and key
	 * pickups happen as side effects and return false.
	 */
	boolean collision(){
		Circle herozone=hero.getCollisionZone();
		
		// Same rectangle as the water image's bounds.
		Rectangle water=new Rectangle(71f, 0f, 818f, 144f);
		
		if(Intersector.overlaps(herozone, water)){
			lossSound.play();
			return true;
		}
		
		for(int i=0; i<spikes.size; i++){
			if (Intersector.overlaps(herozone, spikes.get(i).getCollisionZone())){
				lossSound.play();
				return true;
			}
		}
		
		for(int i=0; i<stars.size; i++){
			Star star= stars.get(i);
			if (Intersector.overlaps(herozone, star.getCollisionZone())){
				star.remove();
				// Collected stars leave the array, so 3 minus its size later counts them.
				stars.removeIndex(i);
				starSound.play();
			}
		}


		
		// The flag stops the removed key from being picked up twice.
		if(!keytaken){
			if (Intersector.overlaps(herozone, key.getCollisionZone())){
				key.remove();
				keytaken=true;
				keySound.play();
			}
		}

		return false;
	}
	
	void setCompleted(){
		levelCompleted=true;
	}
	
	void removeNotice(){
		message.remove();
	}
	
	/**
	 * Completion is checked before collisions. Finishing with the key wins with 3 minus the
	 * remaining stars, so one star left gives 2. Finishing without the key reports NOKEY.
	 */
	void checkUpdates(){
		if(levelCompleted){
			if (keytaken){
				winSound.play();
				((Game) Gdx.app.getApplicationListener()).setScreen(new Dashboard(levelid, true, 3-stars.size,jsonString));
				
			}else{
				((Game) Gdx.app.getApplicationListener()).setScreen(new Dashboard(levelid, false,NOKEY,jsonString));
			}
		}else if (collision()){
			((Game) Gdx.app.getApplicationListener()).setScreen(new Dashboard(levelid, false,COLLIDED,jsonString));
		}
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
		// Contacts are checked only while the hero moves.
		if(hero.isMoving()){
			checkUpdates();
		}
	}

	@Override
	public void resize(int width, int height) {
		MMB.VIEWPORT.update(width, height, true);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		// show rebuilds the level from levelData, so resuming restarts the attempt.
		show();
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		// Clears the shared stage so no actor from this screen carries over.
		stage.clear();
		if(path!=null)path.shapeRenderer.dispose();
	}


}
