package com.lantaren.firstfinancial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (not part of the test run): starts the app from its launcher entry against
 * the stand-in server, prints the texts of each screen it passes and saves its picture under target/start/
 * (the texts in target/start/screens.txt).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
	/**
	 * Screens counted so far, used as the two-digit file prefix so pictures sort in the order they
	 * were visited.
	 */
	private int shot;

	@Test
	public void start() throws IOException {
		new File("target/start").mkdirs();
		Activity splash = launch();
		show(splash);
		wait(2);
		GuideActivity guide = next(splash);
		show(guide);
		((ViewPager) guide.findViewById(R.id.ViewPager)).setCurrentItem(3);
		wait(1);
		show(guide);
		// The submit button on the last guide page opens the main screen.
		click(guide.findViewById(R.id.btn_submit));
		FirstFinancialMainActivity main = next(guide);
		wait(1);
		show(main);
	}

	private void show(Activity a) throws IOException {
		View root = a.getWindow().getDecorView();
		String name = String.format("%02d-%s", ++shot, a.getClass().getSimpleName());
		// Only the first screen starts a fresh log; later screens append.
		try (java.io.FileWriter log = new java.io.FileWriter("target/start/screens.txt", shot > 1)) {
			log.write(name + ": " + texts(root) + "\n");
		}
		// Draws the decor view at its laid-out size; the native graphics mode gives real pixels.
		// PNG ignores the quality value.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target/start", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
