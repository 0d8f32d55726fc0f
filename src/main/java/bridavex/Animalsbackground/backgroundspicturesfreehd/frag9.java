/*
 * onCreateView builds the grid, its ad and its tap handler once. onResume reads every URL from the
 * database into favs and installs a new adapter over them. The adapter and the tap handler both
 * read favs, so a tap at a grid position opens ImagePagerActivity at that index on the same list
 * the grid shows.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Favourites tab: a grid of the pictures stored by MySQLiteHelper. It is refilled whenever the tab
 * is shown again, so a picture starred or unstarred in ImagePagerActivity is there on return.
 */
public class frag9 extends SherlockFragment {
	private static final String ARG_POSITION = "position";
	GridView gridView;
	MySQLiteHelper db;
	DisplayImageOptions options;
	public String[] favs;
	AdView adView;
	AdRequest adRequest;

	public static frag9 newInstance(int position) {
		frag9 f = new frag9();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_active, container, false);
		adView = (AdView) rootView.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		db = new MySQLiteHelper(getActivity());
		// A gallery icon shows while a picture loads and the launcher icon when it fails. RGB_565
		// uses two bytes a pixel instead of four, and pictures are cached both in memory and on
		// disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.screen_background_light)
				.showImageOnFail(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		// "favorite" tells the picture screen that its star removes the picture.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent i = new Intent(getActivity(), ImagePagerActivity.class);
				Bundle b = new Bundle();
				// The whole list goes along with the tapped index, so the pager can swipe through
				// every favourite from there.
				b.putStringArray("string-array", favs);
				b.putString("fav", "favorite");
				b.putInt("position", pos);
				i.putExtras(b);
				startActivity(i);
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ArrayList<String> urls = db.getAllUrls();
		favs = urls.toArray(new String[urls.size()]);
		// A new adapter each time drops the cells built from the old list.
		gridView.setAdapter(new ImageAdapter());
	}

	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// favs is set in onResume before any adapter exists, so it is never null here.
			return favs.length;
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the index itself and getItemId is always 0; the tap handler uses
			// only the position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// A recycled cell is reused, and only its picture and spinner are bound again.
			if (convertView == null)
				vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
			ImageView image = (ImageView) vi.findViewById(R.id.ivv);
			final ProgressBar spinner = (ProgressBar) vi.findViewById(R.id.pb);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The spinner shows while a load runs and hides again on success or failure.
			ImageLoader.getInstance().displayImage(favs[position], image, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			return vi;
		}
	}
}
