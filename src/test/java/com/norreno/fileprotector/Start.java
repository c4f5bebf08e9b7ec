package com.norreno.fileprotector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Main under Robolectric (the host) with the external storage on the folder
 * given as -Dfolder, prints the rows of the main list and saves a screenshot to target/start.png.
 * Run: mvn -q test -Dtest=Start -Dfolder=/some/folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// "." is the working directory; it is made absolute so the printed folder path is
		// complete.
		File folder = new File(System.getProperty("folder", ".")).getAbsoluteFile();
		Main main = MainRunner.start(folder);
		System.out.println("Main lists " + folder + ":");
		ListAdapter adapter = main.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each index, so no row is
			// reused.
			View row = adapter.getView(i, null, main.listView);
			File file = (File) adapter.getItem(i);
			System.out.println((file.isDirectory() ? "[dir]  " : "[file] ") + "\""
					+ ((TextView) row.findViewById(R.id.tvName)).getText() + "\"  (" + file.getName() + ")");
		}
		// The decor view has no real screen size here, so it is measured and laid out at a fixed
		// 480x800 first; without that it has zero size and draws nothing.
		View screen = main.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		// ARGB_8888 takes 4 bytes per pixel: 480 x 800 x 4 = 1,536,000 bytes.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File shot = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(shot)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + shot);
	}
}
