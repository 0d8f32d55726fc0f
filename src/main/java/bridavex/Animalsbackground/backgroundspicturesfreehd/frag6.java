/*
 * Shows a grid of animal image thumbnails fetched from a JSON image-search endpoint in one of two
 * orderings, chosen by the tab position, and opens a full-size pager when a cell is tapped.
 * onCreateView reads the position from the arguments and creates the two shared Volley queues on
 * first use. It then calls loadimages1 for the latest ordering (position 0) or loadimages for the
 * popular ordering (position 1). Each response is split into preview and full-size URL lists held
 * in static fields and copied into arrays. The matching adapter is then attached and draws the
 * preview URLs through the Universal Image Loader with a spinner per cell. A tap hands the
 * matching full-size array and the cell index to ImagePagerActivity.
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
 * Most of its data lives in static fields, so every instance shares the same queues, URL lists,
 * arrays and adapters, and the last response for each ordering wins.
 */
public class frag6 extends SherlockFragment {
    public static final String TAG = frag6.class.getSimpleName();
    public static final String TAG6 = "frag6";

    ArrayList<String> arrl = new ArrayList<String>();

    public static final String TAG6p = "frag6p";

    String sourc;

    TextView txt;

    /**
     * There is one queue per ordering: queue6 carries the popular request tagged TAG6, and queue6p
     * carries the latest request tagged TAG6p. Each is created on the first view and kept across
     * instances.
     */
    public static RequestQueue queue6;
    public static RequestQueue queue6p;

    /**
     * Holds the full-size (webformatURL) URLs of the popular response; arn6 holds those of the
     * latest response. Each list is cleared when its response arrives, so it reflects only the
     * newest reply.
     */
    public static ArrayList<String> ar6 = new ArrayList<String>();

    public static ArrayList<String> arn6 = new ArrayList<String>();
    public static ArrayList<String> arr6n = new ArrayList<String>();

    /**
     * Holds the preview (previewURL) URLs of the latest response; artb6 below holds the previews
     * of the popular response.
     */
    public static ArrayList<String> artb6n = new ArrayList<String>();
    public static ArrayList<String> arr6 = new ArrayList<String>();


    public static ArrayList<String> artb6 = new ArrayList<String>();

    /**
     * These array copies are handed to the pager on a tap: sImageUrls6 for popular and
     * sImageUrls6n for latest. Each stays null until its response has been parsed.
     */
    public static String[] sImageUrls6;

    public static String[] sImageUrls6n;

    int length;
    public String[] urls;
    public String[] arry;
    public String[] stringArrayn;
    public String[] stringArray5;

    /**
     * These array copies are what the adapters count and draw: simagestb6 for popular and
     * simagestb6n for latest.
     */
    public static String[] simagestb6;
    public static String[] simagestb6n;

    Context mcontext;

    public static ImageAdapter img6;
    public static ImageAdapter1 img6n;

    public static ArrayAdapter<CharSequence> adapter;

    String imgs;
    String images;

    public static ImageLoader imageLoader6;
    public JsonObjectRequest jsObjRequest6;
    public JsonObjectRequest jsObjRequest6p;
    String meduim = "not";
    private static final String ARG_POSITION = "position";
    /**
     * Because the field is static, it holds the value read by whichever instance most recently
     * created its view.
     */
    private static int position;
    DisplayImageOptions options;
    int today;
    int lastweek;
    AdRequest adRequest;
    AdView adView;

    /**
     * The tab index goes into the arguments bundle rather than a field, so it is still there when
     * the framework recreates the fragment; onCreateView reads it back.
     */
    public static frag6 newInstance(int position) {
        frag6 f = new frag6();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton loader must be initialised before display runs; here it gets the default
        // configuration.
        imageLoader6 = ImageLoader.getInstance();
        imageLoader6.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // A gallery icon shows while loading, a light background for an empty URL and the launcher
        // icon on failure. Bitmaps are decoded as RGB_565, at 2 bytes per pixel instead of 4, and
        // kept in the memory and disc caches so scrolling back does not refetch them.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.screen_background_light)
                .showImageOnFail(R.drawable.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CalendarTool calendar = new CalendarTool();

        today = calendar.IranianDateToJDN();
        lastweek = today - 7;
        position = getArguments().getInt(ARG_POSITION);

        // This cancels the other tabs' pending requests before this tab starts its own; this
        // fragment's own tags are not in that list, so a request it already queued keeps running.
        cancelPendingRequests();

        // The null checks create each queue once, on the first view, and reuse it afterwards.
        if (queue6 == null) {
            queue6 = Volley.newRequestQueue(getActivity());
        }
        if (queue6p == null) {
            queue6p = Volley.newRequestQueue(getActivity());
        }

        View rootView = inflater.inflate(R.layout.main_active, container, false);
        // The banner ad is loaded with a plain request each time the view is created.
        adView = (AdView) rootView.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // Both adapters are built every time, but only the one for this position is attached, and
        // only once its response has arrived.
        img6 = new ImageAdapter(getActivity());
        img6n = new ImageAdapter1(getActivity());

        // Position 0 loads the latest ordering and position 1 the popular ordering; any other
        // value starts no request and leaves the grid without an adapter.
        if (position == 0) {
            postscript1();
        } else if (position == 1) {
            postscript();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    final int pos, long arg3) {
                System.out.println("clicked");
                // The array is chosen by the pager's current page, not by this fragment's position
                // field. Page 0 opens the latest full-size URLs, page 1 the popular ones, and any
                // other page starts nothing.
                int posi = PageSlidingTabStripFragment.pager.getCurrentItem();
                System.out.println("clicked on frag " + posi);

                Intent i = new Intent(getActivity(), ImagePagerActivity.class);
                Bundle b = new Bundle();
                if (posi == 0) {
                    b.putStringArray("string-array", sImageUrls6n);
                    b.putString("fav", "meduim");
                    // pos is the tapped cell's index. The previews and the full-size URLs are
                    // collected in response order, so the pager opens at the same index in the
                    // full-size array.
                    b.putInt("position", pos);
                    i.putExtras(b);
                    startActivity(i);
                } else if (posi == 1) {
                    b.putStringArray("string-array", sImageUrls6);
                    b.putString("fav", "meduim");
                    b.putInt("position", pos);
                    i.putExtras(b);
                    startActivity(i);
                }
            }
        });

        return rootView;
    }

    public void postscript() {
        loadimages();
    }

    public void postscript1() {
        loadimages1();
    }

    /**
     * Builds a GET request for the latest ordering with up to 200 results and queues it on
     * queue6p. Volley delivers onResponse on the main thread, so the grid can be touched there
     * directly.
     */
    private void loadimages1() {
        jsObjRequest6p = new JsonObjectRequest(Request.Method.GET,
                "http://pixabay.com/api/?username=exampleuser&key=YOUR_API_KEY&search_term=animals&orientation=horizontal&order=latest&per_page=200", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Parsing works on the text form rather than the JSON tree: splitting on
                        // commas gives pieces that each carry one key and its value.
                        String[] arr = response.toString().split(",");
                        // The lists are cleared first, so a repeated response replaces the earlier
                        // URLs instead of appending to them.
                        arn6.clear();
                        artb6n.clear();
                        int szz = arr.length;
                        for (int i1 = 0; i1 < szz; i1++) {
                            // Example: the piece "webformatURL":"a\/b.jpg" loses the key prefix to
                            // give a\/b.jpg", then all its quotes to give a\/b.jpg, then the
                            // escaped slashes to give a/b.jpg.
                            boolean match = arr[i1].toString().contains(
                                    "\"webformatURL\"");
                            if (match) {
                                String str = arr[i1].toString().replace(
                                        "\"webformatURL\":\"", "");

                                String st = str.replace("\"", "");

                                imgs = st.replace("\\/", "/");

                                arn6.add(imgs);
                            }

                        }
                        // A second pass does the same for the previewURL pieces and fills the
                        // thumbnail list that the grid actually draws.
                        for (int i1 = 0; i1 < szz; i1++) {
                            boolean matchtb = arr[i1].toString().contains(
                                    "\"previewURL\"");
                            if (matchtb) {
                                String str1 = arr[i1].toString().replace(
                                        "\"previewURL\":\"", "");

                                String stt = str1.replace("\"", "");

                                images = stt.replace("\\/", "/");

                                artb6n.add(images);

                            }

                        }

                        // The lists are static and are refilled on every response. Both arrays
                        // are rebuilt from the whole lists here, and this must happen before
                        // setAdapter, because getCount reads simagestb6n.length.
                        simagestb6n = artb6n
                                .toArray(new String[artb6n.size()]);

                        sImageUrls6n = arn6.toArray(new String[arn6
                                .size()]);

                        // Attaching the adapter makes the grid call getCount and getView, which
                        // read the arrays set just above.
                        gridView.setAdapter(img6n);

                    }
                }, new Response.ErrorListener() {
            // A failed request reaches only this empty handler, so the grid keeps whatever adapter
            // it already had, or none.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        );
        /*
         * Add your Requests to the RequestQueue to execute
         */
        jsObjRequest6p.setTag(TAG6p);
        // This is the timeout in milliseconds for the first attempt; DefaultRetryPolicy grows it
        // by the backoff multiplier on each of up to DEFAULT_MAX_RETRIES retries.
        int socketTimeout = 50000;// 50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // add returns the same request object, so the retry policy is set on the request that was
        // just queued.
        queue6p.add(jsObjRequest6p).setRetryPolicy(policy);
    }

    /**
     * This is an alternative loader setup: two worker threads one step below normal priority, a
     * weak-reference memory cache that keeps a single size per image, and hashed file names in the
     * disc cache.
     */
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(2).threadPriority(Thread.NORM_PRIORITY - 1)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * These accessors return the static adapters, so they reflect whichever instance last created
     * its view.
     */
    public ImageAdapter getAdapter() {
        return img6;
    }

    public ImageAdapter1 getAdapter1() {
        return img6n;
    }

    /**
     * Follows the same flow as loadimages1 for the popular ordering, filling ar6 and artb6, then
     * simagestb6 and sImageUrls6, and attaching img6.
     */
    private void loadimages() {
        jsObjRequest6 = new JsonObjectRequest(Request.Method.GET,
                "http://pixabay.com/api/?username=exampleuser&key=YOUR_API_KEY&search_term=animals&orientation=horizontal&order=popular&per_page=200", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String[] arr = response.toString().split(",");
                        ar6.clear();
                        artb6.clear();
                        int szz = arr.length;
                        for (int i1 = 0; i1 < szz; i1++) {
                            boolean match = arr[i1].toString().contains(
                                    "\"webformatURL\"");
                            if (match) {
                                String str = arr[i1].toString().replace(
                                        "\"webformatURL\":\"", "");

                                String st = str.replace("\"", "");

                                imgs = st.replace("\\/", "/");

                                ar6.add(imgs);
                            }

                        }
                        for (int i1 = 0; i1 < szz; i1++) {
                            boolean matchtb = arr[i1].toString().contains(
                                    "\"previewURL\"");
                            if (matchtb) {
                                String str1 = arr[i1].toString().replace(
                                        "\"previewURL\":\"", "");

                                String stt = str1.replace("\"", "");

                                images = stt.replace("\\/", "/");

                                artb6.add(images);

                            }

                        }

                        // Both arrays must be set before setAdapter, because getCount reads
                        // simagestb6.length.
                        simagestb6 = artb6.toArray(new String[artb6.size()]);

                        sImageUrls6 = ar6.toArray(new String[ar6
                                .size()]);

                        gridView.setAdapter(img6);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        );
        /*
         * Add your Requests to the RequestQueue to execute
         */
        jsObjRequest6.setTag(TAG6);
        int socketTimeout = 50000;// 50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        queue6.add(jsObjRequest6).setRetryPolicy(policy);

    }

    /**
     * Cancels all pending requests by the specified TAG, it is important to
     * specify a TAG so that the pending/ongoing requests can be cancelled.
     */
    public void cancelPendingRequests() {
        // Each block cancels the requests with one tag on one of the other tabs' static queues,
        // and a queue that is still null is skipped. Volley's cancelAll only stops responses that
        // have not yet been delivered.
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

        if (frag5.queue5 != null) {
            frag5.queue5.cancelAll("frag5");
        }
        if (frag5.queue5p != null) {
            frag5.queue5p.cancelAll("frag5p");
        }
    }

    /**
     * Draws the latest-ordering previews. Its count comes from simagestb6n, so it is attached only
     * after onResponse has set that array.
     */
    public class ImageAdapter1 extends BaseAdapter {

        public ImageAdapter1(Context c) {
            // The constructor only stores the context in the outer fragment's mcontext field,
            // which both adapters write.
            mcontext = c;
        }

        @Override
        public int getCount() {
            return simagestb6n.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the index and getItemId a constant; the click handler uses only the
            // position argument.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ImageView image;
            final ProgressBar pb;

            View vi = convertView;

            // A convertView supplied by the grid is reused as the cell; otherwise item_grid_image
            // is inflated fresh.
            if (convertView == null) {

                vi = getLayoutInflater(getArguments()).inflate(
                        R.layout.item_grid_image, null);
            } else {
                vi = convertView;
            }
            image = (ImageView) vi.findViewById(R.id.ivv);
            pb = (ProgressBar) vi.findViewById(R.id.pb);
            // FIT_XY stretches each thumbnail to fill its cell whatever its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // A recycled cell starts a new load for the preview URL at its new index.
            display(image, simagestb6n[position], pb);
            return vi;
        }

    }

    /**
     * Works the same as ImageAdapter1, but reads the popular-ordering array simagestb6.
     */
    public class ImageAdapter extends BaseAdapter {

        public ImageAdapter(Context c) {
            mcontext = c;
        }

        @Override
        public int getCount() {
            return simagestb6.length;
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
            final ImageView image;
            final ProgressBar pb;

            View vi = convertView;

            if (convertView == null) {

                vi = getLayoutInflater(getArguments()).inflate(
                        R.layout.item_grid_image, null);
            } else {
                vi = convertView;
            }
            image = (ImageView) vi.findViewById(R.id.ivv);
            pb = (ProgressBar) vi.findViewById(R.id.pb);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            display(image, simagestb6[position], pb);

            return vi;
        }
    }

    /**
     * Loads url into img through the shared loader with the options built in onCreate. The spinner
     * is shown when loading starts and hidden on completion or failure; a cancelled load leaves
     * the spinner as it was.
     */
    public void display(final ImageView img, String url, final ProgressBar spinner) {
        imageLoader6.displayImage(
                url, img, options, new ImageLoadingListener() {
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
