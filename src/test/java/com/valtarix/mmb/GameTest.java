package com.valtarix.mmb;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeEach;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Starts the real MMB on the headless backend, with GL and audio stood in by mocks, and drives it
 * frame by frame from the test: 960x720 and 1/30 s a frame, as the desktop window would.
 */
abstract class GameTest {
    MMB game;
    Preferences prefs;

    @BeforeEach
    void startNewPlayer() {
        start(true);
    }

    /** Starts the game as MMB's desktop start does; a new player starts with no saved preferences. */
    void start(boolean newPlayer) {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs-mmb-test/";
        game = new MMB();
        new HeadlessApplication(game, config) {
            @Override
            protected void mainLoop() {
                // The test calls create and render itself.
            }
        };
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return MMB.WIDTH;
            }

            @Override
            public int getHeight() {
                return MMB.HEIGHT;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 30f;
            }
        };
        prefs = Gdx.app.getPreferences("com.valtarix.mmbuni.prefs");
        if (newPlayer) {
            prefs.clear();
            prefs.flush();
        }
        game.create();
        // Splash loads on the asset manager's own thread: it is given up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (game.getScreen() instanceof Splash && System.currentTimeMillis() < end)
            game.render();
    }

    /** Renders frames until the screen is no longer the given one, at most for a minute of play. */
    void playUntilLeaving(Object screen) {
        for (int i = 0; i < 1800 && game.getScreen() == screen; i++)
            game.render();
    }

    /**
     * A tap in the middle of the actor, through the stage's own input handling; the plane waits
     * half off the screen, so the tap stays on the screen.
     */
    void tap(Actor actor) {
        game.render();
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        int x = Math.max(2, (int) at.x), y = MMB.HEIGHT - (int) at.y;
        MMB.stage.touchDown(x, y, 0, 0);
        MMB.stage.touchUp(x, y, 0, 0);
    }

    /**
     * Drags the actor by dx, dy. The drag starts once the finger has moved 15 pixels, as a
     * person's does, and moves the actor from there.
     */
    void drag(Actor actor, int dx, int dy) {
        game.render();
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, 20));
        int x = (int) at.x + 15, y = MMB.HEIGHT - (int) at.y - 15;
        MMB.stage.touchDown(x - 15, y + 15, 0, 0);
        MMB.stage.touchDragged(x, y, 0);
        for (int i = 1; i <= 10; i++)
            MMB.stage.touchDragged(x + dx * i / 10, y - dy * i / 10, 0);
        MMB.stage.touchUp(x + dx, y - dy, 0, 0);
    }

    /** Opens the level from the menu, as the player's tap on its button does. */
    GameScreen openLevel(int number) {
        tap(textButton("" + number));
        return (GameScreen) game.getScreen();
    }

    /** Taps the plane and plays until the level ends. */
    Dashboard fly(GameScreen screen) {
        tap(screen.hero);
        playUntilLeaving(screen);
        return (Dashboard) game.getScreen();
    }

    <T extends Actor> T find(Class<T> type, java.util.function.Predicate<T> test) {
        return find(MMB.stage.getRoot(), type, test);
    }

    <T extends Actor> T find(Group group, Class<T> type, java.util.function.Predicate<T> test) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    TextButton textButton(String text) {
        return find(TextButton.class, b -> b.getText().toString().equals(text));
    }

    Button button(String style) {
        return find(Button.class, b -> b.getStyle() == Splash.skin.get(style, Button.ButtonStyle.class));
    }

    boolean shows(String text) {
        return find(Label.class, l -> l.getText().toString().equals(text)) != null;
    }
}
