/*
 * Draws a fixed screen shown when the free edition passes its level limit. It stretches the shared
 * background to the game size, centers the gameover region and draws a wrapped message below it.
 * It draws through the stage's batch directly instead of through stage actors.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public class GameOver implements Screen{
	Texture background=Splash.assetLoader.get("background.png", Texture.class);
	TextureRegion gameOver= Splash.atlas.findRegion("gameover");
	Batch batch=MMB.stage.getBatch();
	BitmapFont font = Splash.skin.getFont("default-font");
	
	public void show() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		font.setColor(Color.BLACK);
	}

	public void hide() {
		dispose();
	}

	public void pause() {
		
	}

	public void resume() {
		show();
	}

	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(background, 0, 0, MMB.WIDTH, MMB.HEIGHT);
		// Subtracting the region size before halving centers the whole image rather than its
		// corner.
		batch.draw(gameOver, (MMB.WIDTH-gameOver.getRegionWidth())/2, (MMB.HEIGHT-gameOver.getRegionHeight())/2);
		// The text wraps inside a 480-wide box that starts at x 240 and is centered within that
		// box.
		font.draw(batch, "Consider buying the full version for more levels and infinite mode", 240f, 180f, 480f, Align.center, true);
		batch.end();
	}

	public void resize(int width, int height) {
		MMB.VIEWPORT.update(width, height, true);
	}

	public void dispose() {
		
	}

}
