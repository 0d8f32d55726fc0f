/*
 * Shows a grid of image thumbnails fetched from a remote image search API, in latest order for tab
 * position 0 or popular order for position 1. onCreateView cancels the other tabs' tagged
 * requests, makes sure both shared queues exist, sets up the image loader and the ad, and then
 * starts the request for its position. Each response is split on commas to collect full-size and
 * preview URLs into static lists and arrays, and then the matching adapter is set on the grid,
 * which draws the preview URLs. Tapping a cell opens ImagePagerActivity with the full-size array
 * for the tab the pager is showing and the tapped index.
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
import android.widget.ListView;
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

public class frag4 extends SherlockFragment {


	   public JsonObjectRequest jsObjRequest4,jsObjRequest4p;
	   /**
	    * Static queues are shared by every instance and created lazily in onCreateView, so later
	    * instances reuse the first queues.
	    */
	   public static RequestQueue queue4p;
	    public static RequestQueue queue4;
	  /**
	   * Each response rebuilds these arrays. The "n" arrays hold latest-order results and the
	   * others hold popular-order results. The sImageUrls arrays go to the pager and the simagestb
	   * arrays feed the thumbnails. An index pairs a thumbnail with its full-size image only when
	   * every result holds both keys.
	   */
	  public static String[] sImageUrls3n,sImageUrls3,simagestb3,simagestb3n;
	  public String[] stringArray3,arry3;
		/**
		 * Static lists outlive any one fragment instance; every response empties and refills its pair.
		 */
		public static ArrayList<String> ar33n = new ArrayList<String>();
		public static ArrayList<String> artb3n = new ArrayList<String>();
		public static ArrayList<String> ar33 = new ArrayList<String>();
		public static ArrayList<String> artb3 = new ArrayList<String>();
		ArrayList<String> arrl= new ArrayList<String >();
		ArrayList<String> arr3= new ArrayList<String >();
		ArrayList<String> arr3n= new ArrayList<String >();
	  Context mcontext;
	  String meduim="not";
		public static ImageLoader imageLoader4;
		public static ImageAdapter img4;
	    public static ImageAdaptern img4n;
	    public static ArrayAdapter<CharSequence> adapter;
	    GridView gridView;
	    DisplayImageOptions options3;
	    TextView textView1,textView,txt;
		ListView listView;
		String imgs,images;
		MySQLiteHelper db;
		int length;
		int today,lastweek;
		
		/**
		 * Static, so each onCreateView overwrites it with the value of the instance being built.
		 */
		private static int position ;
		private static final String ARG_POSITION = "position";
	public static final String TAG4 = "frag4", TAG4p= "frag4p";
	public static final String TAG = frag4.class.getSimpleName();
	String category,source;

		/**
		 * The position travels in the arguments bundle so that it survives fragment recreation;
		 * onCreateView reads it back under ARG_POSITION.
		 */
		public static frag4 newInstance(int position) {

		frag4 f = new frag4();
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
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
	Bundle savedInstanceState) {	
		// Needs arguments to be set, which newInstance does.
		position = getArguments().getInt(ARG_POSITION);
		View rootView = inflater.inflate(R.layout.mainfrag4, container, false);
		// Runs before this tab's request is queued, so requests still pending for the other tabs
		// are dropped. It does not cancel this fragment's own tags.
		cancelPendingRequests();
		if (queue4 == null) {
			// Instantiate the RequestQueue.
			queue4 = Volley.newRequestQueue(getActivity());
		}
		if (queue4p == null) {
			// Instantiate the RequestQueue.
			queue4p = Volley.newRequestQueue(getActivity());
		}
		
		CalendarTool calendar=new CalendarTool();
		today = calendar.IranianDateToJDN();
		// Seven days before the day number from CalendarTool; for example, 1000 gives 993.
		lastweek=today-7;
		
		// Ads
		 adView = (AdView) rootView.findViewById(R.id.adView);
		 adRequest = new AdRequest.Builder().build();
		   adView.loadAd(adRequest);
		gridView = (GridView) rootView.findViewById(R.id.gridview4);
		imageLoader4 = ImageLoader.getInstance();
 		// ImageLoader is a singleton; once it has been initialised, later init calls keep the
 		// first configuration.
 		imageLoader4.init(ImageLoaderConfiguration.createDefault(getActivity()));
 		// Placeholders cover the loading, empty-URI and failed cases. RGB_565 stores two bytes per
 		// pixel instead of four, and caching in memory and on disk avoids fetching again on
 		// scroll.
 		options3 = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.screen_background_light)
				.showImageOnFail(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
			 	.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Both adapters are built here, but only the one whose response arrives is attached to the
		// grid.
		img4=new ImageAdapter(getActivity());
		img4n=new ImageAdaptern(getActivity());
		// Any position other than 0 or 1 starts no request, and the grid stays empty.
		if (position == 0){
			postscript1();
		}else if (position == 1){
			postscript();
		}
		
 		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 	        public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
 	        {
 	        	// The array is chosen from the pager's current page, not from this fragment's
 	        	// position field.
 	        	int posi = PageSlidingTabStripFragment.pager.getCurrentItem();
 	    		System.out.println("clicked on frag " + posi);
 	    		
 	    		Intent i = new Intent(getActivity(), ImagePagerActivity.class);
				Bundle b = new Bundle();
 	    		
 	    		if(posi == 0){
					// Page 0 opens the latest-order full-size URLs; page 1 below opens the
					// popular-order ones, and any other page does nothing.
					b.putStringArray("string-array", sImageUrls3n);
					b.putString("fav", "meduim");
					// Here position is the tapped grid index, because the listener parameter
					// shadows the static field.
					b.putInt("position", position);
	  				i.putExtras(b);
	  				startActivity(i);
 	    		}else if(posi == 1){
  	    			b.putStringArray("string-array", sImageUrls3);
					b.putString("fav", "meduim");
					b.putInt("position", position);
	  				i.putExtras(b);
	  				startActivity(i);
 	    		}
			}
 	    });
 		
 		return rootView;	
}
	
  /**
   * Starts the popular-order fetch that fills ar33 and artb3.
   */
  public  void postscript(){
    	  
  		stringArray3 = arr3.toArray(new String[arr3.size()]);
  		loadimages();
  	}
  	
 	/**
 	 * Builds an alternative loader setup with two threads below normal priority, a weak-reference
 	 * memory cache holding one size per image, and disk file names taken from the URL hash code.
 	 */
 	public static void initImageLoader(Context context) {
 		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
 	        .threadPoolSize(2)
 	        .threadPriority(Thread.NORM_PRIORITY - 1)
 	        .memoryCache(new WeakMemoryCache())
 	        .denyCacheImageMultipleSizesInMemory()
 	        .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
 	        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
 	        .build();
 		// Initialize ImageLoader with configuration.
 		ImageLoader.getInstance().init(config);
 	}
 	
     	    AdView adView;
 	    AdRequest adRequest;

 		// Fetches the latest images and fills the "n" lists from the raw JSON text
 		private void loadimages1() {
       	 	    // Latest-order query for horizontal images, at most 200 per page.
       	 	    jsObjRequest4p = new JsonObjectRequest(Request.Method.GET,	"https://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_KEY&search_term=animals+cute&orientation=horizontal&order=latest&per_page=200" , null,
     	            new Response.Listener<JSONObject>() {
     	                @Override
     	                public void onResponse(JSONObject response) {
     	                    
     	                   String []arr=response.toString().split(",");
     	                   // Clearing first keeps a repeated response from appending a second
     	                   // copy.
     	                   ar33n.clear();
     	                   artb3n.clear();
     	                   
     	                   int szz=arr.length;
     	                   for(int i1=0;i1<szz;i1++)
     	                   {
     	                   boolean match=arr[i1].toString().contains("\"webformatURL\"");
     	                   if(match){
     	                   		String str=arr[i1].toString().replace("\"webformatURL\":\"", "");
     	             	     String	st=str.replace("\"", "");
     	             		Log.e("value: ", st.replace("\\/", "/"));
     	             		imgs=st.replace("\\/", "/");
     	             		ar33n.add(imgs);	
     	                   	}
     	                   
     	                   }
     	                   // A second pass collects preview URLs, so both lists follow document
     	                   // order.
     	                   for(int i1=0;i1<szz;i1++)
     	                   {
     	                   boolean matchtb=arr[i1].toString().contains("\"previewURL\"");
     	                   if(matchtb){
     	                   		String strw=arr[i1].toString().replace("\"previewURL\":\"", "");
     	             	     String	stt=strw.replace("\"", "");
     	             		Log.e("value: ", stt.replace("\\/", "/"));
     	             		images=stt.replace("\\/", "/");
     	             		artb3n.add(images);	
     	                   	}
     	                   
     	                   }
     	                   // The adapters read these array snapshots, not the lists.
     	                   simagestb3n = artb3n.toArray(new String[artb3n.size()]);
     	                   sImageUrls3n = ar33n.toArray(new String[ar33n.size()]);
     	                   // The adapter is attached only now, because getCount reads simagestb3n,
     	                   // which is null until this response fills it.
     	                   gridView.setAdapter( img4n );
     	                } }, new Response.ErrorListener() {
     	                @Override
     	                public void onErrorResponse(VolleyError error) {
     	                }
     	            });
     	     // Tag used to cancel the request
     	     jsObjRequest4p.setTag("frag4p");
     	     
     	    // add returns the same request; its policy gives a 50000 ms timeout with Volley's
     	    // default retry count and backoff multiplier.
     	    queue4p.add(jsObjRequest4p).setRetryPolicy(
 			        	   new DefaultRetryPolicy(
 			                       50000,
 			                       DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
 			                       DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
     	  } 
 	 
 	 	/**
 	 	 * Starts the latest-order fetch that fills ar33n and artb3n.
 	 	 */
 	 	public  void postscript1(){
 	    	  
 	  		stringArray3 = arr3n.toArray(new String[arr3n.size()]);
 	  		loadimages1();
 	  	}
 
public ImageAdaptern getAdaptern()
{
	return img4n;
}
	
	// Fetches the popular images and fills the lists from the raw JSON text
	private void loadimages() {
	    	 	    // Same as loadimages1 but popular order, filling ar33, artb3 and their arrays,
	    	 	    // then attaching img4.
	    	 	    jsObjRequest4 = new JsonObjectRequest(Request.Method.GET,	"https://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_KEY&search_term=animals+cute&orientation=horizontal&order=popular&per_page=200" , null,
	    	            new Response.Listener<JSONObject>() {
	    	                @Override
	    	                public void onResponse(JSONObject response) {
	    	                    
	    	                   // Same comma-split parsing as in loadimages1.
	    	                   String []arr=response.toString().split(",");
	    	                   ar33.clear();
	    	                   artb3.clear();
	    	                   
	    	                   int szz=arr.length;
	    	                   for(int i1=0;i1<szz;i1++)
	    	                   {
	    	                   boolean match=arr[i1].toString().contains("\"webformatURL\"");
	    	                   if(match){
	    	                   		String str=arr[i1].toString().replace("\"webformatURL\":\"", "");
	    	             	     String	st=str.replace("\"", "");
	    	             		Log.e("value: ", st.replace("\\/", "/"));
	    	             		imgs=st.replace("\\/", "/");
	    	             		ar33.add(imgs);	
	    	                   	}
	    	                   
	    	                   }
	    	                   for(int i1=0;i1<szz;i1++)
	    	                   {
	    	                   boolean matchtb=arr[i1].toString().contains("\"previewURL\"");
	    	                   if(matchtb){
	    	                   		String strw=arr[i1].toString().replace("\"previewURL\":\"", "");
	    	             	     String	stt=strw.replace("\"", "");
	    	             		Log.e("value: ", stt.replace("\\/", "/"));
	    	             		images=stt.replace("\\/", "/");
	    	             		artb3.add(images);	
	    	                   	}
	    	                   
	    	                   }
	    	                   simagestb3 = artb3.toArray(new String[artb3.size()]);
	    	                   sImageUrls3 = ar33.toArray(new String[ar33.size()]);
	    	                   // Attached only after simagestb3 is set, which getCount depends on.
	    	                   gridView.setAdapter( img4 );
	    	                } }, new Response.ErrorListener() {
	    	                @Override
	    	                public void onErrorResponse(VolleyError error) {
	    	                }
	    	            });
	    	     // Tag used to cancel the request
	    	     jsObjRequest4.setTag("frag4");
	    	     
	    	    // Tagged "frag4", so cancelAll("frag4") on queue4 drops it.
	    	    queue4.add(jsObjRequest4).setRetryPolicy(
				        	   new DefaultRetryPolicy(
				                       50000,
				                       DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				                       DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	    	  } 
	
 	public ImageAdapter getAdapter()
 	{
 		return img4;
 	}
 	
 	/**
 	 * One grid cell per popular-order preview URL. getItem returns the index itself, and every
 	 * item id is 0.
 	 */
 	public class ImageAdapter extends BaseAdapter {

 		
 		public ImageAdapter(Context c) {
 			// Stores the context in the outer fragment's mcontext field.
 			mcontext = c;
 		}
 		public int getCount() {
 			// Reads the static array, so it needs the popular response to have arrived.
 			return simagestb3.length;
 		}
 	
 		public Object getItem(int position) {
 			return position;
 		}

 		public long getItemId(int position) {
 			return 0;
 		}

 		public View getView(int position, View convertView, ViewGroup parent) {
 			
 			final ProgressBar pb; 		
 			View vi=convertView;
 	        // A recycled cell is reused, and a new one is inflated only when none is given.
 	        if(convertView==null)
 	            vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
 			final ImageView image ;
 			image = (ImageView) vi.findViewById(R.id.ivv);
 			pb = (ProgressBar) vi.findViewById(R.id.pb);
 			
 			image.setScaleType(ImageView.ScaleType.FIT_XY);
 			
 			// The cell draws the thumbnail URL; the full-size URL is used only by the pager.
 			display(image, simagestb3[position],pb);
 			return vi;
 		}
 		
 	}
/**
 * Same as ImageAdapter but for the latest-order preview array simagestb3n.
 */
public class ImageAdaptern extends BaseAdapter {

 		
 		public ImageAdaptern(Context c) {
 			mcontext = c;
 		}
 		public int getCount() {
 			// Needs the latest-order response to have set simagestb3n.
 			return simagestb3n.length;
 		}
 	
 		public Object getItem(int position) {
 			return position;
 		}

 		public long getItemId(int position) {
 			return 0;
 		}

 		public View getView(int position, View convertView, ViewGroup parent) {
 			
 			final ProgressBar pb; 		
 			View vi=convertView;
 	        if(convertView==null)
 	            vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
 			final ImageView image ;
 			image = (ImageView) vi.findViewById(R.id.ivv);
 			pb = (ProgressBar) vi.findViewById(R.id.pb);
 			
 			image.setScaleType(ImageView.ScaleType.FIT_XY);
 			
 			// Uses the latest-order thumbnail at this index.
 			display(image, simagestb3n[position],pb);
 			return vi;
 		}
 		
 	}
 	
 	/**
 	 * For each other tab's two queues, cancels the requests with that tab's tags. The null checks
 	 * are needed because every queue is created only when its fragment first builds its view.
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
			if (frag2.queue2 != null) {
				frag2.queue2.cancelAll("frag2"); 
			}
			if (frag2.queue2p != null) {
				frag2.queue2p.cancelAll("frag2p"); 
			}
			if (frag3.queue3 != null) {
				frag3.queue3.cancelAll("frag3"); 
			}
			if (frag3.queue3p != null) {
				frag3.queue3p.cancelAll("frag3p"); 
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
		 * Starts an asynchronous load with options3, reusing memory or disk cache hits, and ties
		 * the cell's spinner to the load's progress.
		 */
		public void display(ImageView img ,String url,final ProgressBar spinner) {
		    imageLoader4.displayImage(url, img, options3, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					 // The spinner appears when loading starts.
					 spinner.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// A failed load hides the spinner, and options3 shows the launcher icon
					// instead.
					spinner.setVisibility(View.GONE);
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					 // The spinner is hidden once the bitmap is shown. A cancelled load leaves it
					 // unchanged.
					 spinner.setVisibility(View.GONE);
					
				}
			});
		    
	}		
  

}
