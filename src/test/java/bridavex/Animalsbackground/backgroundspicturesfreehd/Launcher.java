/*
 * Prints as plain text what the app shows once Screen.start has launched it on the chosen
 * category. First comes the category list, with the selected entry marked. Then, for each pager
 * tab, it prints the title, the page's fragment class, the cell count and each cell's thumbnail
 * URL, plus the picture list that tapping the first cell would send.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.support.v4.view.PagerAdapter;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, on category -Dcategory=N (0 when not given),
 * and prints what the screen shows. Run: mvn -q test -Dtest=Launcher -Dcategory=N
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		// A property that is not a whole number makes parseInt throw, so the run fails before the
		// app starts.
		int category = Integer.parseInt(System.getProperty("category", "0"));
		MainActivity activity = Screen.start(category).get();
		ActionBar bar = activity.getSupportActionBar();
		System.out.println("Categories:");
		String[] names = activity.getResources().getStringArray(R.array.categories);
		for (int i = 0; i < names.length; i++) {
			System.out.println((i == bar.getSelectedNavigationIndex() ? "  > " : "    ") + i + " " + names[i]);
		}
		PagerAdapter tabs = PageSlidingTabStripFragment.pager.getAdapter();
		for (int tab = 0; tab < tabs.getCount(); tab++) {
			GridView grid = Screen.grid(activity, tab);
			System.out.println("Tab " + tab + " \"" + tabs.getPageTitle(tab) + "\": "
					+ Screen.page(activity, tab).getClass().getSimpleName() + ", "
					+ (grid.getAdapter() == null ? 0 : grid.getAdapter().getCount()) + " cells");
			for (String thumbnail : Screen.thumbnails(grid)) {
				System.out.println("    " + thumbnail);
			}
			// Only a tab with at least one cell is tapped, and the array printed is the
			// string-array extra of the intent the tap starts.
			if (grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
				System.out.println("  a tap opens: " + Arrays.toString(
						Screen.tap(activity, grid, 0).getStringArrayExtra("string-array")));
			}
		}
	}
}
