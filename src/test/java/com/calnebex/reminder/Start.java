/*
 * A single test that walks the app's start-up chain in Robolectric and reports where it ends, as
 * text on standard output and as an image. Native graphics mode is set so that drawing the decor
 * view yields real pixels.
 */
package com.calnebex.reminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: plays the host's part. Launches the manifest's launcher activity, follows each
 * activity that the shown one starts, prints the visible text of the screen it lands on and
 * writes its screenshot (-Dscreenshot=..., default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calnebex.reminder");
		Activity shown = null;
		// The loop ends once a shown activity starts nothing. A gate that forwards to another
		// screen is followed each time, and shown keeps the last activity built.
		while (intent != null) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			shown = Robolectric.buildActivity(screen, intent).setup().get();
			// Idling runs posted work, which may be where an activity starts the next one.
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(shown).getNextStartedActivity();
		}
		System.out.println("== " + shown.getClass().getSimpleName());
		View root = shown.getWindow().getDecorView();
		print(root);
		// The bitmap takes the size of the decor view as laid out by setup, in ARGB so that colour
		// and alpha are kept.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/screen.png"))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A view that is not shown has no shown descendants, so its whole subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped, so blank fields print no empty lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
