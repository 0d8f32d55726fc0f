/*
 * Shows a grid of photo thumbnails fetched from an image search web API, with an ad view, and
 * opens a full-screen image pager on tap. onCreateView reads the page index: 0 requests the newest
 * photos through loadimages1, 1 the most popular through loadimages. Each response is split on
 * commas to pull preview and web-format URLs into static lists and arrays, and only then is the
 * matching adapter attached to the grid. Queues, adapters and URL arrays are static, so every
 * instance shares them and the latest response of each kind wins. The click handler asks the tab
 * pager which page is showing to choose the array it passes on.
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

public class frag extends SherlockFragment {
	
	
	public static ArrayAdapter<CharSequence> adapter;
	public static final String TAG = frag.class.getSimpleName();
	MySQLiteHelper db;
	/**
	 * Process-wide loader set up in onCreate; display uses it for every grid cell.
	 */
	public static ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * One queue per feed, created on the first onCreateView and kept across all instances.
	 */
	public static RequestQueue queue;	
	public static RequestQueue queuep;
	/**
	 * Static, so it holds the page index of whichever instance ran onCreateView last.
	 */
	private static int position;
	String images;
	/**
	 * Web-format URLs from the popular feed; passed to the image pager when page 1 is tapped.
	 */
	public static String[] sImageUrls;
	/**
	 * Preview URLs from the popular feed; ImageAdapter counts and draws from this array.
	 */
	public static String[] simagestb;
	/**
	 * Web-format URLs from the latest feed; passed to the image pager when page 0 is tapped.
	 */
	public static String[] sImageUrlsn;
	/**
	 * Preview URLs from the latest feed; ImageAdapter1 counts and draws from this array.
	 */
	public static String[] simagestbn;
	/**
	 * Static lists shared by every instance; each response empties and refills its pair, so the
	 * grid shows the last load alone.
	 */
	public static ArrayList<String> ar=new ArrayList<String>();
	public static ArrayList<String> arn=new ArrayList<String>();
	public static ImageAdapter img;
	public static ImageAdapter1 imgn;
	public static ArrayList<String> arr=new ArrayList<String>();
	public static ArrayList<String> arrn=new ArrayList<String>();
	public static ArrayList<String> artb=new ArrayList<String>();
	public static ArrayList<String> artbn=new ArrayList<String>();
	String imgs;
	ArrayList<String> arrl=new ArrayList<String>();
	String meduim="not";
	public  static final String TAGf = "fragv"; 
	public  static final String TAGfp = "fragvp";
	
	public static frag newInstance(int position) {
        frag f = new frag();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        // onCreateView reads this key to choose which feed to load.
        args.putInt(ARG_POSITION, position);
        f.setArguments(args);

        return f;
    }

	Context mcontext;
	public String[] stringArray;
	GridView gridView1;
	public String[] stringArrayn;
	GridView gridView;
	
	AdView adView;
	AdRequest adRequest;
	public JsonObjectRequest jsObjRequest,jsObjRequestp;
	int length;
	public String []arry;
	public String []urls;
	int today,lastweek;
	String sourc;
	TextView txt;
	public static final int progress_bar_type = 0; 
	private static 	final String ARG_POSITION = "position";
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Initialises the singleton with default settings; display needs it initialised before
	        // any cell is drawn.
	        imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

			// Shared by every display call: one placeholder while loading, another for an empty
			// URI, the launcher icon on failure; images are scaled exactly to the view, cached in
			// memory and on disk, and decoded as RGB_565, which takes two bytes per pixel instead
			// of four.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.drawable.ic_menu_gallery) // resource
					.showImageForEmptyUri(android.R.drawable.screen_background_light) // resource
					.showImageOnFail(R.drawable.ic_launcher) // resource
					.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
	
			
	 }
	
	 

	  @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	    { 
	        position=getArguments().getInt(ARG_POSITION);
	        // Cancels requests tagged by the other category fragments before this one starts its
	        // own, so Volley no longer delivers their responses.
	        cancelPendingRequests();
	        CalendarTool calendar=new CalendarTool();
			today=calendar.IranianDateToJDN();
			lastweek=today-7;
	        // Queues are created lazily and reused, so the context only matters for the first
	        // creation.
	        if (queue == null) {
				// Instantiate the RequestQueue.
				queue = Volley.newRequestQueue(getActivity());
			}
	        if (queuep == null) {
				// Instantiate the RequestQueue.
				queuep = Volley.newRequestQueue(getActivity());
			}
	        View rootView = inflater.inflate(R.layout.main_active, container, false);
	        adView = (AdView)rootView.findViewById(R.id.adView);   
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			gridView = (GridView) rootView.findViewById(R.id.gridview);

			 // Both adapters are created on every view, but only the one for this page's feed gets
			 // attached, inside its response callback.
			 img = new ImageAdapter(getActivity());
			 imgn = new ImageAdapter1(getActivity());
			// Page 0 loads the newest photos into the n arrays and page 1 the most popular into
			// the plain arrays; any other index starts no load.
			if(position==0){
				postscript1();
			}
			else if(position==1){
				postscript();
			}
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					// The choice of array follows the tab pager's current page at click time, not
					// this fragment's own position field.
					int posi=PageSlidingTabStripFragment.pager.getCurrentItem();
					System.out.println("clicked on frag "+posi);
					 Intent i = new Intent(getActivity(), ImagePagerActivity.class);
			            Bundle b = new Bundle();  
			                 if(posi==0){
			                	 // Page 0's grid shows the latest feed. The tapped pos indexes the
			                	 // preview array shown in the grid and the web-format array sent
			                	 // here, and the two line up when every photo yields one URL of
			                	 // each kind.
			                	 b.putStringArray("string-array", sImageUrlsn);
			                	 // ImagePagerActivity receives the URL array, this fav value and
			                	 // the tapped index.
			                	 b.putString("fav", "meduim");
			                	 b.putInt("position", pos);
			                	 i.putExtras(b); 
			        		     startActivity(i);  
			        		     
			                 }
			                 else if(posi==1){
			                	 b.putStringArray("string-array", sImageUrls);
			                	 b.putString("fav", "meduim");
			                	 b.putInt("position", pos);
			                	 i.putExtras(b); 
			        		     startActivity(i); 
			                 }
			                 }
				
			 });

			return rootView;
	        
	    }

		 public void postscript()
			{
			loadimages();
			}
		 public void postscript1()
			{
			loadimages1();
			}
	     /**
	      * Builds another configuration: two loading threads just below normal priority, a
	      * weak-reference memory cache, one cached size per image, and hash-code disk file names.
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
				
					ImageLoader.getInstance().init(config);
					}
	     
	   
	  public ImageAdapter getAdapter(){
		  return img;
	  }  
	  public ImageAdapter1 getAdapter1(){
		  return imgn;
	  }  
	    /**
	     * Grid adapter for the popular feed; loadimages fills simagestb just before attaching it,
	     * so getCount and getView have data.
	     */
	    public class ImageAdapter extends BaseAdapter {
			public ImageAdapter(Context c) {
				mcontext = c;

			}

			@Override
			public int getCount() {
				return simagestb.length;

			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				// Every item reports id 0, so the click handler works from pos instead.
				return 0;
			}

			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
			View vi=convertView;
			// A recycled cell keeps its inflated views; only a new cell inflates the layout.
			if(convertView==null)
			{
			vi=getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
			}
			
			ImageView image=(ImageView)vi.findViewById(R.id.ivv);
			
			ProgressBar pb=(ProgressBar)vi.findViewById(R.id.pb);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			
		
		    // Starts a load of this cell's preview URL into its ImageView, with the cell's own
		    // spinner.
		    display(image,simagestb[position],pb);
			return vi;
			}

		}
	    /**
	     * Same as ImageAdapter, but for the latest feed, reading simagestbn.
	     */
	    public class ImageAdapter1 extends BaseAdapter {
			public ImageAdapter1(Context c) {
				mcontext = c;

			}

			@Override
			public int getCount() {
				return simagestbn.length;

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
			public View getView(final int position, View convertView,ViewGroup parent) {
			View vi=convertView;
			if(convertView==null)
			{
			vi=getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
			}
			
			ImageView image=(ImageView)vi.findViewById(R.id.ivv);
			
			ProgressBar pb=(ProgressBar)vi.findViewById(R.id.pb);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			
		
		    display(image,simagestbn[position],pb);
			return vi;
			}
 
	    }

	    private void loadimages(){
			
			
			// Popular-order query for horizontal photos, up to 200 per page.
			jsObjRequest = new JsonObjectRequest(Request.Method.GET, "http://pixabay.com/api/?username=sampleuser&key=YOUR_API_KEY&search_term=wildlife&orientation=horizontal&per_page=200&order=popular&image_type=photo", null, new Response.Listener<JSONObject>() 
					{

						@Override
						public void onResponse(JSONObject response) {
		               	
		                  // Treats the JSON text as comma-separated pieces; each piece holding the
		                  // webformatURL key becomes one URL.
		                  String[] arr=response.toString().split(",");
		                  // Clearing first makes each response replace the previous lists instead
		                  // of adding to them.
		                  ar.clear();
		                  artb.clear();
		                
		                  int szz=arr.length;     
						for(int i1=0;i1<szz;i1++)
    	               {
    	                  
    	                  boolean match=arr[i1].toString().contains("\"webformatURL\"");
    	                  if (match){
    	                    // Strips the key and the quotes, then turns escaped slashes back into
    	                    // plain ones; for example the piece "webformatURL":"a\/b.jpg" becomes
    	                    // a/b.jpg.
    	                    String str=arr[i1].toString().replace("\"webformatURL\":\"", "");
    	                     String st=str.replace("\"", "");
    	                    imgs=st.replace("\\/", "/");
    	                    ar.add(imgs);
    	                  }
    	               }
		      	// A second pass over the same pieces collects preview URLs in response order, so
		      	// the n-th preview and the n-th web-format URL belong to the same photo when every
		      	// photo has both.
		      	for(int i1=0;i1<szz;i1++)
    	               {
    	                  boolean matchtb=arr[i1].toString().contains("\"previewURL\"");
    	                  if(matchtb){
    	                  String str=arr[i1].toString().replace("\"previewURL\":\"", "");
    	                  String stt=str.replace("\"", "");
    	                  images=stt.replace("\\/", "/");
    	                  artb.add(images);
    	                  }
    	               }
    	             
    	             // The arrays are replaced before setAdapter, so the adapter's getCount and
    	             // getView see the new data.
    	             simagestb = artb.toArray(new String[artb.size()]);
    	             sImageUrls = ar.toArray(new String[ar.size()]);
					 // Volley delivers responses on the main thread, so the grid can be updated
					 // here directly.
					 gridView.setAdapter(img);
    	          
						}
		}, new Response.ErrorListener() {
	            // Failures are ignored: the grid keeps whatever adapter it had, or none at all
	            // after a failed first load.
	            @Override
	            public void onErrorResponse(VolleyError error) {
	            	
	            }
	        });

			// Add the request to the RequestQueue.
			jsObjRequest.setTag(TAGf);
			// The tag lets cancelAll remove this request. The policy raises the timeout to 50000
			// ms and keeps Volley's default retry count and backoff.
			queue.add(jsObjRequest).setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));;
	    }
	    private void loadimages1(){
			
			
			// Same query sorted by latest; the parsing below mirrors loadimages but fills the n
			// lists and attaches imgn.
			jsObjRequestp = new JsonObjectRequest(Request.Method.GET, "http://pixabay.com/api/?username=sampleuser&key=YOUR_API_KEY&search_term=wildlife&orientation=horizontal&per_page=200&order=latest&image_type=photo", null, new Response.Listener<JSONObject>() 
					{

						@Override
						public void onResponse(JSONObject response) {
		               	
		                  String[] arr=response.toString().split(",");
		                  arn.clear();
		                  artbn.clear();
		                  // Prints the whole response, then each comma-separated piece, to
		                  // standard output before parsing.
		                  System.out.println(response.toString());
		                  int szz=arr.length;     
		                  for(int i1=0;i1<szz;i1++)
  	               {
  	                  System.out.println(arr[i1]);
  	               }   
						for(int i1=0;i1<szz;i1++)
    	               {
    	                  
    	                  boolean match=arr[i1].toString().contains("\"webformatURL\"");
    	                  if (match){
    	                    String str=arr[i1].toString().replace("\"webformatURL\":\"", "");
    	                     String st=str.replace("\"", "");
    	                    imgs=st.replace("\\/", "/");
    	                    arn.add(imgs);
    	                  }
    	               }
		      	for(int i1=0;i1<szz;i1++)
    	               {
    	                  boolean matchtb=arr[i1].toString().contains("\"previewURL\"");
    	                  if(matchtb){
    	                  String str=arr[i1].toString().replace("\"previewURL\":\"", "");
    	                  String stt=str.replace("\"", "");
    	                  images=stt.replace("\\/", "/");
    	                  artbn.add(images);
    	                  }
    	               }
    	             
    	             // Same as in loadimages: the arrays are set before imgn is attached.
    	             simagestbn = artbn.toArray(new String[artbn.size()]);
    	             sImageUrlsn = arn.toArray(new String[arn.size()]);
					 gridView.setAdapter(imgn);
    	            
						
					}
		}, new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	            	
	            }
	        	});

			// Add the request to the RequestQueue.
			jsObjRequestp.setTag(TAGfp);
			// Goes on its own queue under the fragvp tag, with the same 50000 ms timeout.
			queuep.add(jsObjRequestp).setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));;
	    }
	    
	    
	    /**
	     * Cancels by tag in the static queues of the other category classes. Each queue may still
	     * be null if that class never made one, hence the checks. This class's own fragv and
	     * fragvp requests keep running.
	     */
	    public void cancelPendingRequests() {
	    	 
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
	     * Shows the spinner while a load runs and hides it on success or failure; a cancelled load
	     * leaves it as it was.
	     */
	    public void display(ImageView img, String url, final ProgressBar spinner)
		{
	    	
	    	imageLoader.displayImage(url, img, options, new ImageLoadingListener() {
				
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
	        
		}

	    }
