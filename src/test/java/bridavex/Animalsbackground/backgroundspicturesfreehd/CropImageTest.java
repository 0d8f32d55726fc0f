/*
 * Each case writes a fresh picture and runs a new CropImage through onCreate under Robolectric. It
 * then reads back the bitmap that the shadow WallpaperManager was given.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CropImage as ImagePagerActivity starts it: a saved picture and the crop extras. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A 400 x 200 picture: blue, with a red square of 200 x 200 in its centre. */
	private File picture() throws Exception {
		// The red band spans x 100 to 299 over the full height, so only a correctly centred 1:1
		// cut is red from edge to edge.
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		for (int y = 0; y < 200; y++) {
			for (int x = 100; x < 300; x++) {
				bitmap.setPixel(x, y, Color.RED);
			}
		}
		File file = new File(app.getCacheDir(), "image.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the exact colours survive for the pixel checks.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private Bitmap wallpaper(Intent extras) throws Exception {
		Intent intent = new Intent(app, CropImage.class).putExtras(extras).putExtra("image-path", picture().getPath());
		// setup runs onCreate, which sets the wallpaper before it returns.
		Robolectric.buildActivity(CropImage.class, intent).setup();
		return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void cutsTheLargestCentredRegionOfTheAspect() throws Exception {
		Bitmap square = wallpaper(new Intent().putExtra("aspectX", 1).putExtra("aspectY", 1));
		assertSize(200, 200, square);
		assertEquals(Color.RED, square.getPixel(0, 0));
		assertEquals(Color.RED, square.getPixel(199, 199));

		// For 4:1 on 400x200, 400 * 1 / 4 = 100 fits the height, so the cut is 400x100.
		assertSize(400, 100, wallpaper(new Intent().putExtra("aspectX", 4).putExtra("aspectY", 1)));
		// A device that reports no wallpaper size gives aspect 0: the whole picture.
		assertSize(400, 200, wallpaper(new Intent().putExtra("aspectX", 0).putExtra("aspectY", 200)));
	}

	@Test
	public void scalesToFitTheOutputButNeverUpUnlessAsked() throws Exception {
		Intent fit = new Intent().putExtra("scale", true).putExtra("scaleUpIfNeeded", false);
		assertSize(100, 50, wallpaper(fit.putExtra("outputX", 100).putExtra("outputY", 100)));
		// min(2, 4) = 2 is at least 1 and scaling up is off, so the picture is left as it is.
		assertSize(400, 200, wallpaper(fit.putExtra("outputX", 800).putExtra("outputY", 800)));
		// fit still carries outputX and outputY of 800 from the line before, because putExtra
		// changes the same Intent, so the factor 2 gives 800x400.
		assertSize(800, 400, wallpaper(fit.putExtra("scaleUpIfNeeded", true)));
		// With scale false, the output size is ignored.
		assertSize(400, 200, wallpaper(new Intent().putExtra("scale", false).putExtra("outputX", 100).putExtra("outputY", 100)));
	}
}
