/*
 * Drives the picture screen end to end under Robolectric, with the Pixabay server running on this
 * machine. open() starts the app, shows a tab's grid, taps a cell and waits until every pager page
 * has its image. The tests then press the star, save, share and wallpaper controls and check the
 * toasts, the favourites rows, the saved file, the media scanner and the wallpaper bitmap.
 * Favourites are read through a MySQLiteHelper on the same application, so the test sees the rows
 * the screen writes.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The picture screen, reached as a user does: start, pick a category, tap a picture. */
@RunWith(RobolectricTestRunner.class)
public class PictureScreenTest {

	/**
	 * The first cell of the Latest tab in category 0, so starring open(0, 0) stores this URL and
	 * the favourites tab then lists it first.
	 */
	private static final String LATEST_FIRST = "http://pixabay.com/get/102_640.jpg";

	private final MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
	/**
	 * Set by open(); tests pause and resume it to make the main screen reload its favourites tab,
	 * and tap its grids.
	 */
	private ActivityController<MainActivity> app;

	@After
	public void tearDown() {
		Screen.stop();
	}

	/** Starts the app on the wildlife category and taps a picture of the tab. */
	private ImagePagerActivity open(int tab, int cell) throws Exception {
		app = Screen.start(0);
		GridView grid = Screen.grid(app.get(), tab);
		ImagePagerActivity picture = Screen.show(ImagePagerActivity.class, Screen.tap(app.get(), grid, cell));
		ViewPager pager = (ViewPager) picture.findViewById(R.id.pager);
		// Waits until the pager has made at least one page and every page it made has a drawable;
		// if ten seconds pass first, the assertion fails the test.
		assertTrue(Screen.settle(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) {
					return false;
				}
			}
			return pager.getChildCount() > 0;
		}));
		return picture;
	}

	private static void star(ImagePagerActivity picture) {
		picture.findViewById(R.id.imageButton1).performClick();
	}

	@Test
	public void showsThePictureWithItsCaptionAndSwipes() throws Exception {
		ImagePagerActivity picture = open(0, 1);
		TextView caption = (TextView) picture.findViewById(R.id.textView1);
		ViewPager pager = (ViewPager) picture.findViewById(R.id.pager);

		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("pixabay.com/get/101_640.jpg\nImages may be subject to copyright", caption.getText().toString());
		// The picture has room on the screen, and the caption for all its lines.
		assertTrue(pager.getHeight() > 0);
		assertTrue(caption.getHeight() >= 2 * caption.getLineHeight());

		pager.setCurrentItem(2, false);
		assertEquals("pixabay.com/get/103_640.jpg\nImages may be subject to copyright", caption.getText().toString());
	}

	@Test
	public void starAddsToTheFavouritesTabAndUnstarThereRemoves() throws Exception {
		star(open(0, 0));
		assertEquals(string(R.string.fav), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(LATEST_FIRST), db.getAllUrls());

		// Pausing and resuming the main screen is what makes the favourites tab pick up the newly
		// stored row.
		app.pause().resume();
		GridView favourites = Screen.grid(app.get(), 2);
		assertEquals(Arrays.asList(LATEST_FIRST),
				Screen.thumbnails(favourites));
		Intent tap = Screen.tap(app.get(), favourites, 0);
		// A tap in the favourites tab puts fav = favorite into the intent that opens the picture
		// screen.
		assertEquals("favorite", tap.getStringExtra("fav"));

		ImagePagerActivity picture = Screen.show(ImagePagerActivity.class, tap);
		star(picture);
		assertEquals(string(R.string.notfav), ShadowToast.getTextOfLatestToast());
		assertTrue(db.getAllUrls().isEmpty());

		app.pause().resume();
		// The grid may refresh only after resume returns, so the test waits for its count to reach
		// zero.
		assertTrue(Screen.settle(() -> favourites.getAdapter().getCount() == 0));
	}

	private static String string(int string) {
		return RuntimeEnvironment.getApplication().getString(string);
	}

	@Test
	public void starTakesBackItsLastTapAndSaysWhenThePictureIsAlreadyStoredOrAlreadyRemoved() throws Exception {
		ImagePagerActivity picture = open(0, 0);
		star(picture);
		// A second tap on the same screen takes the first back, so the row is gone again and the
		// toast says so.
		star(picture);
		assertEquals(string(R.string.notfav), ShadowToast.getTextOfLatestToast());
		assertTrue(db.getAllUrls().isEmpty());

		// The row is written behind the screen's back, so the screen still holds the picture as
		// not stored; its next tap finds the row already there and leaves just one.
		db.addUrl(new fav(LATEST_FIRST));
		star(picture);
		assertEquals("Already Added in Favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(LATEST_FIRST), db.getAllUrls());

		ImagePagerActivity fromFavourites = Screen.show(ImagePagerActivity.class, Screen.tap(app.get(), Screen.grid(app.get(), 2), 0));
		// Here it is the reverse: the screen opened from favourites holds the picture as stored,
		// but the row was deleted first.
		db.deleteTitle(LATEST_FIRST);
		star(fromFavourites);
		assertEquals("Already Removed From Favorites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWritesThePictureAndAddsItToTheGallery() throws Exception {
		open(0, 0).findViewById(R.id.imageButton2).performClick();

		File saved = new File(Environment.getExternalStorageDirectory(), "Animals Wallpaper/image.jpeg");
		assertEquals("Image saved successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(saved.length() > 0);
		// ShadowMediaScannerConnection records each path passed to scanFile, so this shows the
		// saved file was offered to the gallery.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

		// A picture that can't be had is not saved.
		Intent missing = new Intent().putExtra("string-array", new String[] { "http://pixabay.com/get/999_640.jpg" })
				.putExtra("fav", "meduim");
		// The intent is built by hand with a single URL, bypassing the main screen's grid.
		Screen.show(ImagePagerActivity.class, missing).findViewById(R.id.imageButton2).performClick();
		assertEquals("Error occured ... Please try again later.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersThePictureToAChooser() throws Exception {
		ImagePagerActivity picture = open(1, 0);
		shadowOf(picture).clickMenuItem(R.id.action_share);

		Intent chooser = shadowOf(picture).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A non-null stream shows that the content resolver can open the shared URI, so a
		// receiving app could read the picture.
		assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream));
	}

	/** Picks a way from the wallpaper menu and lets the crop screen it starts set the picture. */
	private static Intent setWallpaper(ImagePagerActivity picture, int way) {
		picture.findViewById(R.id.button1).performClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The row clicked is the index of way in the list standard, fixed, entire, which assumes
		// the dialog lists them in that order; a way outside that list would give -1.
		menu.getListView().performItemClick(null, Arrays.asList(R.id.standard, R.id.fixed, R.id.entire).indexOf(way), 0);
		Intent crop = shadowOf(picture).getNextStartedActivity();
		// No crop screen starts when the picture could not be saved, and the caller then gets
		// null.
		if (crop != null) {
			// setup takes the crop screen through create and resume, and the wallpaper is set by
			// the time it returns.
			Robolectric.buildActivity(CropImage.class, crop).setup();
		}
		return crop;
	}

	private static Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void eachWallpaperWaySetsTheSavedPicture() throws Exception {
		ImagePagerActivity picture = open(0, 0);
		// Picture 102 is 1280 x 720, served 640 x 360; the screen is 360 px wide. Fixed comes again
		// after entire: the crop screen is told the way chosen last.
		int[][] ways = { { R.id.fixed, 360, 360 }, { R.id.standard, 640, 360 }, { R.id.entire, 640, 360 },
				{ R.id.fixed, 360, 360 } };
		for (int[] way : ways) {
			String name = picture.getResources().getResourceEntryName(way[0]);
			Intent crop = setWallpaper(picture, way[0]);
			assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
			assertTrue(new File(crop.getStringExtra("image-path")).exists());
			// The way's resource name is the failure message, so a failing step names itself; only
			// entire sets the entire extra.
			assertEquals(name, way[0] == R.id.entire, crop.getBooleanExtra("entire", false));

			assertEquals(name, way[1], wallpaper().getWidth());
			assertEquals(name, way[2], wallpaper().getHeight());
			assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		}

		// A picture that can't be had sets nothing.
		Intent missing = new Intent().putExtra("string-array", new String[] { "http://pixabay.com/get/999_640.jpg" })
				.putExtra("fav", "meduim");
		assertNull(setWallpaper(Screen.show(ImagePagerActivity.class, missing), R.id.entire));
		assertEquals("Error occured ... Please try again later.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperSetsThePageShownAfterAnotherPageWasSaved() throws Exception {
		ImagePagerActivity picture = open(0, 0);
		ViewPager pager = (ViewPager) picture.findViewById(R.id.pager);
		// Picture 102 is served 640 x 360, 101 640 x 426; standard keeps the whole saved picture.
		setWallpaper(picture, R.id.standard);
		assertEquals(360, wallpaper().getHeight());

		pager.setCurrentItem(1, false);
		picture.findViewById(R.id.imageButton2).performClick();
		pager.setCurrentItem(0, false);
		setWallpaper(picture, R.id.standard);
		// Still 360, the height of page 0's picture rather than the 426 of the page saved just
		// before, so the wallpaper follows the page shown and not the last saved file.
		assertEquals(360, wallpaper().getHeight());
	}
}
