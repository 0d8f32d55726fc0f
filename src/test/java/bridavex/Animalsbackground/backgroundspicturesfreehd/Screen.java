/*
 * Gives the tests and the launcher one way to drive the app under Robolectric. start brings up the
 * Pixabay server, clears the grids' static state and launches MainActivity on a category; page,
 * grid and thumbnails read the screen; tap clicks a cell and returns the intent it started. Every
 * screen launched is kept in shown, and stop must run after each test to destroy them and the
 * image loader. settle is the one wait: it idles the main looper while background threads finish.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pixabay.PixabayServer;

/** The host's part, shared by the launcher and the tests: start, settle, read the screen, tap. */
final class Screen {

	/**
	 * Controllers launched since the last stop, in launch order; stop destroys each one and then
	 * empties the list.
	 */
	private static final List<ActivityController<?>> shown = new ArrayList<>();

	private Screen() {
	}

	/** Shows a screen as the app starts it with intent. */
	static <T extends Activity> T show(Class<T> screen, Intent intent) {
		return launch(screen, intent).get();
	}

	private static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
		// setup takes the screen through create, start and resume and makes it visible, so its
		// views exist when the controller is returned.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		shown.add(controller);
		return controller;
	}

	/**
	 * Ends the screens a run showed, and the image loader, a JVM-wide singleton, so that nothing of
	 * one run draws or loads in the next.
	 */
	static void stop() {
		for (ActivityController<?> controller : shown) {
			controller.pause().stop().destroy();
		}
		shown.clear();
		ImageLoader.getInstance().destroy();
	}

	/** Starts the Pixabay stand-in and the app, and picks the category. */
	static ActivityController<MainActivity> start(int category) throws Exception {
		PixabayServer.start();
		// reset must run before MainActivity launches, so that its grids find their lists empty
		// and the old queues already stopped and cleared.
		reset();
		ActivityController<MainActivity> app = launch(MainActivity.class, null);
		MainActivity activity = app.get();
		activity.getSupportActionBar().setSelectedNavigationItem(category);
		// The result is ignored, so start returns after ten seconds even if tab 0's page never
		// appears.
		settle(() -> page(activity, 0) != null);
		return app;
	}

	/** Runs the main looper until done says so, for ten seconds at most. */
	static boolean settle(BooleanSupplier done) throws InterruptedException {
		// 500 rounds, each an idle plus a 20 ms sleep, give the ten seconds; the sleep lets
		// network and loader threads post results for the next idle to run.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The pager's page at tab, once it is made. */
	static Fragment page(MainActivity activity, int tab) {
		if (PageSlidingTabStripFragment.pager == null) {
			return null;
		}
		// FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so tab 2 of
		// a pager with id 7 is looked up as android:switcher:7:2.
		Fragment pages = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		return pages == null ? null : pages.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + PageSlidingTabStripFragment.pager.getId() + ":" + tab);
	}

	/** Shows tab and waits for its grid to have cells. */
	static GridView grid(MainActivity activity, int tab) throws InterruptedException {
		// If ten seconds pass first, the grid returned may be null or have no cells.
		PageSlidingTabStripFragment.pager.setCurrentItem(tab);
		settle(() -> {
			GridView grid = gridOf(page(activity, tab));
			return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
		});
		return gridOf(page(activity, tab));
	}

	static GridView gridOf(Fragment page) {
		return page == null ? null : gridIn(page.getView());
	}

	private static GridView gridIn(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView grid = gridIn(((ViewGroup) view).getChildAt(i));
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}

	/** The thumbnail URL that each cell asks the image loader for. */
	static List<String> thumbnails(GridView grid) {
		List<String> urls = new ArrayList<>();
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View cell = adapter.getView(i, null, grid);
			// The loader names a cell's load by URL and target size: URL_WxH.
			String key = ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) cell.findViewById(R.id.ivv));
			// Cutting the size suffix turns a key ending 101_640.jpg_120x120 into one ending
			// 101_640.jpg; a cell with no load gives null.
			urls.add(key == null ? null : key.replaceFirst("_\\d+x\\d+$", ""));
		}
		return urls;
	}

	/** Taps a cell and returns the intent that starts the picture screen. */
	static Intent tap(MainActivity activity, GridView grid, int position) {
		grid.performItemClick(null, position, 0);
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// intent is returned once, and null comes back when the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The grids' queues and lists are static and outlive a run. The host drops the main looper's
	 * messages between runs, among them the ones that would finish a request, and a queue holds
	 * back later requests for a URL whose earlier request never finished: each run starts with no
	 * queues, and with the lists empty, as frag1 shows what they hold without asking again.
	 */
	static void reset() throws IllegalAccessException {
		for (Class<?> grid : new Class<?>[] { frag.class, frag1.class, frag10.class, frag2.class, frag3.class,
				frag4.class, frag5.class, frag6.class }) {
			for (Field field : grid.getDeclaredFields()) {
				field.setAccessible(true);
				// The static test comes first, so field.get(null) is only reached for static
				// fields. Lists are emptied in place, while queues are stopped and their fields
				// set to null.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == ArrayList.class) {
					((ArrayList<?>) field.get(null)).clear();
				} else if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof RequestQueue) {
					((RequestQueue) field.get(null)).stop();
					field.set(null, null);
				}
			}
		}
	}
}
