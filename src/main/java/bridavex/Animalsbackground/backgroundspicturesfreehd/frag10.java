/*
 * Shows a grid of image thumbnails fetched from the Pixabay API in one of two orderings, chosen by
 * the tab position in the fragment arguments: position 0 asks for the latest results and position
 * 1 for the popular ones. onCreateView cancels other fragments' queued requests, sets up the ad,
 * image loader and both adapters, then starts one Volley request. Its callback pulls full-size and
 * preview URLs out of the JSON text into static arrays and only then attaches the matching
 * adapter, which reads those arrays. Tapping a cell opens ImagePagerActivity with the full-size
 * URL array for the pager's current tab and the tapped index.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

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

public class frag10 extends SherlockFragment {
	/**
	 * Bundle key under which newInstance stores the tab index and onCreateView reads it back.
	 */
	private static final String ARG_POSITION = "position";
	 Bundle b;
	 public String[] stringArray7;
	 public String[] arry7;
	 public String[] stringArray41;
	 GridView gridView;
	 
	 ArrayAdapter<CharSequence> adapter;
	 MySQLiteHelper db;
	 public static ImageLoader imageLoader5;
	 TextView textView;
	 DisplayImageOptions options4;
	 public static JsonObjectRequest jsObjRequest10;
	 public static RequestQueue queue10;
	 public static final String TAG10 = frag10.class.getSimpleName();
	 public static final String TAG5 = "frag5";
	 /**
	  * The lists and arrays ending in "n" hold the latest-ordered results and the others hold the
	  * popular-ordered ones; "ar" lists keep full-size URLs and "artb" lists keep preview URLs.
	  */
	 public static ArrayList<String> ar4n = new ArrayList<String>();
	 public static ArrayList<String> ar4 = new ArrayList<String>();
	 public static String[] sImageUrls4n;
	 public static String[] sImageUrls4;
	 public static ArrayList<String> artb4n = new ArrayList<String>();
	 public static ArrayList<String> artb4 = new ArrayList<String>();
	 public static String[] simagestb4n;
	 public static String[] simagestb4;
	 public static ImageAdapter img44;
	 private static ImageAdaptern img44n;
	 TextView txt;
	 ArrayList<String> arrl4 = new ArrayList<String>();
	 public static JsonObjectRequest jsObjRequest10p;
	 public static RequestQueue queue10p;
	 /**
	  * Static, so every instance shares one value and the most recently created view overwrites
	  * it.
	  */
	 private static int position;
	 public static final String TAG10p = "frag10p";
	 String meduim = "not";
	 Context mcontext;
	 String images;
	 String imgs;
	 int today;
	 int lastweek;
	 int length;
	 TextView textView1;
	 ImageView imgview;
	 AdRequest adRequest;
	 AdView adView;
	 /**
	  * Puts the index into the arguments bundle, which the framework keeps when it recreates the
	  * fragment.
	  */
	 public static frag10 newInstance(int position) {
		 frag10 f = new frag10();
	        Bundle b = new Bundle();
	        b.putInt(ARG_POSITION, position);
	        f.setArguments(b);
	        return f;
	    }
	 
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
	 }
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		// Relies on arguments having been set, which in this code happens only through
		// newInstance.
		position = getArguments().getInt(ARG_POSITION);
    	System.out.println("position in main : " + position);
    		
			View rootView = inflater.inflate(R.layout.mainfrag5, container, false);
			
			// Touches only other fragment classes' queues, so a request already queued here keeps
			// running.
			this.cancelPendingRequests();
			// Both queues are static and created only on first use, then reused by later views.
			if (queue10 == null) {
				queue10 = Volley.newRequestQueue(getActivity());
			}
			
			if (queue10p==null) {
				queue10p = Volley.newRequestQueue(getActivity());
			}
			// today is a day number from CalendarTool's Iranian date conversion, and lastweek is
			// that number minus 7.
			CalendarTool calendar = new CalendarTool();
			today = calendar.IranianDateToJDN();
			lastweek = today-7;
			adView = ( AdView)rootView. findViewById(R.id.adView);
			 adRequest = new AdRequest.Builder()
			        .build();
		        adView.loadAd(adRequest);
		        
		        
			gridView = (GridView) rootView.findViewById(R.id.gridview5);
			imageLoader5 = ImageLoader.getInstance();
			imageLoader5.init(ImageLoaderConfiguration.createDefault(getActivity()));
			// Shows a gallery icon while loading and separate images for an empty URI or a
			// failure; RGB_565 uses 2 bytes per pixel instead of 4, and results are cached in
			// memory and on disk.
			options4 = new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.drawable.ic_menu_gallery)
					.showImageForEmptyUri(android.R.drawable.screen_background_light)
					.showImageOnFail(R.drawable.ic_launcher)
					.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			img44 = new ImageAdapter(getActivity());
			img44n = new ImageAdaptern(getActivity());
			// Any position other than 0 or 1 starts no request, so the grid never gets an adapter.
			if(position==0){
				postscript1();	
			}else if(position==1){
				postscript();
			}
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					System.out.println("clicked");
					// Picks the URL array from the pager's current page, not from this fragment's
					// own position field.
					int posi = PageSlidingTabStripFragment.pager.getCurrentItem();
					System.out.println("clicked on frag " + posi);
					Intent i = new Intent(getActivity(), ImagePagerActivity.class);
					Bundle b = new Bundle();
					if(posi==0){
						b.putStringArray("string-array", sImageUrls4n);
						// The "fav" extra is the literal string "meduim", not the value of the
						// meduim field.
						b.putString("fav","meduim");
						b.putInt("position", pos);
						i.putExtras(b);
						startActivity(i);
					}
					else if(posi==1){
						b.putStringArray("string-array", sImageUrls4);
						b.putString("fav","meduim");
						b.putInt("position", pos);
						i.putExtras(b);
						startActivity(i);
					}
					
				}
			});
			return rootView;
	 }


/**
 * Requests up to 200 horizontal reptile images in newest-first order and fills the "n" fields.
 */
private void loadimages1() {
	jsObjRequest10p = new JsonObjectRequest(
			Request.Method.GET,
			"http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=reptiles&orientation=horizontal&order=latest&per_page=200",
			null, new Response.Listener<JSONObject>() {
 
				@Override
				public void onResponse(JSONObject response) {
					String a = null;
					String[] arr  = response.toString().split(",");
					// Clearing first makes a repeated response replace the lists instead of
					// appending to them.
					ar4n.clear();
					artb4n.clear();
					int szz = arr.length;
						// The full-size and preview lists are filled in two separate passes, each
						// keeping the order in which its key appears in the text.
						for(int i1=0;i1<szz;i1++){
							boolean match = arr[i1].toString().contains("\"webformatURL\"");
							if(match){
								a =  arr[i1].toString().replace("\"webformatURL\":\"", "");
								String st = a.replace("\"", "");
								Log.e("value: ", st.replace("\\/", "/"));
								
								imgs = st.replace("\\/", "/");
								ar4n.add(imgs);	
							}
						}
						
						for(int i1=0;i1<szz;i1++){
							boolean matchtb = arr[i1].toString().contains("\"previewURL\"");
							if(matchtb){
								a =  arr[i1].toString().replace("\"previewURL\":\"", "");
								String stt = a.replace("\"", "");
								Log.e("value: ", stt.replace("\\/", "/"));
								
								images = stt.replace("\\/", "/");
								artb4n.add(images);	
							}
						}
						
					// The adapters index arrays, not lists. The grid count comes from the preview
					// array, while a click passes on the full-size array.
					simagestb4n = artb4n.toArray(new String[artb4n.size()]);
					sImageUrls4n = ar4n.toArray(new String[ar4n.size()]);
					// The adapter is set only after both arrays are assigned, because its getCount
					// reads the preview array's length.
					gridView.setAdapter(img44n);
					
				}
			}, new Response.ErrorListener() {
 
				// A failed request is ignored, so the grid stays without an adapter.
				@Override
				public void onErrorResponse(VolleyError error) {
 
				}
			});
	// Adding request to volley request queue
	jsObjRequest10p.setTag(TAG10p);
	// Sets a 50,000 ms initial timeout with Volley's default retry count and backoff. The TAG10p
	// tag is what cancelAll matches on.
	queue10p.add(jsObjRequest10p).setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
}
/**
 * Starts the latest-ordered load; onCreateView calls it for position 0.
 */
public void postscript1() {
	loadimages1();
}

/**
 * Starts the popular-ordered load; onCreateView calls it for position 1.
 */
public void postscript() {
	loadimages();
}


public ImageAdaptern getAdaptern() {
	return img44n;
}

/**
 * Works like loadimages1 but asks for popular order, fills the fields without "n" and tags the
 * request "frag5".
 */
private void loadimages() {
	
	jsObjRequest10 = new JsonObjectRequest(
			Request.Method.GET,
			"http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=reptiles&orientation=horizontal&order=popular&per_page=200",
			null, new Response.Listener<JSONObject>() {
 
				@Override
				public void onResponse(JSONObject response) {
					String a = null;
					String[] arr  = response.toString().split(",");
					ar4.clear();
					artb4.clear();
					int szz = arr.length;
						for(int i1=0;i1<szz;i1++){
							boolean match = arr[i1].toString().contains("\"webformatURL\"");
							if(match){
								a =  arr[i1].toString().replace("\"webformatURL\":\"", "");
								String st = a.replace("\"", "");
								Log.e("value: ", st.replace("\\/", "/"));
								
								imgs = st.replace("\\/", "/");
								ar4.add(imgs);	
							}
						}
						
						for(int i1=0;i1<szz;i1++){
							boolean matchtb = arr[i1].toString().contains("\"previewURL\"");
							if(matchtb){
								a =  arr[i1].toString().replace("\"previewURL\":\"", "");
								String stt = a.replace("\"", "");
								Log.e("value: ", stt.replace("\\/", "/"));
								
								images = stt.replace("\\/", "/");
								artb4.add(images);	
							}
						}
						
					simagestb4 = artb4.toArray(new String[artb4.size()]);
					sImageUrls4 = ar4.toArray(new String[ar4.size()]);
					gridView.setAdapter(img44);
					
				}
			}, new Response.ErrorListener() {
 
				@Override
				public void onErrorResponse(VolleyError error) {
 
				}
			});
	// Adding request to volley request queue
	jsObjRequest10.setTag(TAG5);
	queue10.add(jsObjRequest10).setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
}

	
	/**
	 * Configures the shared loader with two threads below normal priority, a weak-reference memory
	 * cache, one cached size per image and hashed disk file names.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(2).threadPriority(
						Thread.NORM_PRIORITY - 1)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();

		ImageLoader.getInstance().init(config);
	}
	/**
	 * Cancels requests by tag in each other fragment class's static queues, skipping any queue
	 * that is still null.
	 */
	public void cancelPendingRequests() {
		
			if (frag.queuep != null) {
				frag.queuep.cancelAll("fragvp");
			}
			if (frag.queue != null) {
				frag.queue.cancelAll("fragv");
			}
			if(frag1.queue1p!=null)
			{
				frag1.queue1p.cancelAll("frag1p");
			}
			if(frag1.queue1!=null)
			{
				frag1.queue1.cancelAll("frag1");
			}
			
			if(frag2.queue2!=null)
			{
				frag2.queue2.cancelAll("frag2");
			}
			if(frag2.queue2p!=null)
			{
				frag2.queue2p.cancelAll("frag2p");
			}
			if(frag3.queue3!=null)
			{
				frag3.queue3.cancelAll("frag3");
			}
			if(frag3.queue3p!=null)
			{
				frag3.queue3p.cancelAll("frag3p");
			}
			if(frag4.queue4!=null)
			{
				frag4.queue4.cancelAll("frag4");
			}
			if(frag4.queue4p!=null)
			{
				frag4.queue4p.cancelAll("frag4p");
			}
			if (frag6.queue6p!= null) {
				frag6.queue6p.cancelAll("frag6p");
			}
			if(frag6.queue6!=null)
			{
				frag6.queue6.cancelAll("frag6");
			}
			
		}
	
	 public ImageAdapter getAdapter() {
			return img44;
		}
	/**
	 * The spinner becomes visible when loading starts and is hidden on failure or completion; a
	 * cancelled load leaves it as it is.
	 */
	public void display(ImageView img, String url, final ProgressBar spinner) {
		imageLoader5.displayImage(url, img, options4,new ImageLoadingListener() {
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
	/**
	 * Grid adapter for the popular-ordered results. The item count is the length of simagestb4,
	 * getItem returns the position itself, and every item id is 0.
	 */
	public class ImageAdapter extends BaseAdapter {
		

		public ImageAdapter(Context c) {
			// Writes the outer fragment's mcontext, which both adapters share, so the last adapter
			// constructed sets it.
			mcontext = c;
		}
		public int getCount() {
			return simagestb4.length;
		}
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		// inflate a grid cell and load its thumbnail
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell and inflates a new one only when none is passed in.
			View vi = convertView;
			if (convertView == null)
				vi = getLayoutInflater(getArguments())
				.inflate(R.layout.item_grid_image, null);
			ImageView image = (ImageView) vi.findViewById(R.id.ivv);
			ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);           	
			image.setScaleType(ImageView.ScaleType.FIT_XY);

			// Cells load the small preview URL; the full-size URL is used only in the pager after
			// a click.
			display(image,simagestb4[position],pb);
			return vi;
		}

	}
	/**
	 * Same as ImageAdapter, but counts and displays from the latest-ordered preview array
	 * simagestb4n.
	 */
	public class ImageAdaptern extends BaseAdapter {
		

		public ImageAdaptern(Context c) {
			mcontext = c;
		}
		public int getCount() {
			return simagestb4n.length;
		}
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		// inflate a grid cell and load its thumbnail
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null)
				vi = getLayoutInflater(getArguments())
				.inflate(R.layout.item_grid_image, null);
			ImageView image = (ImageView) vi.findViewById(R.id.ivv);
			ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);           	
			image.setScaleType(ImageView.ScaleType.FIT_XY);

			display(image,simagestb4n[position], pb);
			return vi;
		}

	}

	 
	
}
