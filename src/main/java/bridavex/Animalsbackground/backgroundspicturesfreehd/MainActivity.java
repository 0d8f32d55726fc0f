/*
 * Has no layout of its own. Each category chosen in the action bar list replaces whatever fragment
 * fills the content area, so only one category's tabs exist at a time.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The start: the action bar lists the categories, and the chosen one is shown as a
 * PageSlidingTabStripFragment.
 */
public class MainActivity extends SherlockFragmentActivity implements ActionBar.OnNavigationListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image loader is configured through frag.initImageLoader before any fragment asks for
		// pictures.
		frag.initImageLoader(getApplicationContext());
		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		bar.setListNavigationCallbacks(ArrayAdapter.createFromResource(bar.getThemedContext(),
				R.array.categories, android.R.layout.simple_spinner_dropdown_item), this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// itemPosition, the index in the category list, picks the category the new fragment shows.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, PageSlidingTabStripFragment.newInstance(itemPosition)).commit();
		return true;
	}
}
