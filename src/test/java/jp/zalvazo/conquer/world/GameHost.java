package jp.zalvazo.conquer.world;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

import jp.zalvazo.conquer.world.view.GameView;

/**
 * The host's part of a game run under Robolectric: the launcher's start, the window focus, the main
 * looper turning, the media player told each clip's length and how a looping clip restarts, and a
 * surface whose canvas draws into a bitmap.
 */
public final class GameHost {
	private static final int CLIP_MILLIS = 200;
	public final ActivityController<GameViewActivity> controller;
	public final GameViewActivity activity;
	public GameView view;
	public Bitmap surface;
	private SurfaceHolder.Callback callback;
	BitmapHolder holder;

	private GameHost(ActivityController<GameViewActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/** Marks the first start as done, so the game starts without the tutorial. */
	public static void skipTutorial() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("firstBoot", System.currentTimeMillis()).commit();
	}

	/** Starts the game screen as the launcher does, and waits for its loading to end. */
	public static GameHost launch() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0);
			// The shadow's own end of a looping clip restarts it and then schedules the next end
			// once more, so each loop doubled the clip's events on the main queue until the
			// looper stalled. Here the end rewinds a looping clip in place, leaving one event.
			clip.events.clear();
			clip.scheduleEventAtOffset(CLIP_MILLIS, (player, shadow) -> {
				if (player.isLooping()) {
					// The position is this offset plus the time played, which comes to 0 now.
					shadow.setCurrentPosition(0);
					shadow.setCurrentPosition(-shadow.getCurrentPositionRaw());
				} else {
					shadow.doStop();
					shadow.invokeCompletionListener();
				}
			});
			return clip;
		});
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), GameViewActivity.class);
		GameHost host = new GameHost(Robolectric.buildActivity(GameViewActivity.class, intent).setup());
		host.activity.onWindowFocusChanged(true);
		host.idle();
		return host;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Turns the main looper for the given real time, as a device would while the game runs. */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= end, millis + 1000);
	}

	/** Turns the main looper until the condition holds. */
	public void waitFor(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	/** The game surface, once the game has started; null before. */
	public GameView findGameView() {
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.main_layout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof GameView) {
				return (GameView) layout.getChildAt(i);
			}
		}
		return null;
	}

	/** Gives the game surface a canvas drawing into a bitmap, which starts the game loop. */
	public GameView startSurface() {
		view = findGameView();
		ShadowSurfaceView.FakeSurfaceHolder fake = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(view)).getFakeSurfaceHolder();
		callback = fake.getCallbacks().iterator().next();
		surface = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		holder = new BitmapHolder(surface);
		callback.surfaceCreated(holder);
		callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		return view;
	}

	/** Ends the game loop as the system does when the surface goes away. */
	public void stopSurface() {
		if (callback != null) {
			callback.surfaceDestroyed(holder);
			callback = null;
		}
	}

	public void tap(float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	/** Reads a private field of the game, for checks. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object target, String name) {
		try {
			java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/** A surface holder whose canvas draws into a bitmap, noting the thread that last locked it. */
	static final class BitmapHolder implements SurfaceHolder {
		private final Bitmap bitmap;
		volatile Thread drawer;
		/** How long each lock takes, as on a busy device. */
		volatile long lockMillis;

		BitmapHolder(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public Canvas lockCanvas() {
			drawer = Thread.currentThread();
			try {
				Thread.sleep(lockMillis);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
