/*
 * Shows a grid of image thumbnails for one of two tabs, filled from a remote JSON image API.
 * onCreateView reads the tab index from the arguments and cancels requests queued by the sibling
 * fragments. It then starts one Volley request: the popular listing for tab 0 through postscript1
 * and loadimages1, or the latest listing for tab 1 through postscript and loadimages. Each
 * response is scanned as comma-separated text. Full-size URLs go into static sImageUrls22 or
 * sImageUrls22n, preview URLs into static simagestb22 or simagestb22n, and then the matching
 * adapter is attached to the grid. The adapters draw preview URLs through display, which drives
 * the shared ImageLoader and a per-cell spinner, and a tap sends the full-size array and tapped
 * index to ImagePagerActivity.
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
 * Static fields belong to the class, not to one instance, so both tabs built from this class share
 * them. Tab 0 fills the "n" arrays and lists and tab 1 fills the plain ones, which keeps their
 * results apart.
 */
public class frag3 extends SherlockFragment {
	
	
	
	/**
	 * Request for the latest listing, tagged TAG3 and sent on queue3.
	 */
	public JsonObjectRequest jsObjRequest3;
	/**
	 * Request for the popular listing, tagged TAG3p and sent on queue3p.
	 */
	public JsonObjectRequest jsObjRequest3p;
	Context mcontext;
	GridView gridView;
	TextView txt;
	ImageView imgview;
	DisplayImageOptions options2;
	public String[] stringArray2;
	public String[] arry2;
	ArrayList<String> arrl2 = new ArrayList<String>();
	ArrayList<String> arr2 = new ArrayList<String>();
	ArrayList<String> arr2n = new ArrayList<String>();
	String meduim = "not";
	AdView adView;
	AdRequest adRequest;
	public static ArrayAdapter<CharSequence> adapter;
	/**
	 * Static queues are created once by whichever instance builds its view first and are reused by
	 * later instances.
	 */
	public static RequestQueue queue3;
	public static RequestQueue queue3p;
	/**
	 * Both adapters are replaced each time onCreateView runs, so they refer to the most recent
	 * instance.
	 */
	public static ImageAdapter img2;
	/**
	 * Static, so a later onCreateView overwrites the index read by an earlier one.
	 */
	private static int position;
	public static ImageAdaptern img2n;
	  public static ImageLoader imageLoader3;
	  /**
	   * Full-size URLs of the latest tab, passed to ImagePagerActivity on tap.
	   */
	  public static String[] sImageUrls22;
	/**
	 * Preview URLs of the latest tab, read by ImageAdapter for its count and cells.
	 */
	public static String[] simagestb22;
	private GridView listview;
	MySQLiteHelper db;
	String imgs2;
	public static String[] sImageUrls22n;
	public static String[] simagestb22n;
	public static ArrayList<String> ar22n = new ArrayList<String>();
	public static ArrayList<String> artb22n = new ArrayList<String>();
	public static final String TAG = frag3.class.getSimpleName();
	public static final String TAG3 = "frag3";
	public static final String TAG3p = "frag3p";
	/**
	 * Julian day number from CalendarTool; lastweek is seven less, so 2456000 gives 2455993.
	 */
	int today;
	int lastweek;
	public static ArrayList<String> ar22 =new ArrayList<String>();
	public static ArrayList<String> artb22 =new ArrayList<String>();
	String images;
	int length;
	private static final String ARG_POSITION = "position";
	
	  /**
	   * Stores the tab index in the fragment arguments, which the framework keeps across
	   * recreation, and onCreateView reads it back under the same key.
	   */
	  public static frag3 newInstance(int position) {
	        frag3 f = new frag3();
	        Bundle b = new Bundle();
	        b.putInt(ARG_POSITION, position);
	        f.setArguments(b);

	        return f;
	    }
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			 // ImageLoader.getInstance returns one process-wide loader, so every fragment sharing
			 // imageLoader3 uses the same caches and configuration.
			 imageLoader3 = ImageLoader.getInstance();
	            imageLoader3.init(ImageLoaderConfiguration.createDefault(getActivity()));
	        // Shows one placeholder while loading and another for an empty URI, and the launcher
	        // icon on failure. Images are cached in memory and on disk, and RGB_565 takes 2 bytes
	        // per pixel instead of 4 for ARGB_8888.
	        options2 = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.drawable.ic_menu_gallery) 
			.showImageForEmptyUri(android.R.drawable.screen_background_light)
			.showImageOnFail(R.drawable.ic_launcher)
			.imageScaleType(ImageScaleType.EXACTLY)
			.considerExifParams(true)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	    }
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			 position = getArguments().getInt(ARG_POSITION);
			 System.out.println("position in main frag : "+ position);
			 // Runs before this tab's own request is queued, so requests still pending in the
			 // sibling fragments are dropped and this load starts alone.
			 cancelPendingRequests();
			  CalendarTool calendar = new CalendarTool();
		        today = calendar.IranianDateToJDN();
		        lastweek =today - 7;
			 // Created lazily with the activity context on first use and kept for later instances
			 // because the field is static.
			 if (queue3 == null) {
					queue3  = Volley.newRequestQueue(getActivity());
				}
			 if (queue3p == null) {
					queue3p  = Volley.newRequestQueue(getActivity());
				}
			 View rootView = inflater.inflate(R.layout.main_active, container, false);
			//ad
		      adView = (AdView) rootView.findViewById(R.id.adView);
		       adRequest = new AdRequest.Builder().build();   
		        adView.loadAd(adRequest);
			
			gridView = (GridView) rootView.findViewById(R.id.gridview);
			  // Both adapters are built, but only the one for the current tab is attached, and
			  // only when its response arrives.
			  img2 = new ImageAdapter(getActivity());
				img2n = new ImageAdaptern(getActivity());
				
				    // tab 0 shows popular images, tab 1 the latest ones
				    if(position == 0) {
				        postscript1();
				    }
				    else if (position == 1) {
				    	postscript();
				    }
				   
				    // The tab is chosen from the pager's current item, not from the static
				    // position. pos is the tapped cell's index, so tapping the third cell on tab 1
				    // sends sImageUrls22 with position 2.
				    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int pos,
								long id) {
							int  posi =PageSlidingTabStripFragment.pager.getCurrentItem();
							 System.out.println("clicked on frag "+ posi);
								 Intent i = new Intent(getActivity(), ImagePagerActivity.class);
								 Bundle b = new Bundle();
							   	   
							 if (posi==0){
									
									
									b.putStringArray("string-array",sImageUrls22n );
									// The literal text "meduim" is sent, not the value of the
									// meduim field.
									b.putString("fav","meduim" );
									b.putInt("position", pos);
									
									 i.putExtras(b);
									 startActivity(i);
									 
									}else if(posi==1){
									
										b.putStringArray("string-array",sImageUrls22 );
										b.putString("fav","meduim" );
										b.putInt("position", pos);
										
										 i.putExtras(b);
										 startActivity(i);

									}
						}
					});
		    
			return rootView;
		}
		
		/**
		 * Copies arr2 into stringArray2 and then queues the latest-listing request, whose callback
		 * fills the grid.
		 */
		public void postscript() {
			stringArray2 = arr2.toArray(new String[arr2.size()]);
			   loadimages();
			 }
		
		/**
		 * Configures the singleton with two loading threads at lowered priority and a
		 * weak-reference memory cache. Only one size of each image is held in memory, and disk
		 * cache file names come from the URL's hash code.
		 */
		public static  void initImageLoader(Context context) {
	        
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
		    	return img2;
		    	
		    }
		 
		 /**
		  * Builds a GET request for up to 200 latest results; the response is handled
		  * asynchronously on the main thread by the listener below.
		  */
		 private void loadimages(){
				    // Now fetch images from site
				    String url = "http://pixabay.com/api/?username=sample_user&key=YOUR_PIXABAY_API_KEY&search_term=birds&orientation=horizontal&order=latest&per_page=200";
				    	
			    	 jsObjRequest3 = new JsonObjectRequest
							(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

							    @Override
							    public void onResponse(JSONObject response) {
							        
							        	// the JSON text is split on commas and the URL entries are picked out by key
							        	String[] arr = response.toString().split(",");
							        	// artb22 is cleared with ar22, so neither list keeps
							        	// entries from an earlier response.
							        	ar22.clear();
							        	artb22.clear();
							            int szz  = arr.length;
							         
							          for (int i2 = 0; i2 < szz; i2++) {
							        	 // For a piece such as "webformatURL":"a\/b.jpg", the key
							        	 // prefix is removed, the remaining quotes are stripped
							        	 // and escaped slashes are restored, which yields a/b.jpg.
							        	 boolean match = arr[i2].toString().contains("\"webformatURL\"");
							             if (match == true) {
							            	
							            
							             String url1 = arr[i2].toString().replace("\"webformatURL\":\"", "");
							             String  url2= url1.replace("\"", ""); 
							              
							             String url3= url2.replace("\\/", "/");
							               imgs2= url3;
							              // ar22 is static; it was emptied above, so it holds
							              // this response's entries alone.
							              ar22.add(imgs2);
							              
							             }
							            
							          }
							          for (int i2 = 0; i2 < szz; i2++) {
							         
							      	        // Second pass over the same pieces, collecting preview
							      	        // URLs in the same way into artb22.
							      	        boolean matchtb = arr[i2].toString().contains("\"previewURL\"");
							                 if (matchtb == true) {
							                  String url1 = arr[i2].toString().replace("\"previewURL\":\"", "");
							                 String  url2= url1.replace("\"", "");
							              
							        	
							        	String urltb= url2.replace("\\/", "/");
							         images =urltb;
							    artb22.add(images);
							          }
							          
							          
							          
							       }
							          
							          // The local array has the same name as the static field, so
							          // it is published through the class name.
							          String [] simagestb22= artb22.toArray(new String[artb22.size()]);
							        	   frag3.simagestb22 = simagestb22;
							        	  String [] re = ar22.toArray(new String[ar22.size()]);
								       	  frag3.sImageUrls22 = re;
							        	  // The adapter is attached only after both arrays are
							        	  // assigned, so getCount and getView read this response's
							        	  // data.
							        	  gridView.setAdapter(img2);
							        	  
							        	 
							        
							        
								   }
							
							}, new Response.ErrorListener() {

							    // A failed request changes nothing, and the grid keeps whatever
							    // adapter it already had.
							    @Override 
							    public void onErrorResponse(VolleyError error) {
							        
							    }
							});
					 jsObjRequest3.setTag(TAG3);
					 // add returns the queued request, which gets a 50000 ms initial timeout with
					 // Volley's default retry count and backoff multiplier.
					 queue3.add(jsObjRequest3).setRetryPolicy(new DefaultRetryPolicy(
							50000,  
							 
							DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				
				    
				  
		 	
		 }
		 
		 /**
		  * Grid adapter for the latest tab; getItem returns the index itself and every item id is
		  * 0.
		  */
		 public class ImageAdapter extends BaseAdapter {
			 

			 
			 	public ImageAdapter(Context c) {
			 		// Writes the context into the outer fragment's mcontext field.
			 		mcontext = c;
	          }

			 	

				@Override
				public int getCount() {
					// The number of cells equals the number of preview URLs from the last
					// latest-listing response.
					return simagestb22.length;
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
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View vi=convertView;
			        // A new cell is inflated only when there is no recycled view to reuse.
			        if(convertView==null)
			            vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
			      
			        ImageView image = (ImageView)vi.findViewById(R.id.ivv);
			        final ProgressBar pb = (ProgressBar)vi.findViewById(R.id.pb);
			        image.setScaleType(ImageView.ScaleType.FIT_XY) ;
			       // Loads the preview URL for this index into the cell, and the spinner tracks
			       // the load.
			       display(image,simagestb22[position],pb);
					
			        return vi;
					
				}
				

	     }
		 
		 public ImageAdaptern getAdaptern(){
		    	return img2n;
		    	
		    }
		 /**
		  * Grid adapter for the popular tab, reading simagestb22n in the same way ImageAdapter
		  * reads simagestb22.
		  */
		 public class ImageAdaptern extends BaseAdapter {
			 

			 
			 	public ImageAdaptern(Context c) {
			 		mcontext = c;
	          }

			 	

				@Override
				public int getCount() {
					// The number of cells equals the number of preview URLs from the last
					// popular-listing response.
					return simagestb22n.length;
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
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View vi=convertView;
			        if(convertView==null)
			            vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
			      
			        ImageView image = (ImageView)vi.findViewById(R.id.ivv);
			        final ProgressBar pb = (ProgressBar)vi.findViewById(R.id.pb);
			        image.setScaleType(ImageView.ScaleType.FIT_XY) ;
			       display(image,simagestb22n[position],pb);
					
			        return vi;
					
				}
				

	     }
		
		 /**
		  * Copies arr2n into stringArray2 and then queues the popular-listing request.
		  */
		 public void postscript1() {
				stringArray2 = arr2n.toArray(new String[arr2n.size()]);
				   loadimages1();
				 }
		/**
		 * Cancels by the tag each sibling fragment's queue is given here. Queues that are still
		 * null are skipped.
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
			
			if ( frag2.queue2p!= null) {
				frag2.queue2p.cancelAll("frag2p");
			}
			
			if (frag4.queue4 != null) {
				frag4.queue4.cancelAll("frag4");
			}
			
			if (frag4.queue4p != null) {
				frag4.queue4p.cancelAll("frag4p");
			}
			
			if (frag5.queue5  != null) {
				frag5.queue5 .cancelAll("frag5");
			}
			
			if (frag5.queue5p != null) {
				frag5.queue5p.cancelAll("frag5p");
			}
			
			if (frag6.queue6p  != null) {
				frag6.queue6p.cancelAll("frag6p");
			}
			
			if (frag6.queue6  != null) {
				frag6.queue6.cancelAll("frag6");
			}
			
			

		}
		 
		 private void loadimages1(){
			    // Now fetch images from site
			    String url = "http://pixabay.com/api/?username=sample_user&key=YOUR_PIXABAY_API_KEY&search_term=birds&orientation=horizontal&order=popular&per_page=200";
			    	
		    	 // This mirrors loadimages with order=popular. Results go to the static "n" lists
		    	 // and arrays; each response empties the lists first.
		    	 jsObjRequest3p = new JsonObjectRequest
						(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

						    @Override
						    public void onResponse(JSONObject response) {
						    	
						        
						        	// the JSON text is split on commas and the URL entries are picked out by key
						        	String[] arr = response.toString().split(",");
						        	ar22n.clear();
						        	artb22n.clear();
						            int szz  = arr.length;
						         
						          for (int i2 = 0; i2 < szz; i2++) {
						        	 boolean match = arr[i2].toString().contains("\"webformatURL\"");
						             if (match == true) {
						            	
						            
						             String url1 = arr[i2].toString().replace("\"webformatURL\":\"", "");
						             String  url2= url1.replace("\"", ""); 
						              
						             String url3= url2.replace("\\/", "/");
						             imgs2= url3;
						              ar22n.add(imgs2);
						              
						             }
						            
						          }
						          for (int i2 = 0; i2 < szz; i2++) {
						         
						      	        boolean matchtb = arr[i2].toString().contains("\"previewURL\"");
						                 if (matchtb == true) {
						                  String url1 = arr[i2].toString().replace("\"previewURL\":\"", "");
						                 String  url2= url1.replace("\"", "");
						              
						        	
						        	String urltb= url2.replace("\\/", "/");
						         images =urltb;
						    artb22n.add(images);
						          }
						          
						          
						          
						       }
						          
						         String [] simagestb22n= artb22n.toArray(new String[artb22n.size()]);
						        	 frag3.simagestb22n = simagestb22n;
						        	  String [] re = ar22n.toArray(new String[ar22n.size()]);
							       	  frag3.sImageUrls22n = re;
						        	  // Attaches the popular adapter once both "n" arrays hold
						        	  // this response's URLs.
						        	  gridView.setAdapter(img2n);
						        	  
						        	 
						        
						        
							   }
						
						}, new Response.ErrorListener() {

						    @Override 
						    public void onErrorResponse(VolleyError error) {
						        
						    }
						});
				 // This tag lets cancelAll on queue3p drop the popular request.
				 jsObjRequest3p.setTag(TAG3p);
				 // Same timeout and retry settings as the latest-listing request.
				 queue3p.add(jsObjRequest3p).setRetryPolicy(new DefaultRetryPolicy(
						50000,  
						 
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			 
		 }
		
		/**
		 * The spinner is shown when loading starts and hidden on completion or failure. A
		 * cancelled load leaves it as it was, and options2 supplies the placeholder and failure
		 * images.
		 */
		public void display(ImageView img, String url, final ProgressBar spinner) {
			imageLoader3.displayImage(url, img, options2,new ImageLoadingListener() {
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
