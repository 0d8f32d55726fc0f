/*
 * Shows a grid of animal photo thumbnails fetched from an image search web service, in one of two
 * orderings picked by the fragment's page position, and opens a full-size pager when a cell is
 * tapped. onCreateView sets up the shared Volley queues, the ad and the image loader. Position 0
 * then runs postscript1 and loadimages1 (newest first), and position 1 runs postscript and
 * loadimages (most popular). Each response is split into full-size and preview URL lists held in
 * static fields, and only then is the matching adapter attached to the grid, which draws preview
 * URLs through display while a tap passes the full-size array and the tapped index to
 * ImagePagerActivity.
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
import com.android.volley.RetryPolicy;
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
 * A page of the sliding tab pager; its queues, image loader, adapters and URL arrays are static,
 * so every instance reads and overwrites the same ones.
 */
public class frag5 extends SherlockFragment {
    private static final String ARG_POSITION = "position";
    /**
     * Static, so the value read by the most recent onCreateView applies to every instance of this
     * class.
     */
    private static int position;
    GridView gridView;

    /**
     * Adapter for the popular feed; it reads simagestb4, while img44n below reads simagestb4n for
     * the newest-first feed.
     */
    public static ImageAdapter img44;
    DisplayImageOptions options4;
    public static ImageAdaptern img44n;


    public String[] stringArray4, stringArray41;
    Context mcontext;

    Bundle b;


    /**
     * Kept static and tagged with TAG5 or TAG5p so that other pages can cancel them by tag.
     */
    public static JsonObjectRequest jsObjRequest5, jsObjRequest5p;

    public static RequestQueue queue5, queue5p;
    public static final String TAG5 = "frag5";
    public static final String TAG5p = "frag5p";
    public static ImageLoader imageLoader5;
    /**
     * today comes from CalendarTool and lastweek is set to seven less.
     */
    int today, lastweek;
    String imgs;
    String images;

    AdView adView;
    AdRequest adRequest;
    ImageView imgview;
    TextView textView1;
    int length;

    /**
     * Stores the page index in the arguments bundle, which onCreateView reads back.
     */
    public static frag5 newInstance(int position) {
        frag5 f = new frag5();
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

        position = getArguments().getInt(ARG_POSITION);
        System.out.println("position in main : " + position);

        final View rootView = inflater.inflate(R.layout.mainfrag5, container, false);


        // Stops the other pages' in-flight requests before this page starts its own, so their
        // responses do not keep arriving while this grid loads.
        cancelPendingRequests();

        // Each queue is created lazily on the first view creation and then reused for the life of
        // the process.
        if (queue5 == null)
            queue5 = Volley.newRequestQueue(getActivity());

        if (queue5p == null)
            queue5p = Volley.newRequestQueue(getActivity());

        CalendarTool calendar = new CalendarTool();
        today = calendar.IranianDateToJDN();
        lastweek = today - 7;
        adView = (com.google.android.gms.ads.AdView) rootView.findViewById(R.id.adView);

        adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        gridView = (GridView) rootView.findViewById(R.id.gridview5);


        // The loader is a process-wide singleton, initialised here with the library's default
        // configuration.
        imageLoader5 = ImageLoader.getInstance();

        imageLoader5.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Gallery icon while loading, light background for an empty URL, launcher icon on failure;
        // images are scaled exactly, cached in memory and on disk, and decoded as RGB_565 at two
        // bytes per pixel.
        options4 = new DisplayImageOptions.Builder().showImageOnLoading(android.R.drawable.ic_menu_gallery).showImageForEmptyUri(android.R.drawable.screen_background_light).showImageOnFail(R.drawable.ic_launcher).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();




        // The adapters are built now but attached only inside the response handlers, because their
        // getCount reads arrays that stay null until a response has been parsed.
        img44 = new ImageAdapter(getActivity());
        img44n = new ImageAdaptern(getActivity());


        // Any position other than 0 or 1 starts no request, and the grid stays empty.
        if (position == 0)
            postscript1();

        else if (position == 1)
            postscript();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                System.out.println("clicked");
                Intent i = null;
                // The list is chosen from the pager's current page, not from this fragment's
                // position: page 0 sends sImageUrls4n, page 1 sends sImageUrls4, and any other
                // page starts nothing.
                int posi = PageSlidingTabStripFragment.pager.getCurrentItem();
                System.out.println("clicked on frag " + posi);
                i = new Intent(getActivity(), ImagePagerActivity.class);

                Bundle b = new Bundle();

                if (posi == 0) {
                    b.putStringArray("string-array", sImageUrls4n);
                    b.putString("fav", "meduim");
                    // Here position is the tapped cell's index, which shadows the static field, so
                    // the pager opens at that image.
                    b.putInt("position", position);
                    i.putExtras(b);


                    startActivity(i);
                } else if (posi == 1) {
                    b.putStringArray("string-array", sImageUrls4);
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
     * Full-size URLs of the newest-first feed, filled by loadimages1.
     */
    public static ArrayList<String> ar4n = new ArrayList<String>();
    public static final String TAG = frag5.class.getSimpleName();




    /**
     * Requests up to 200 horizontal images, newest first, and fills the newest-first lists and
     * arrays before attaching img44n.
     */
    private void loadimages1() {


        jsObjRequest5p = new JsonObjectRequest(Request.Method.GET, "http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=animals+baby&orientation=horizontal&order=latest&per_page=200" , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        // The image URLs are picked out of the raw JSON text, field by field.
                        String arr[] = response.toString().split(",");
                        // Both lists are emptied first, so a repeated response replaces the
                        // earlier URLs instead of appending to them.
                        ar4n.clear();
                        artb4n.clear();
                        int szz = arr.length;

                        for (int i1 = 0; i1 < szz; i1++) {


                            boolean match = arr[i1].toString().contains("\"webformatURL\"");


                            if (match) {


                                // For a piece "webformatURL":"a\/b.jpg" the prefix removal leaves
                                // a\/b.jpg", dropping quotes gives a\/b.jpg, and unescaping the
                                // slashes gives a/b.jpg.
                                String str = arr[i1].toString().replace("\"webformatURL\":\"", "");
                                String st = str.replace("\"", "");

                                Log.e("value: ", st.replace("\\/", "/"));

                                imgs = st.replace("\\/", "/");


                                ar4n.add(imgs);


                            }


                        }

                        // A second pass over the same pieces collects preview URLs, so preview i
                        // and full-size i pair up by order of appearance in the text.
                        for (int i1 = 0; i1 < szz; i1++) {


                            boolean matchtb = arr[i1].toString().contains("\"previewURL\"");


                            if (matchtb) {


                                String str = arr[i1].toString().replace("\"previewURL\":\"", "");
                                String st = str.replace("\"", "");

                                Log.e("value: ", st.replace("\\/", "/"));


                                images = st.replace("\\/", "/");


                                artb4n.add(images);


                            }


                        }


                        // The arrays are filled before the adapter is set, so the grid's first
                        // getCount call sees the new length.
                        simagestb4n = artb4n.toArray(new String[artb4n.size()]);

                        sImageUrls4n = ar4n.toArray(new String[ar4n.size()]);

                        gridView.setAdapter(img44n);


                    }

                }, new Response.ErrorListener() {
            // Failures are ignored; the grid keeps no adapter from this request.
            @Override
            public void onErrorResponse(VolleyError error) {

            }


        });
        // add the request object to the queue to be executed
        jsObjRequest5p.setTag(TAG5p);
        // Volley's retry policy gets a 50000 ms initial timeout together with its default retry
        // count and backoff multiplier.
        int socketTimeout = 50000;//50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest5p.setRetryPolicy(policy);

        // The request runs asynchronously, and Volley delivers the listener callbacks on the main
        // thread, where touching gridView is allowed.
        queue5p.add(jsObjRequest5p);


    }

    /**
     * Copies arr4n into stringArray4, then starts the newest-first request.
     */
    public void postscript1() {


        stringArray4 = arr4n.toArray(new String[arr4n.size()]);

        loadimages1();
    }

    /**
     * Copies arr4 into stringArray4, then starts the popular request.
     */
    public void postscript() {


        stringArray4 = arr4.toArray(new String[arr4.size()]);

        loadimages();
    }

    /**
     * Returns the static adapter, so it is the one shared by all instances.
     */
    public ImageAdapter getAdapter() {
        return img44;
    }

    public ImageAdaptern getAdaptern() {
        return img44n;
    }


    /**
     * Grid adapter for the popular feed, with one cell per preview URL in simagestb4.
     */
    public class ImageAdapter extends BaseAdapter {
        public ImageAdapter(Context c) {
            // Stores the context in the outer field mcontext, so the most recently built adapter's
            // context is the one kept.
            mcontext = c;
        }

        public int getCount() {
            // The count is the number of preview URLs; the array is null until loadimages'
            // response has run.
            return simagestb4.length;
        }

        public Object getItem(int position) {
            // Returns the index itself, while getItemId always returns 0.
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A new cell is inflated only when the grid has no recycled view to hand back.
            if (convertView == null)
                vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
            ImageView image = (ImageView) vi.findViewById(R.id.ivv);
            ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);

            // FIT_XY stretches the bitmap to fill the cell, ignoring its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);


            display(image, simagestb4[position], pb);


            return vi;
        }
    }


    /**
     * Same flow as loadimages1, but ordered by popularity, filling ar4 and artb4 and attaching
     * img44.
     */
    private void loadimages() {


        jsObjRequest5 = new JsonObjectRequest(Request.Method.GET, "http://pixabay.com/api/?username=example_user&key=YOUR_PIXABAY_API_KEY&search_term=animals+baby&orientation=horizontal&order=popular&per_page=200" , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        // The image URLs are picked out of the raw JSON text, field by field.
                        String arr[] = response.toString().split(",");
                        // Clearing first makes a repeated response replace the popular URLs
                        // instead of appending to them.
                        ar4.clear();
                        artb4.clear();
                        int szz = arr.length;

                        for (int i1 = 0; i1 < szz; i1++) {


                            boolean match = arr[i1].toString().contains("\"webformatURL\"");


                            if (match) {


                                String str = arr[i1].toString().replace("\"webformatURL\":\"", "");
                                String st = str.replace("\"", "");

                                Log.e("value: ", st.replace("\\/", "/"));

                                imgs = st.replace("\\/", "/");


                                ar4.add(imgs);


                            }


                        }

                        // Preview URLs are collected in a second pass, paired with full-size URLs
                        // by order of appearance.
                        for (int i1 = 0; i1 < szz; i1++) {


                            boolean matchtb = arr[i1].toString().contains("\"previewURL\"");


                            if (matchtb) {


                                String str = arr[i1].toString().replace("\"previewURL\":\"", "");
                                String st = str.replace("\"", "");

                                Log.e("value: ", st.replace("\\/", "/"));


                                images = st.replace("\\/", "/");


                                artb4.add(images);


                            }


                        }


                        // The arrays are filled before img44 is attached, because its getCount
                        // reads simagestb4.
                        simagestb4 = artb4.toArray(new String[artb4.size()]);

                        sImageUrls4 = ar4.toArray(new String[ar4.size()]);

                        gridView.setAdapter(img44);


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }


        });
        // add the request object to the queue to be executed
        jsObjRequest5.setTag(TAG5);
        int socketTimeout = 50000;//50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest5.setRetryPolicy(policy);

        queue5.add(jsObjRequest5);


    }

    /**
     * Builds a loader configuration with two threads below normal priority, a weak-reference
     * memory cache, one cached size per image and hash-code disk file names, then initialises the
     * shared singleton with it.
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


    /**
     * Loads url into img with options4, showing the spinner while the load runs.
     */
    public void display(ImageView img, String url, final ProgressBar spinner) {


        imageLoader5.displayImage(url, img, options4, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                spinner.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The spinner is hidden on failure as well as on success, so a failed cell shows
                // the failure image without a spinner.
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

    /**
     * Grid adapter for the newest-first feed, backed by simagestb4n.
     */
    public class ImageAdaptern extends BaseAdapter {
        public ImageAdaptern(Context c) {
            mcontext = c;
        }

        public int getCount() {
            // The array is null until loadimages1's response has run, which is why the adapter is
            // attached only there.
            return simagestb4n.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = getLayoutInflater(getArguments()).inflate(R.layout.item_grid_image, null);
            ImageView image = (ImageView) vi.findViewById(R.id.ivv);
            ProgressBar pb = (ProgressBar) vi.findViewById(R.id.pb);

            image.setScaleType(ImageView.ScaleType.FIT_XY);


            display(image, simagestb4n[position], pb);


            return vi;
        }
    }

    /**
     * Static lists, shared by every instance and kept for the life of the class. Each response
     * empties and refills its pair.
     */
    public static ArrayList<String> ar4 = new ArrayList<String>();
    /**
     * artb4n holds preview URLs of the newest-first feed and artb4 those of the popular feed.
     */
    public static ArrayList<String> artb4n = new ArrayList<String>();
    public static ArrayList<String> artb4 = new ArrayList<String>();

    /**
     * Array snapshots of the lists; the sImageUrls arrays go to the pager, and the simagestb
     * arrays feed the adapters.
     */
    public static String[] sImageUrls4n;
    public static String[] sImageUrls4;
    public static String[] simagestb4n;
    public static String[] simagestb4;


    public String[] arry4;

    ArrayList<String> arrl4 = new ArrayList<String>();
    /**
     * arr4 and arr4n are copied into stringArray4 by postscript and postscript1.
     */
    ArrayList<String> arr4 = new ArrayList<String>();
    String meduim = "not";
    MySQLiteHelper db;
    ArrayList<String> arr4n = new ArrayList<String>();
    ArrayAdapter<CharSequence> adapter;
    TextView textView;
    TextView txt;


    /**
     * Cancels by tag on each other page class's two queues, skipping any queue that is still null;
     * this class's own queues are left untouched.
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

        if (frag4.queue4 != null) {
            frag4.queue4.cancelAll("frag4");
        }
        if (frag4.queue4p != null) {
            frag4.queue4p.cancelAll("frag4p");
        }

        if (frag6.queue6p != null) {
            frag6.queue6p.cancelAll("frag6p");
        }
        if (frag6.queue6 != null) {
            frag6.queue6.cancelAll("frag6");
        }
    }

}
