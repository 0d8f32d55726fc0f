/*
 * Checks the favourites store against a database opened on Robolectric's application. Adding keeps
 * duplicates in insertion order, getUrl(2) gives the second row added, and deleteTitle drops every
 * row holding the URL.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

	private final MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());

	@Test
	public void storesListsFindsAndDeletesFavourites() {
		assertTrue(db.getAllUrls().isEmpty());
		db.addUrl(new fav("http://pixabay.com/get/101_640.jpg"));
		db.addUrl(new fav("http://pixabay.com/get/102_640.jpg"));
		// The same URL added twice is kept twice, so the list has three entries and 101 appears
		// first and last.
		db.addUrl(new fav("http://pixabay.com/get/101_640.jpg"));

		assertEquals(Arrays.asList("http://pixabay.com/get/101_640.jpg", "http://pixabay.com/get/102_640.jpg",
				"http://pixabay.com/get/101_640.jpg"), db.getAllUrls());
		assertEquals("http://pixabay.com/get/102_640.jpg", db.getUrl(2).geturls());
		assertNull(db.getUrl(4));

		// One delete removes both copies of the URL and reports true; repeating it finds no row
		// and reports false.
		assertTrue(db.deleteTitle("http://pixabay.com/get/101_640.jpg"));
		assertEquals(Arrays.asList("http://pixabay.com/get/102_640.jpg"), db.getAllUrls());
		assertFalse(db.deleteTitle("http://pixabay.com/get/101_640.jpg"));
	}
}
