/*
 * Starts the app on category 2 and checks the action bar's list navigation and the pager's three
 * tabs. Each tab is shown and waited on before its page fragment is read, because a page is made
 * only when its tab is shown.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() {
		Screen.stop();
	}

	@Test
	public void startListsTheCategoriesAndShowsTheChosenOnesPager() throws Exception {
		MainActivity activity = Screen.start(2).get();

		ActionBar bar = activity.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(8, bar.getNavigationItemCount());
		assertEquals(2, bar.getSelectedNavigationIndex());
		assertEquals("Reptiles", activity.getResources().getStringArray(R.array.categories)[2]);

		PagerAdapter tabs = PageSlidingTabStripFragment.pager.getAdapter();
		List<String> titles = new ArrayList<>();
		List<String> pages = new ArrayList<>();
		for (int tab = 0; tab < tabs.getCount(); tab++) {
			titles.add(tabs.getPageTitle(tab).toString());
			// A copy the lambda can capture, since tab changes on every round.
			int shown = tab;
			PageSlidingTabStripFragment.pager.setCurrentItem(shown);
			// The wait's result is not checked, so a page that never appears within ten seconds
			// surfaces on the next line.
			Screen.settle(() -> Screen.page(activity, shown) != null);
			pages.add(Screen.page(activity, shown).getClass().getSimpleName());
		}
		assertEquals(Arrays.asList("Latest", "Popular", "Favourites"), titles);
		// Latest and Popular are both frag10 pages, while Favourites is a frag9.
		assertEquals(Arrays.asList("frag10", "frag10", "frag9"), pages);
	}
}
