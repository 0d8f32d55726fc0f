/*
 * Does all its work inside onCreate and shows no layout of its own. It decodes the file named by
 * the "image-path" extra, crops it, may scale it, and hands the result to WallpaperManager. It
 * then shows a toast with the outcome and finishes. Extras missing from the intent read as 0 or
 * false, which leaves the picture uncut and unscaled.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;

/**
 * Sets the picture that ImagePagerActivity saved as the wallpaper: cuts the largest centred region
 * of aspect aspectX:aspectY, scales it to fit within outputX x outputY when "scale" is set, then
 * finishes.
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Bitmap bitmap = BitmapFactory.decodeFile(extras.getString("image-path"));
		bitmap = crop(bitmap, extras.getInt("aspectX"), extras.getInt("aspectY"));
		if (extras.getBoolean("scale")) {
			bitmap = scale(bitmap, extras.getInt("outputX"), extras.getInt("outputY"),
					extras.getBoolean("scaleUpIfNeeded"));
		}
		try {
			WallpaperManager.getInstance(this).setBitmap(bitmap);
			Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
		}
		// finish runs after both outcomes, so this screen never stays open.
		finish();
	}

	/**
	 * The largest centred region of aspect aspectX:aspectY; the whole picture when either is 0, as
	 * on a device that reports no wallpaper size.
	 */
	private static Bitmap crop(Bitmap bitmap, int aspectX, int aspectY) {
		if (aspectX <= 0 || aspectY <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int cropWidth = width;
		// The full width is tried first; the long product keeps pixel-sized aspects from
		// overflowing int. Example: 400x200 at 1:1 gives height 400, which is too tall, so the
		// branch below uses height 200 and width 200.
		int cropHeight = (int) ((long) width * aspectY / aspectX);
		if (cropHeight > height) {
			cropHeight = height;
			cropWidth = (int) ((long) height * aspectX / aspectY);
		}
		// The offsets centre the cut: in that case x = (400 - 200) / 2 = 100 and y = 0.
		return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
	}

	/**
	 * Fits the picture within outputX x outputY, keeping its aspect; never larger unless
	 * scaleUpIfNeeded. A size of 0 leaves it as it is.
	 */
	private static Bitmap scale(Bitmap bitmap, int outputX, int outputY, boolean scaleUpIfNeeded) {
		if (outputX <= 0 || outputY <= 0) {
			return bitmap;
		}
		// The smaller ratio makes both sides fit: 400x200 into 100x100 gives min(0.25, 0.5) =
		// 0.25, so the result is 100x50.
		float factor = Math.min((float) outputX / bitmap.getWidth(), (float) outputY / bitmap.getHeight());
		if (factor >= 1 && !scaleUpIfNeeded) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
				Math.round(bitmap.getHeight() * factor), true);
	}
}
