package com.qs.ball;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.RETURNS_SMART_NULLS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.qs.ball.platform.desktop.PlatformDesktop;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the whole BallGame under libGDX's headless backend, as the desktop start joins it, with GL
 * a mock that reports every shader compiled. Frames are driven by the test on the game thread.
 */
public class GameHarness {
	public static BallGame game;
	private static boolean driving;
	private static CountDownLatch disposed;
	private static HeadlessApplication app;

	/** Starts a fresh install (empty preferences) and returns once BallGame.create has run. */
	public static BallGame start() throws Exception {
		// Smart nulls keep GL calls that are not stubbed from returning plain null.
		GL20 gl = mock(GL20.class, RETURNS_SMART_NULLS);
		// Writes 1 into the status buffer, so every shader compile and program link reads as a
		// success.
		doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		// GL create calls return 0 on failure, so the handles must be non-zero.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Set before the app starts, so the game's shaders are built against this mock.
		Gdx.gl = Gdx.gl20 = gl;
		HeadlessApplicationConfiguration config = freshInstall();
		// The headless loop then runs every 10 ms, so posted work is picked up quickly.
		config.updatesPerSecond = 100;
		disposed = new CountDownLatch(1);
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(720);
		when(graphics.getHeight()).thenReturn(1280);
		when(graphics.getDeltaTime()).thenReturn(1 / 30f);
		game = new BallGame(new PlatformDesktop()) {
			@Override
			public void create() {
				// A 720x1280 screen, set on the game thread before the game reads it.
				Gdx.graphics = graphics;
				super.create();
			}

			@Override
			public void dispose() {
				super.dispose();
				disposed.countDown();
			}

			@Override
			public void render() {
				// Frames run only when the test asks for them.
				if (driving) super.render();
			}
		};
		app = new HeadlessApplication(game, config);
		// The game thread runs create before it takes posted runnables. Waiting for an empty one
		// therefore waits for create.
		run(() -> {});
		return game;
	}

	/** A headless configuration whose preferences start empty, in a new temporary folder. */
	public static HeadlessApplicationConfiguration freshInstall() throws Exception {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Preferences live under the user's home, where a player's own progress must stay untouched.
		Path home = Paths.get(System.getProperty("user.home")).toAbsolutePath();
		// preferencesDirectory is taken relative to the home folder, so the temporary path is
		// given relative to it.
		config.preferencesDirectory = home.relativize(Files.createTempDirectory("prefs").toAbsolutePath()).toString();
		return config;
	}

	public static void stop() throws Exception {
		app.exit();
		// Waits up to 20 s for dispose to finish on the game thread.
		disposed.await(20, TimeUnit.SECONDS);
	}

	/** Runs r on the game thread and waits for it, rethrowing what it throws. */
	public static void run(Runnable r) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Throwable> error = new AtomicReference<>();
		Gdx.app.postRunnable(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				error.set(t);
			}
			// Counted down after the catch, so the waiting test is released even when r throws.
			done.countDown();
		});
		if (!done.await(20, TimeUnit.SECONDS)) throw new AssertionError("game thread timed out");
		if (error.get() != null) throw new AssertionError(error.get());
	}

	/** Renders the current screen for the given game time, 30 frames a second. */
	public static void frames(float seconds) throws Exception {
		// One frame per loop of the game thread, so that what the game posts runs between frames.
		for (float t = 0; t < seconds; t += 1 / 30f) {
			run(() -> {
				// driving is true only inside this runnable, so the headless loop's own render
				// calls do nothing.
				driving = true;
				game.render();
				driving = false;
			});
		}
	}

	/** The first actor of the given name on the current screen's stage. */
	public static <T extends Actor> T find(Stage stage, String name) {
		// Gives null when no actor has that name.
		return stage.getRoot().findActor(name);
	}

	/** Taps an actor as a player would: touch down and up at its centre through its listeners. */
	public static void tap(Actor actor) throws Exception {
		run(() -> {
			com.badlogic.gdx.math.Vector2 p = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			Stage stage = actor.getStage();
			// Stage.touchDown takes screen coordinates, where y points down, so the stage point is
			// mapped back to the screen.
			com.badlogic.gdx.math.Vector2 s = stage.stageToScreenCoordinates(p.cpy());
			stage.touchDown((int) s.x, (int) s.y, 0, 0);
			stage.touchUp((int) s.x, (int) s.y, 0, 0);
		});
	}
}
