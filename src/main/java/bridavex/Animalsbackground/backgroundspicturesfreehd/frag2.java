/*
 * Shows a grid of animal picture thumbnails from the Pixabay search API, in one of two modes
 * chosen by the position argument: 0 for latest uploads and 1 for popular. onCreateView builds
 * four query URLs for that mode and sends one Volley GET per URL. Each response's text is scanned
 * for preview and full-size image URLs, which are appended to static lists. The lists are then
 * copied into static arrays and the adapter is set again, so thumbnails appear as responses
 * arrive. Tapping a thumbnail opens ImagePagerActivity with the full-size array and the tapped
 * index.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.json.JSONObject;

public class frag2 extends SherlockFragment {
	/**
	 * TAG2 marks requests on queue2 (popular mode) and TAG2p marks those on queue2p (latest mode),
	 * so each mode's cancelAll drops only its own requests.
	 */
	public static final String TAG2 = "frag2";
	public static final String TAG2p = "frag2p";
	private static final String ARG_POSITION = "position";
	public static ImageLoader imageLoader2;
    String source, category;
    public String[] urls, stringArray, stringArray1,stringArrayn;
    public JsonObjectRequest jsObjRequest2, jsObjRequest2p;
    public static RequestQueue queue2;
    Context mcontext, c;
    String images, imgs;
    ImageView imgview;
    public String[] arry;
    ListView listView;
    TextView textView, textView1, txt;
    DisplayImageOptions options;
    GridView gridView;
    ArrayList<String> arrl = new ArrayList<String>();
    /**
     * Static, so it holds the position of whichever instance last ran onCreateView.
     */
    private static int position;
    AdView adView;
    int lastweek, today;
    AdRequest adRequest;
    MySQLiteHelper db;
    private ProgressDialog pdia;
    public static final String TAG = frag2.class.getSimpleName();
	/**
	 * Lists without the "n" suffix belong to popular mode and lists with it belong to latest mode;
	 * the ar lists hold full-size URLs and the artb lists hold preview URLs.
	 */
	public static ArrayList<String> ar2 = new ArrayList<String>();
	public static ArrayList<String> ar2n = new ArrayList<String>();
	ArrayList<String> arr22 = new ArrayList<String>();
	ArrayList<String> arr22n = new ArrayList<String>();
	public static ArrayList<String> artb2n = new ArrayList<String>();
	public static ArrayList<String> artb2 = new ArrayList<String>();
	/**
	 * Snapshots of the static lists, rebuilt on every response; the adapters read the preview
	 * arrays and the click handler reads the full-size arrays.
	 */
	public static String[] sImageUrls2;
	public static String[] simagestb2;
	public static String[] simagestb2n;
	public static String[] sImageUrls2n;
	public static ImageAdaptern img3n;
    public static ImageAdapter img3;
    String meduim= "not";
    public static RequestQueue queue2p;
    public static ArrayAdapter<CharSequence> adapter;
    /**
     * Storing the position in the arguments Bundle lets it survive when the system re-creates the
     * fragment.
     */
    public static frag2 newInstance(int position) {
		frag2 f = new frag2();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stops requests tagged by the sibling fragments before this one starts its own.
		cancelPendingRequests();
	position = getArguments().getInt(ARG_POSITION);
		// Both queues are created lazily and reused by every instance for the rest of the process.
		if (queue2==null){
			queue2 = Volley.newRequestQueue(getActivity());
		}
		if (queue2p==null){
			queue2p = Volley.newRequestQueue(getActivity());
		}
		View rootView = inflater.inflate(R.layout.mainfrag2, container, false);
		CalendarTool calendar = new CalendarTool();
		today=calendar.IranianDateToJDN();
		// Seven day numbers before the Julian day number CalendarTool returns for today; for
		// example, 2460000 gives 2459993.
		lastweek=today-7;
		adView = (AdView) rootView.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);
		gridView = (GridView) rootView.findViewById(R.id.gridview2);
		imageLoader2 = ImageLoader.getInstance();
		imageLoader2.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// A gallery icon shows while loading, a light background for an empty URL and the launcher
		// icon on failure; RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.screen_background_light)
				.showImageOnFail(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Both adapters are created, but only the one for the current mode is later set on the
		// grid.
		img3 = new ImageAdapter(getActivity());
		img3n = new ImageAdaptern(getActivity());
		 if (position==0){
				// An earlier view's pending requests, URLs and results go first, so each URL is
				// asked once and each picture shows once.
				queue2p.cancelAll(TAG2p);
				arr22n.clear();
				ar2n.clear();
				artb2n.clear();
				arr22n.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
		"search_term=tigers&orientation=horizontal&order=latest");
				arr22n.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
		"search_term=cheetah&orientation=horizontal&order=latest");
				arr22n.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
		"search_term=lions&orientation=horizontal&order=latest");
				arr22n.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
				"search_term=big+cats+animal&orientation=horizontal&order=latest&per_page=200");
		        postscript1();
		 } else if (position==1){
			 queue2.cancelAll(TAG2);
			 arr22.clear();
			 ar2.clear();
			 artb2.clear();
			 arr22.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
						"search_term=tigers&orientation=horizontal&order=popular");
						arr22.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
						"search_term=cheetah&orientation=horizontal&order=popular");
						arr22.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
						"search_term=lions&orientation=horizontal&order=popular");
						arr22.add("http://pixabay.com/api/?username=YOUR_PIXABAY_USERNAME&key=YOUR_PIXABAY_API_KEY&"+
						 "search_term=big+cats+animal&orientation=horizontal&order=popular&per_page=200");
				        postscript();
				}
		 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(
						AdapterView<?> parent,
						View view,
						int position,
						long id) {
					// The mode is read from the pager's current tab, not from the fragment's
					// position. Any value other than 0 or 1 starts the activity with no extras.
					int posi = PageSlidingTabStripFragment.pager.getCurrentItem();
					Intent i = new Intent(
							getActivity(),
							ImagePagerActivity.class); 
					Bundle b = new Bundle();
					if(posi == 0){
						// The index refers to the preview array, so the pager shows the right
						// picture only while the full-size and preview lists grow in step, one
						// entry each per hit.
						b.putStringArray("string-array", sImageUrls2n);
						b.putString("fav", "meduim");
					    b.putInt("position", position);
					    i.putExtras(b);
					}
					else if (posi == 1){
						b.putStringArray("string-array", sImageUrls2);
						b.putString("fav", "meduim");
					    b.putInt("position", position);
					    i.putExtras(b);
					}
					startActivity(i);
				}
			});
		 return rootView;  
	}

	/**
	 * Grid adapter for popular mode. getCount reads simagestb2 on each call, so setting the
	 * adapter again picks up the new length.
	 */
	public class ImageAdapter extends BaseAdapter {
   
	    public ImageAdapter(Context c) {
	        mcontext = c;
	    }

	    public int getCount() {
	        return simagestb2.length;
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    /**
	     * Always 0; getItem just returns the position.
	     */
	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi = convertView;
            // A recycled cell is reused, and the layout is inflated only when there is none.
            if (convertView == null)
                vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image,null);
            ImageView image = (ImageView)vi.findViewById(R.id.ivv);
			ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);
			// FIT_XY stretches each thumbnail to fill its cell, ignoring aspect ratio.
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			display(image, simagestb2[position], pb);
			return vi;

	    }

	}
	/**
	 * Sends one request per URL. Each response appends to the static lists, rebuilds the arrays
	 * and sets the adapter again, so the grid grows as responses arrive and keeps the load's
	 * earlier results.
	 */
	private void loadimages(){
		// stringArray must already hold the URLs; postscript fills it just before this call.
		int size = stringArray.length;
		for (int i = 0; i<size; i++){
		jsObjRequest2 = new JsonObjectRequest(Method.GET,
		stringArray[i], null, new Response.Listener<JSONObject>() {
@Override 
public void onResponse(JSONObject response) { 
	String[] arr = response.toString().split(",");
    int szz = arr.length;
	for (int i1 = 0; i1<szz; i1++){
		final boolean match = arr[i1].toString().contains("\"webformatURL\"");
		if (match== true ){
			String str = arr[i1].toString().replace("\"webformatURL\":\"", "");
			String st = str.replace("\"", "");
			 Log.e("value: ", st.replace("\\/", "/"));
			 imgs = st.replace("\\/", "/");
			 ar2.add(imgs);
		}	
	}
	// A second pass does the same for previewURL, producing the thumbnail list.
	for (int i1 = 0; i1<szz; i1++){
		final boolean matchtb = arr[i1].toString().contains("\"previewURL\"");
		if (matchtb== true ){
			String str1 = arr[i1].toString().replace("\"previewURL\":\"", "");
			String stt = str1.replace("\"", "");
			 Log.e("value: ", stt.replace("\\/", "/"));
			 images = stt.replace("\\/", "/");
			 artb2.add(images);
		}	
	}
	 // The arrays are rebuilt from the whole lists, so they keep earlier responses. Responses can
	 // land in any order, so the grid follows arrival order rather than query order.
	 simagestb2 = artb2.toArray(new String[artb2.size()]);
	 sImageUrls2 = ar2.toArray(new String[ar2.size()]);
	 // Setting the adapter again makes the GridView ask for the new count and redraw.
	 gridView.setAdapter(img3);

}
},new Response.ErrorListener() { 
@Override 
public void onErrorResponse(VolleyError error) { } });
// The tag lets queue2.cancelAll(TAG2) in a later popular-mode onCreateView drop this request.
jsObjRequest2.setTag(TAG2);
// 50000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
queue2.add(jsObjRequest2).setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		}
	}
	public void postscript(){
		// Copies the popular-mode URLs into the stringArray field that loadimages iterates over.
		stringArray = arr22.toArray(new String[arr22.size()]);
		loadimages();
	}
	
	
	
	/**
	 * Same flow as loadimages, but for latest mode: it appends to ar2n and artb2n, sets img3n and
	 * queues with tag TAG2p on queue2p.
	 */
	private void loadimages1(){
		int sizeb = stringArray.length;
		for (int i = 0; i<sizeb; i++){
		jsObjRequest2p = new JsonObjectRequest(Method.GET, 
		stringArray[i], null, new Response.Listener<JSONObject>() {
@Override 
public void onResponse(JSONObject response) { 
	String[] arr = response.toString().split(",");
    int szz = arr.length;
	for (int i1 = 0; i1<szz; i1++){
		final boolean match = arr[i1].toString().contains("\"webformatURL\"");
		if (match== true ){
			String str = arr[i1].toString().replace("\"webformatURL\":\"", "");
			String st = str.replace("\"", "");
			 Log.e("value: ", st.replace("\\/", "/"));
			 imgs = st.replace("\\/", "/");
			 ar2n.add(imgs);
		}	
	}
	for (int i1 = 0; i1<szz; i1++){
		final boolean matchtb = arr[i1].toString().contains("\"previewURL\"");
		if (matchtb== true ){
			String str1 = arr[i1].toString().replace("\"previewURL\":\"", "");
			String stt = str1.replace("\"", "");
			 Log.e("value: ", stt.replace("\\/", "/"));
			 images = stt.replace("\\/", "/");
			 artb2n.add(images);
		}	
	}
	 simagestb2n = artb2n.toArray(new String[artb2n.size()]);
	 sImageUrls2n = ar2n.toArray(new String[ar2n.size()]);
	 gridView.setAdapter(img3n);

}
},new Response.ErrorListener() { 
@Override 
public void onErrorResponse(VolleyError error) { } });
jsObjRequest2p.setTag(TAG2p);
queue2p.add(jsObjRequest2p).setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		}
		
	}
	public void postscript1(){
		// Fills the shared stringArray with the latest-mode URLs before loadimages1 reads it.
		stringArray = arr22n.toArray(new String[arr22n.size()]);
		loadimages1();
	}
	
	
	
	
	/**
	 * Grid adapter for latest mode, reading simagestb2n on each getCount and getView call.
	 */
	public class ImageAdaptern extends BaseAdapter {
	   
	    public ImageAdaptern(Context c) {
	        mcontext = c;
	    }

	    public int getCount() {
	        return simagestb2n.length;
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi = convertView;
            if (convertView == null)
                vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image,null);
            ImageView image = (ImageView)vi.findViewById(R.id.ivv);
			ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			display(image, simagestb2n[position], pb);
			return vi;

	    }

	}
	
	/**
	 * Returns the static latest-mode adapter, which the most recent onCreateView replaced.
	 */
	public ImageAdaptern getAdaptern() {
		return img3n;}
	public static void initImageLoader(Context context) {
		// Two lower-priority loader threads, a weak-reference memory cache holding one size per
		// image, and disk cache files named by URL hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(2)
		.threadPriority(Thread.NORM_PRIORITY - 1)
		.memoryCache(new WeakMemoryCache())
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.build();
		ImageLoader.getInstance().init(config);
		}
	
	/**
	 * Returns the static popular-mode adapter.
	 */
	public ImageAdapter getAdapter() {
		return img3;
		}
	/**
	 * Each sibling fragment has two queues with matching tags; a queue is null until that fragment
	 * first creates it, hence the checks. A tag here that differs from the one a fragment sets
	 * would leave its requests running.
	 */
	public void cancelPendingRequests() {
		if (frag.queuep != null) {
			frag.queuep.cancelAll("fragvp");
		}
		if (frag.queue != null) {
			frag.queue.cancelAll("fragv");
		}
		if (frag1.queue1p != null) {
			frag1.queue1p.cancelAll("frag1p");
		}
		if (frag1.queue1 != null) {
			frag1.queue1.cancelAll("frag1");
		}
		if (frag3.queue3 != null) {
			frag3.queue3.cancelAll("frag3");
		}
		if (frag3.queue3p != null) {
			frag3.queue3p.cancelAll("frag3p");
		}
		if (frag4.queue4 != null) {
			frag4.queue4.cancelAll("frag4");
		}
		if (frag4.queue4p != null) {
			frag4.queue4p.cancelAll("frag4p");
		}
		if (frag5.queue5 != null) {
			frag5.queue5.cancelAll("frag5");
		}
		if (frag5.queue5p != null) {
			frag5.queue5p.cancelAll("frag5p");
		}
		if (frag6.queue6p != null) {
			frag6.queue6p.cancelAll("frag6p");
		}
		if (frag6.queue6 != null) {
			frag6.queue6.cancelAll("frag6");
		}
		}

	/**
	 * Loads through the shared imageLoader2 with the options above, so repeat views come from the
	 * memory or disk cache. The spinner shows on start and hides on failure or completion; on
	 * cancel it is left as it was.
	 */
	public void display (ImageView img, String url, final ProgressBar spinner) {
		imageLoader2.displayImage(url, img, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				}
		});}

}
