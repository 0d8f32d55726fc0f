/*
 * Starts MainActivity on a category through Screen and waits for each tab's grid to fill. It then
 * checks the thumbnails the grid lists, the intent a tap starts and the Volley requests the grids
 * send. Screen.settle waits on a condition, and its result is asserted where the wait itself is
 * the check. Tests that need requests to stay pending swap the static queues of frag1, frag2 or
 * frag6 for queues that are never started, and set them back to null in finally.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The latest and popular grids, filled from the Pixabay stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class GridsTest {

	@After
	public void tearDown() {
		// Runs after every test, whether it passes or fails.
		Screen.stop();
	}

	private static List<String> thumbnails(String scheme, int... ids) {
		List<String> urls = new ArrayList<>();
		for (int id : ids) {
			// Thumbnails are the _150 form of each picture id, under the given scheme.
			urls.add(scheme + "://pixabay.com/get/" + id + "_150.jpg");
		}
		return urls;
	}

	/** Each cell's thumbnail and the full-size URL that a tap on it passes on are the same hit. */
	private static void assertTapsMatch(MainActivity activity, GridView grid, List<String> thumbnails) {
		// Taps the second cell; the intent must carry the whole list, not only the tapped URL.
		Intent tap = Screen.tap(activity, grid, 1);
		assertEquals(ImagePagerActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(1, tap.getIntExtra("position", -1));
		// The grids send "meduim", not "favorite", so the pager's star starts as an add.
		assertEquals("meduim", tap.getStringExtra("fav"));
		List<String> full = new ArrayList<>();
		for (String thumbnail : thumbnails) {
			full.add(thumbnail.replace("_150", "_640"));
		}
		// The full-size URLs must follow the grid's own order, so that position 1 opens the
		// picture that was tapped.
		assertEquals(full, Arrays.asList(tap.getStringArrayExtra("string-array")));
	}

	@Test
	public void latestTabIsNewestFirstAndPopularTabMostViewedFirst() throws Exception {
		MainActivity activity = Screen.start(0).get();

		// 104 is higher than wide: orientation=horizontal leaves it out.
		GridView latest = Screen.grid(activity, 0);
		// The ad's place above the grid takes no room while it shows no ad.
		assertTrue(latest.getHeight() > 0);
		assertEquals(thumbnails("http", 102, 101, 103), Screen.thumbnails(latest));
		assertTapsMatch(activity, latest, Screen.thumbnails(latest));

		GridView popular = Screen.grid(activity, 1);
		// These are the same three hits, ordered by views instead of by date.
		assertEquals(thumbnails("http", 103, 101, 102), Screen.thumbnails(popular));
		assertTapsMatch(activity, popular, Screen.thumbnails(popular));
	}

	@Test
	public void categoryWithSeveralSearchesGathersTheHitsOfAll() throws Exception {
		MainActivity activity = Screen.start(3).get();

		GridView latest = Screen.grid(activity, 0);
		// The several searches finish in any order, so the test waits for the count and compares
		// the hits as sets.
		Screen.settle(() -> latest.getAdapter().getCount() == 5);
		assertTrue(latest.getHeight() > 0);
		assertEquals(new HashSet<>(thumbnails("http", 401, 402, 403, 404, 405)),
				new HashSet<>(Screen.thumbnails(latest)));
		assertTapsMatch(activity, latest, Screen.thumbnails(latest));
	}

	@Test
	public void httpsCategoryFills() throws Exception {
		MainActivity activity = Screen.start(5).get();

		// 603 is cute but not tagged animals.
		GridView latest = Screen.grid(activity, 0);
		assertEquals(thumbnails("https", 602, 601), Screen.thumbnails(latest));
		assertTrue(latest.getHeight() > 0);
	}

	@Test
	public void searchWithNoHitsLeavesTheGridEmpty() throws Exception {
		String catalog = System.getProperty("pixabay.catalog");
		File empty = File.createTempFile("catalog", ".tsv");
		// An empty catalog file makes every search return no hits.
		System.setProperty("pixabay.catalog", empty.getPath());
		try {
			MainActivity activity = Screen.start(4).get();
			GridView grid = Screen.gridOf(Screen.page(activity, 0));
			assertTrue(Screen.settle(() -> grid.getAdapter() != null));
			assertEquals(0, grid.getAdapter().getCount());
		} finally {
			System.setProperty("pixabay.catalog", catalog);
		}
	}

	/** Picks a category and waits for its pages. */
	private static void show(MainActivity activity, int category) throws InterruptedException {
		Fragment shown = Screen.page(activity, 0);
		activity.getSupportActionBar().setSelectedNavigationItem(category);
		Screen.settle(() -> Screen.page(activity, 0) != null && Screen.page(activity, 0) != shown);
	}

	@Test
	public void aCategoryShownAgainShowsEachPictureOnce() throws Exception {
		// The cells of the latest and of the popular tab, category by category.
		int[] cells = { 3, 5, 3, 5, 3, 2, 2, 10 };
		MainActivity activity = Screen.start(0).get();
		// Each category twice, the second time with new pages after every other category's.
		for (int i = 1; i <= 2 * cells.length; i++) {
			int category = i % cells.length;
			show(activity, category);
			for (int tab = 0; tab < 2; tab++) {
				GridView grid = Screen.grid(activity, tab);
				// Waiting for at least the expected count and then asserting equality catches any
				// picture added twice.
				Screen.settle(() -> grid.getAdapter().getCount() >= cells[category]);
				assertEquals("category " + category + ", tab " + tab, cells[category], grid.getAdapter().getCount());
			}
		}
	}

	@Test
	public void aTabBuiltAgainWhileItsSearchesAreOutAsksEachSearchOnce() throws Exception {
		MainActivity activity = Screen.start(0).get();
		List<Request<?>> sent = new ArrayList<>();
		// Queues that are never started keep their requests out; these take the latest tab's
		// searches of the two categories that send several.
		RequestQueue held = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
			@Override
			public <T> Request<T> add(Request<T> request) {
				// Every add is recorded, whether or not it is later cancelled.
				sent.add(request);
				return super.add(request);
			}
		};
		frag1.queue1p = held;
		frag2.queue2p = held;
		try {
			for (int category : new int[] { 1, 3 }) {
				show(activity, category);
				// Going to the favourites and back builds the latest tab's view again.
				Fragment latest = Screen.page(activity, 0);
				// Moving two tabs away lets the pager drop the latest tab's view.
				PageSlidingTabStripFragment.pager.setCurrentItem(2, false);
				assertTrue(Screen.settle(() -> latest.getView() == null));
				PageSlidingTabStripFragment.pager.setCurrentItem(0, false);
				assertTrue(Screen.settle(() -> latest.getView() != null));

				List<String> asked = new ArrayList<>();
				for (Request<?> request : sent) {
					if (!request.isCanceled()) {
						asked.add(request.getUrl());
					}
				}
				// Four live requests with four distinct URLs show that rebuilding the view neither
				// repeated a pending search nor left a duplicate uncancelled.
				assertEquals(4, asked.size());
				assertEquals(4, new HashSet<>(asked).size());
				// Clearing the list means only the next category's requests are counted.
				sent.clear();
			}
		} finally {
			frag1.queue1p = null;
			frag2.queue2p = null;
		}
	}

	@Test
	public void openingACategoryCancelsTheOtherCategoriesPendingRequests() throws Exception {
		MainActivity activity = Screen.start(0).get();
		// Queues that are never started keep their requests pending.
		frag1.queue1p = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		frag6.queue6 = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		try {
			// The listeners can be null because no response is ever delivered.
			Request<String> seaAnimals = frag1.queue1p.add(new StringRequest("http://pixabay.com/api/", null, null));
			seaAnimals.setTag(frag1.TAG1p);
			Request<String> animals = frag6.queue6.add(new StringRequest("http://pixabay.com/api/", null, null));
			animals.setTag(frag6.TAG6);
			Request<String> untagged = frag6.queue6.add(new StringRequest("http://pixabay.com/api/", null, null));
			assertFalse(seaAnimals.isCanceled());

			// Opening category 3 must cancel the requests tagged by other categories' fragments,
			// whichever queue holds them.
			show(activity, 3);

			assertNotNull(Screen.page(activity, 0));
			assertTrue(seaAnimals.isCanceled());
			assertTrue(animals.isCanceled());
			// Cancelling goes by tag, so the untagged request stays pending.
			assertFalse(untagged.isCanceled());
		} finally {
			frag1.queue1p = null;
			frag6.queue6 = null;
		}
	}
}
