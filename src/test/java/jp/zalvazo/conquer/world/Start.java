package jp.zalvazo.conquer.world;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (mvn -Pstart test): runs the game as the launcher would, passes the tutorial as a
 * player does, lets the game run some seconds and writes what the screen shows to the PNG named
 * by the "screenshot" property.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		GameHost host = GameHost.launch();
		Dialog tutorial = ShadowDialog.getLatestDialog();
		if (tutorial != null && tutorial.isShowing()) {
			for (int i = 0; i < 6; i++) {
				host.click(tutorial.getWindow().getDecorView(), R.id.button_next);
			}
			host.click(tutorial.getWindow().getDecorView(), R.id.text_count);
		}
		host.startSurface();
		host.run(Long.getLong("seconds", 5) * 1000);

		View window = host.activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		window.draw(canvas);
		int[] at = new int[2];
		host.view.getLocationInWindow(at);
		canvas.drawBitmap(host.surface, at[0], at[1], null);
		host.stopSurface();

		File file = new File(System.getProperty("screenshot", "target/start.png"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
