/*
 * Shows a grid of picture thumbnails for one of two tabs, chosen by the "position" argument:
 * position 0 uses the latest-ordered searches and position 1 the popular-ordered ones. On first
 * display onCreateView fills a list of search URLs and passes it through postscript1 or postscript
 * to loadimages1 or loadimages. Those fire one Volley GET per URL, append the full-size and
 * preview URLs found in each reply to static lists, and reattach the matching adapter. When the
 * static preview list already has entries, onCreateView instead copies the lists into arrays and
 * attaches the adapter at once. Cells are drawn by display through the shared image loader, and a
 * tap sends the full-size array and the tapped index to ImagePagerActivity.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

/**
 * The static lists, arrays, queues and adapters are shared by every instance and outlive any one
 * view, so a rebuilt view finds what earlier replies gathered; gridView and options1 belong to the
 * current view only.
 */
public class frag1 extends SherlockFragment {

	/**
	 * Bundle key under which newInstance stores the tab index that onCreateView reads back.
	 */
	private static final String ARG_POSITION = "position";
	/**
	 * Request tags set by loadimages and loadimages1, so cancelAll can drop just this fragment's
	 * requests on each queue.
	 */
	public static final String TAG1 = "frag1";
	public static final String TAG1p ="frag1p";
	public static ArrayAdapter<CharSequence> adapter;
	public static RequestQueue queue1;
	public static RequestQueue queue1p;
	MySQLiteHelper db;
	private static int position;
	public static String[] simagestb1;
	public static String[] sImageUrls1;
	public static final String TAG = frag1.class.getSimpleName();
	/**
	 * ar1n and artb1n hold full-size and preview URLs for position 0, ar1 and artb1 the same for
	 * position 1; whether the preview list is empty decides if onCreateView fetches again.
	 */
	public static ArrayList<String> ar1n = new ArrayList<String>();
	public static ArrayList<String> ar1 = new ArrayList<String>();
	public static ArrayList<String> artb1 = new ArrayList<String>();
	public static ArrayList<String> artb1n = new ArrayList<String>();
	ArrayList<String> arrl = new ArrayList<String>();
	ArrayList<String> arr1 = new ArrayList<String>();
	ArrayList<String> arr1n = new ArrayList<String>();
	String meduim = "not";
	/**
	 * Holds the search URLs of whichever tab last called postscript or postscript1; the loader
	 * method reads it immediately afterwards.
	 */
	public String[] stringArray1;
	public String[] stringArray1n;
	public String[] arry1;
	GridView gridView;
	DisplayImageOptions options1;
	public static String[] simagestb1n;
	public static String[] sImageUrls1n;
	String imgs1;
	String images1;
	public JsonObjectRequest jsObjRequest1;
	public JsonObjectRequest jsObjRequest1p;
	String internet;
	public String[] urls;
	int length;
	Context mcontext;
	public static ImageAdapter img1;
	public static ImageAdaptern img1n;
	TextView txt;


	/*
	 * Static Fragment generator!
	 */
	public static frag1 newInstance(int position) {
		// The index goes into the arguments Bundle rather than a field, so it is still there when
		// the system recreates the fragment.
		frag1 f = new frag1();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
	AdRequest adRequest;
	public static ImageLoader imageLoader1;
	AdView adView;
	int today;
	int lastweek;
	/*
	 * onCreate View! Builds the GridView and, when no picture list is cached yet,
	 * requests the picture lists from Pixabay; otherwise reuses the cached URL lists.
	 */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
		// position is static, so the most recently built view sets it for every instance.
		position = getArguments().getInt(ARG_POSITION);
	   // Other fragments' tagged requests are dropped before this view starts its own.
	   cancelPendingRequests();
		// Queues are created once and then kept, so a cancelAll on a later view still reaches
		// requests queued by an earlier one.
		if (queue1==null) {
			queue1 = Volley.newRequestQueue(getActivity());
		}
		if (queue1p==null) {
			queue1p= Volley.newRequestQueue(getActivity());
		}
		CalendarTool calendar = new CalendarTool();
		today = calendar.IranianDateToJDN();
		lastweek = today-7;
		
		// Image Loader!
		imageLoader1 = ImageLoader.getInstance();
		imageLoader1.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// While loading, the cell shows the gallery icon; an empty URI gives a light background
		// and a failure gives the launcher icon. Images are cached in memory and on disk and
		// decoded as RGB_565.
		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						android.R.drawable.ic_menu_gallery).showImageForEmptyUri(android.R.drawable.screen_background_light).showImageOnFail(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		View rootView = inflater.inflate(R.layout.mainfrag1, container, false);
		// Fresh adapters for this view; both read the static preview arrays, so those arrays must
		// be set before an adapter is attached.
		img1 = new ImageAdapter(getActivity());
		img1n = new ImageAdaptern(getActivity());
		 adView = (AdView) rootView.findViewById(R.id.adView);
		 adRequest= new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		
gridView = (GridView) rootView.findViewById(R.id.gridview1);

if (position==0) {
	if (artb1n.isEmpty()) {
		// Nothing cached yet: request the latest pictures.
		// An earlier view's pending requests and URLs go first, so each URL is asked once.
		queue1p.cancelAll(TAG1p);
		arr1n.clear();
 	// Four searches that differ in search term, the last with per_page=200; each becomes one
 	// request in loadimages1.
 	arr1n.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=sea+animals&orientation=horizontal&order=latest");
	arr1n.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=dolphins&orientation=horizontal&order=latest");
	arr1n.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=ocean+animals&orientation=horizontal&order=latest");
	arr1n.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=water+animals&orientation=horizontal&order=latest&per_page=200");
    postscript1();
} else {
	
	 // Cached path: the arrays are rebuilt from the lists first because getCount reads
	 // simagestb1n.length.
	 img1n= new ImageAdaptern(getActivity());
	 simagestb1n= artb1n.toArray(new String[artb1n.size()]);
	 sImageUrls1n= ar1n.toArray(new String[ar1n.size()]);
	gridView.setAdapter(img1n);
}
} else if (position==1) {
	if (artb1.isEmpty()) {
		// Nothing cached yet: request the popular pictures.
		queue1.cancelAll(TAG1);
		arr1.clear();
	 	arr1.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=sea+animals&orientation=horizontal&order=popular");
		arr1.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=dolphins&orientation=horizontal&order=popular");
		arr1.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=ocean+animals&orientation=horizontal&order=popular");
		arr1.add("http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=water+animals&orientation=horizontal&order=popular&per_page=200");
	    postscript();
	} else {
		
		 img1= new ImageAdapter(getActivity());
		 simagestb1= artb1.toArray(new String[artb1.size()]);
		 sImageUrls1= ar1.toArray(new String[ar1.size()]);
		gridView.setAdapter(img1);
	}
}


// Open the tapped picture in the full screen pager.
gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// The tab is read from the pager at tap time. pos indexes the preview grid and is
				// passed as an index into the full-size array, which lines up only while both
				// lists gain the same number of entries per reply.
				int posi = PageSlidingTabStripFragment.pager.getCurrentItem();
				Intent i = new Intent(getActivity(),
						ImagePagerActivity.class);
				Bundle b = new Bundle();

				if (posi == 0) {
					b.putStringArray("string-array", sImageUrls1n);
					// The literal "meduim" is sent as the fav value, not the field of that name.
					b.putString("fav", "meduim");
					b.putInt(
							"position",
							pos
									);
					i.putExtras(b);
					startActivity(i);
				} else if (posi == 1) {

					b.putStringArray("string-array", sImageUrls1);
					b.putString("fav", "meduim");
					b.putInt(
							"position",
							 pos
									);
					i.putExtras(b);
					startActivity(i);

				}

			}
		});
return rootView;
}
public void postscript(){
	// stringArray1 must be set before loadimages runs, since loadimages reads its length and
	// entries.
	stringArray1= arr1.toArray(new String[arr1.size()]);
	
	loadimages();
}
public void postscript1(){
	stringArray1 = arr1n.toArray(new String[arr1n.size()]);
	
	loadimages1();

}

public static void initImageLoader(Context context) {
	// A two-thread pool below normal priority, a weak memory cache, one size per image in memory,
	// and hashed disk file names.
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
			context)
			.threadPoolSize(2)
			.threadPriority(Thread.NORM_PRIORITY - 1)
			.memoryCache(new WeakMemoryCache())
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
			.build();
	ImageLoader.getInstance().init(config);
}
/*
 * loadimages method which load json data from Pixabay webservice
 */
private void loadimages1() {

	// One request per search URL, all tagged TAG1p on queue1p; replies may arrive in any order,
	// and each one appends to the shared lists.
	int i = stringArray1.length;

	for (int x=0; x<i; x++) {
		
		jsObjRequest1p = new JsonObjectRequest(Request.Method.GET, stringArray1[x], null,
    	        new Response.Listener<JSONObject>() {

    	    @Override
    	    public void onResponse(JSONObject response) {

    	    	// Pull the image URLs out of the raw JSON text.
    	         String[] arr = response.toString().split(",");
    	        int szz= arr.length;
    	    	for (int i1=0;i1<szz;i1++) {
    	    	boolean match = (arr[i1].toString().contains("\"webformatURL\""));
    	    	
    	    	if(match){
    	    		String str = arr[i1].toString().replace("\"webformatURL\":\"", "");
    	    		String st = str.replace("\"", "");
    	    		imgs1=st.replace("\\/","/");
    	    		ar1n.add(imgs1);
    	    		
    	    	}
    	    	
    	    	}
    	    	
    	    	
    	    	// A second pass collects preview URLs the same way, so artb1n grows in the order
    	    	// the keys appear in the reply text.
    	    	for (int i1=0;i1<szz;i1++) {
        	    	boolean matchtb = (arr[i1].toString().contains("\"previewURL\""));
        	    	
        	    	if(matchtb){
        	    		String str1 = arr[i1].toString().replace("\"previewURL\":\"", "");
        	    		String stt = str1.replace("\"", "");
        	    		images1=stt.replace("\\/","/");
        	    		artb1n.add(images1);
        	    		
        	    	}
        	    	
        	    	}
    	    	// Arrays are rebuilt from the whole accumulated lists and the adapter is
    	    	// reattached, so the grid shows everything gathered so far, not just this reply.
    	    	simagestb1n = artb1n.toArray(new String[artb1n.size()]);

		  	   	sImageUrls1n = ar1n.toArray(new String[ar1n.size()]);
    	    	gridView.setAdapter(img1n);

    	    }
    	}, new Response.ErrorListener() {
    	    // A failed request leaves the lists and the grid as they are.
    	    @Override
    	    public void onErrorResponse(VolleyError error) {

    	    }
    	});

		   	// Add the request to the RequestQueue.
			jsObjRequest1p.setTag(TAG1p);
		   	// 50000 ms timeout, with Volley's default retry count and backoff multiplier.
		   	queue1p.add(jsObjRequest1p)
		      	    .setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));;
	
	}
}
private void loadimages() {
	
	// Same flow as loadimages1, but for position 1, using queue1, TAG1, ar1, artb1 and img1.
	int i = stringArray1.length;

	for (int x=0; x<i; x++) {
		
		// Each iteration overwrites jsObjRequest1, so the field ends up holding only the last
		// request built.
		jsObjRequest1 = new JsonObjectRequest(Request.Method.GET, stringArray1[x], null,
    	        new Response.Listener<JSONObject>() {

    	    @Override
    	    public void onResponse(JSONObject response) {

    	    	
				// Pull the image URLs out of the raw JSON text.
    	         String[] arr = response.toString().split(",");
    	        int szz= arr.length;
    	    	for (int i1=0;i1<szz;i1++) {
    	    	boolean match = (arr[i1].toString().contains("\"webformatURL\""));
    	    	
    	    	if(match){
    	    		String str = arr[i1].toString().replace("\"webformatURL\":\"", "");
    	    		String st = str.replace("\"", "");
    	    		imgs1=st.replace("\\/","/");
    	    		ar1.add(imgs1);
    	    		
    	    	}
    	    	
    	    	}
    	    	
    	    	for (int i1=0;i1<szz;i1++) {

        	    	boolean matchtb = (arr[i1].toString().contains("\"previewURL\""));
        	    	
        	    	if(matchtb){
        	    		String str1 = arr[i1].toString().replace("\"previewURL\":\"", "");
        	    		String stt = str1.replace("\"", "");
        	    		images1=stt.replace("\\/","/");
        	    		artb1.add(images1);
        	    		
        	    	}
        	    	
        	    	}
    	    	simagestb1 = artb1.toArray(new String[artb1.size()]);

		  	   	sImageUrls1 = ar1.toArray(new String[ar1.size()]);
    	    	gridView.setAdapter(img1);

    	    }
    	}, new Response.ErrorListener() {
    	    @Override
    	    public void onErrorResponse(VolleyError error) {

    	    }
    	});

		   	// Add the request to the RequestQueue.
		   	jsObjRequest1.setTag(TAG1);
		   	queue1.add(jsObjRequest1)
		      	    .setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));;
	
	}
}
public void cancelPendingRequests() {
	// Each sibling fragment's queue that exists is cleared of that fragment's tags; a null queue
	// is skipped. This fragment's own tags are not touched here.
	if (frag.queuep != null) {
		frag.queuep.cancelAll("fragvp");
	}
	if (frag.queue != null) {
		frag.queue.cancelAll("fragv");
	}

	if (frag2.queue2!=null) {
		frag2.queue2.cancelAll("frag2");
	}
	if (frag2.queue2p!=null) {
		frag2.queue2p.cancelAll("frag2p");
	} 
	
	if (frag3.queue3!=null) {
		frag3.queue3.cancelAll("frag3");
	}
	if (frag3.queue3p!=null) {
		frag3.queue3p.cancelAll("frag3p");
	}

	if (frag4.queue4!=null) {
		frag4.queue4.cancelAll("frag4");
	}
	if (frag4.queue4p!=null) {
		frag4.queue4p.cancelAll("frag4p");
	}
	
	if (frag5.queue5!=null) {
		frag5.queue5.cancelAll("frag5");
	}
	if (frag5.queue5p!=null) {
		frag5.queue5p.cancelAll("frag5p");
	}
	
	if (frag6.queue6p!=null) {
		frag6.queue6p.cancelAll("frag6p");
	}
	
	if (frag6.queue6!=null) {
		frag6.queue6.cancelAll("frag6");
	}
}
/**
 * Both getters return the static adapters, that is, the ones created by the most recent view or
 * cached-path branch.
 */
public ImageAdapter getAdapter() {
	return img1;
}
public ImageAdaptern getAdaptern() {
	return img1n;
}
// Picture adapter!
public class ImageAdapter extends BaseAdapter {
	/*
	 * ImageAdapter for Grid view's Cells. This Adapter Get Urls and put to on
	 * View!
	 */
	public ImageAdapter(Context c) {
		// The context is stored in the outer field; getView inflates through the fragment's own
		// layout inflater instead.
		mcontext = c;
	}

	@Override
	public int getCount() {
		// The count comes from the preview array, which must be non-null whenever this adapter is
		// attached.
		return simagestb1.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just its index; the pager receives URLs through the Intent, not from here.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled cell is reused, and a new one is inflated only when none is offered.
		if (convertView == null)
			vi = getLayoutInflater(getArguments()).inflate(
					R.layout.item_grid_image, null);

		ImageView image = (ImageView) vi.findViewById(R.id.ivv);
		ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);

		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The cell shows the preview URL; the full-size URL is used only on tap.
		display(image, simagestb1[position],pb);

		return vi;
	}

}
// Picture adapter! For new One!
public class ImageAdaptern extends BaseAdapter {
	/*
	 * ImageAdapter for Grid view's Cells. This Adapter Get Urls and put to on
	 * View!
	 */
	public ImageAdaptern(Context c) {
		mcontext = c;
	}

	@Override
	public int getCount() {
		// Same rule as ImageAdapter, but reading simagestb1n, which loadimages1 or the cached
		// branch sets.
		return simagestb1n.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled cell is reused, and a new one is inflated only when none is offered.
		if (convertView == null)
			vi = getLayoutInflater(getArguments()).inflate(
					R.layout.item_grid_image, null);

		ImageView image = (ImageView) vi.findViewById(R.id.ivv);
		ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);

		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The cell loads the position 0 preview URL at this index.
		display(image, simagestb1n[position],pb);

		return vi;
	}

}
public void display(ImageView img, String string, final ProgressBar spinner) {

	// Each cell shows its spinner when loading starts and hides it on success or failure; a
	// cancelled load leaves the spinner as it was. options1 comes from the most recent
	// onCreateView.
	imageLoader1.displayImage(string, img,options1, new ImageLoadingListener() {
		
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
	});
}


}
