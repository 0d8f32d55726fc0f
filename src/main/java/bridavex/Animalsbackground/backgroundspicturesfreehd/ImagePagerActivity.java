/*
 * Shows the pictures whose URLs arrive in the "string-array" extra as swipeable pages, starting at
 * the "position" extra. It acts on whichever page is current: starring it in MySQLiteHelper,
 * saving it, sharing it or making it the wallpaper. Every action reads pager.getCurrentItem() and
 * indexes sImageUrls with it. The star's next action lives in the shared tag field, which is reset
 * from the "fav" extra while pages scroll and flipped by a successful add or remove. Saving always
 * writes one fixed file; the wallpaper menu saves first when path shows that file holds another
 * page, then passes the file's path to CropImage with aspect and size extras.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {
 ImageView ivdisplayphoto;
 Bundle bundle;
 ArrayList<String> ar = new ArrayList<>();
 /**
  * Holds the stored URLs only while a star click scans them, and is cleared afterwards.
  */
 ArrayList<String> ar_fav = new ArrayList<>();
 ArrayList<String> arrl = new ArrayList<>();
 ArrayList<String> favs;
 Uri mImageCaptureUri, mImageUri, mFinalImageUri;
 DisplayImageOptions options;
 String favorite;
 DisplayMetrics metrics;
 ViewPager pager;
 private String selectedImagePath = " ";
 int screenWidth, screenHeight;
 String[] arry, simagestb, fav;
 Drawable d;
 String[] sImageUrls, favarr;
 Button btn;
 ImageButton imageButton, imageButton1;
 final int count = 1;
 String curr, pathofBmp, picName = "nailart", content, returnfav, tag, tagp, url_vaule, favimg = " ";
 MySQLiteHelper db;
 private static final String STATE_POSITION = "STATE_POSITION";
 File file;
 /**
  * The wallpaper menu sets aspectX and aspectY just before performCropImage sends them. width and
  * height are the loaded picture's size, and fullWidth and fullHeight are the wallpaper's desired
  * size.
  */
 int aspectX, aspectY, fullHeight, fullWidth, post, height, width, sraspectX, sraspectY,
   position_frst,
   outputX, outputY;
 /**
  * These record which wallpaper way was chosen; all three are cleared before each choice, and
  * performCropImage turns them into extras.
  */
 boolean fixed = false, standard, entire;
 WallpaperManager wallpaperManager;
 TextView text, txt;
 private ProgressDialog pdia;
 private String mImagePath;
 public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
 public final static String TAG = ImagePagerActivity.class.getSimpleName();
 /**
  * Holds the page index, as text, whose picture the saved file now holds; "txt" equals no index,
  * so the next wallpaper choice saves first.
  */
 String path = "txt";

 public static ImagePagerActivity newInstance() {


  return new ImagePagerActivity();
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {

  super.onCreate(savedInstanceState);
  setContentView(R.layout.ac_image_pager);
  // This gives the shared loader a default configuration; if the loader was configured earlier, it
  // keeps the earlier configuration.
  imageLoader = ImageLoader.getInstance();
  imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

  bundle = getIntent().getExtras();
  getContentResolver();

  // The display size is taken once here; the wallpaper menu reads it to pick the aspect.
  metrics = new DisplayMetrics();
  getWindowManager().getDefaultDisplay().getMetrics(metrics);

  AdView adView = (AdView) this.findViewById(R.id.adView);
  AdRequest adRequest = new AdRequest.Builder().build();
  adView.loadAd(adRequest);

  wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
  // These are the wallpaper's desired minimum size in pixels. They become the crop output size.
  fullWidth = wallpaperManager.getDesiredMinimumWidth();
  fullHeight = wallpaperManager.getDesiredMinimumHeight();
  pdia = new ProgressDialog(this);
  pdia.setMessage("Loading Full Image....");
  pdia.setIndeterminate(false);
  pdia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  pdia.setCancelable(false);

  bundle = this.getIntent().getExtras();
  // Every action below indexes this array by the pager's current item, which keeps pages and URLs
  // in step.
  sImageUrls = bundle.getStringArray("string-array");
  // frag9 sends "favorite"; any other value makes the star start as an add.
  favorite = bundle.getString("fav");
  btn = (Button) this.findViewById(R.id.button1);

  // imageButton is the star, and imageButton1 saves the current picture.
  imageButton = (ImageButton) this.findViewById(R.id.imageButton1);
  imageButton1 = (ImageButton) this.findViewById(R.id.imageButton2);
  // The first action comes from the tag set on the button in the layout. A button with no tag
  // throws here.
  tag = imageButton.getTag().toString();
  txt = (TextView) this.findViewById(R.id.textView1);

  db = new MySQLiteHelper(this);

  // Wallpaper options dialog
  this.registerForContextMenu(btn);

  // Opening the context menu on a tap means no long press is needed.
  btn.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    try {
     // This leads to onCreateContextMenu, and then to onContextItemSelected once an option is
     // picked.
     ImagePagerActivity.this.openContextMenu(v);
    } catch (Exception e) {
     Log.e("AddInterval", e.getMessage(), e);
    }
   }
  });

  // Save favorite
  imageButton.setOnClickListener(new View.OnClickListener() {
   String arrs;

   @Override
   public void onClick(final View v) {

    final int item = pager.getCurrentItem();
    arrs = sImageUrls[item];

    final int pos = pager.getCurrentItem();
    // " " marks "not found". A match sets returnfav to the last stored URL equal to the current
    // one.
    returnfav = " ";
    // tag holds the action the star performs next: "star_on" adds the current URL and "star_off"
    // removes it. A successful add or remove flips it.
    if (tag.equals("star_on")) {
     ar_fav = db.getAllUrls();
     final int size = ar_fav.size();
     favarr = ar_fav.toArray(new String[ar_fav.size()]);
     // Example: with stored URLs a and b and page URL b, returnfav becomes b, so nothing is added
     // and the toast says it is already added.
     for (int i = 0; i < size; i++) {
      favimg = favarr[i];
      if (favimg.equals(sImageUrls[pos])) {
       returnfav = favimg;
      }
     }
     ar_fav.clear();

     if (returnfav.equals(" ")) {
      db.addUrl(new fav(sImageUrls[pos]));

      imageButton.setImageResource(android.R.drawable.star_on);
      final String msg_add = getResources().getString(R.string.fav);
      Toast.makeText(getBaseContext(), msg_add, Toast.LENGTH_SHORT).show();
      tag = "star_off";

     } else {
      Toast.makeText(getBaseContext(), "Already Added in Favorites", Toast.LENGTH_SHORT).show();
     }

     // The helper is closed after each click. The next click reopens it through its own calls.
     db.close();

    }

    else if (tag.equals("star_off")) {
     ar_fav = db.getAllUrls();
     final int size = ar_fav.size();
     favarr = ar_fav.toArray(new String[ar_fav.size()]);
     for (int i = 0; i < size; i++) {
      favimg = favarr[i];
      if (favimg.equals(sImageUrls[pos])) {
       returnfav = favimg;

      }
     }
     ar_fav.clear();
     // A URL not in the database is reported as already removed, and tag stays "star_off".
     if (!(returnfav.equals(" "))) {
      arrs = sImageUrls[item];
      db.deleteTitle(sImageUrls[pos]);
      final String msg_rem = getResources().getString(R.string.notfav);
      imageButton.setImageResource(android.R.drawable.star_big_off);
      Toast.makeText(getBaseContext(), msg_rem, Toast.LENGTH_SHORT).show();
      tag = "star_on";
     } else {
      Toast.makeText(getBaseContext(), "Already Removed From Favorites", Toast.LENGTH_SHORT).show();
     }
     db.close();

    }

   }

  });

  imageButton1.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {

    final int item = pager.getCurrentItem();
    // loadImageSync blocks the UI thread until the image loads. If it returns null, the save's
    // compress throws, and the catch shows the error toast.
    final Bitmap bitmap = imageLoader.loadImageSync(sImageUrls[item]);
    saveImageToInternalStorage(bitmap);
    // This wrote over the file the wallpaper options crop, so they save their page again.
    path = "txt";

   }
  });

  // A saved position from a recreated activity wins over the position passed in the intent.
  int pagerPosition = bundle.getInt("position");
  if (savedInstanceState != null) {
   pagerPosition = savedInstanceState.getInt(STATE_POSITION);
  }

  pager = (ViewPager) this.findViewById(R.id.pager);
  // The pager gets one page per URL, in array order.
  pager.setAdapter(new ImagePagerAdapter(sImageUrls));
  // The pager starts on the chosen index; the scroll listener is attached only after this.
  pager.setCurrentItem(pagerPosition);
  pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

   @Override
   public void onPageSelected(int position) {

   }

   // This runs over and over during drags. position is the leftmost visible page, and the star and
   // tag are reset from the favorite extra, not from the database.
   @Override
   public void onPageScrolled(final int position, float arg1, int arg2) {
    String url = sImageUrls[position];

    // Only the exact extra "favorite" shows a filled star. A missing "fav" extra throws on the
    // first scroll.
    if (favorite.equals("favorite")) {
     imageButton.setImageResource(android.R.drawable.star_big_on);
     tag = "star_off";
    } else {
     imageButton.setImageResource(android.R.drawable.star_big_off);
     tag = "star_on";
    }

    // This drops the first seven characters of the URL. A URL shorter than seven characters throws
    // here.
    content = url.substring(7, url.length());

    txt.setTypeface(null, Typeface.BOLD_ITALIC);
    txt.setText(content + "\n" + "Images may be subject to copyright");
   }

   @Override
   public void onPageScrollStateChanged(int arg0) {

   }

  });

 }

 /**
  * Configures the shared loader with worker threads two steps below normal priority and the most
  * recently requested image loaded first. Memory uses a weak-reference cache that keeps one
  * decoded size per URL, and disk files get MD5 names.
  */
 public static void initImageLoader(Context context) {

  ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
    .threadPriority(Thread.NORM_PRIORITY - 2)
    .denyCacheImageMultipleSizesInMemory()
    .memoryCache(new WeakMemoryCache())
    .discCacheFileNameGenerator(new Md5FileNameGenerator())
    .tasksProcessingOrder(QueueProcessingType.LIFO)
    .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs()
    .build();
  ImageLoader.getInstance().init(config);
 }

 // Option Menu code
 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
  // Inflate the menu; this adds items to the action bar if it is present.
  getMenuInflater().inflate(R.menu.action_menu, menu);
  return super.onCreateOptionsMenu(menu);
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  // Handle item selection
  switch (item.getItemId()) {

   // The share item in the action bar sends the current page's picture.
   case R.id.action_share:
    share();
    return true;

   default:
    return super.onOptionsItemSelected(item);
  }
 }

 // Dialogue multiple options code
 @Override
 public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
  super.onCreateContextMenu(menu, v, menuInfo);
  // Only the wallpaper button gets the three wallpaper options.
  if (v == btn) {
   MenuInflater inflater = getMenuInflater();
   inflater.inflate(R.menu.context_menu, menu);
   menu.setHeaderTitle("How to set Wallpaper");
  }

 }

 @Override
 public boolean onContextItemSelected(MenuItem item) {

  int pos = pager.getCurrentItem();
  // The image is loaded synchronously. A picture that can't be had sets nothing.
  Bitmap bitmap = imageLoader.loadImageSync(sImageUrls[pos]);
  if (bitmap == null) {
   Toast.makeText(getApplicationContext(), "Error occured ... Please try again later.", Toast.LENGTH_SHORT).show();
   return true;
  }
  // The picture's own size feeds the standard and entire aspects.
  width = bitmap.getWidth();
  height = bitmap.getHeight();

  screenHeight = metrics.heightPixels;
  screenWidth = metrics.widthPixels;

  // Save the current image only when the page has changed since the last save
  if (!(path.equals(String.valueOf(pos)))) {
   // Example: choosing two ways on page 3 saves once, because path is then "3"; swiping to page 4
   // and choosing again saves again.
   saveImageToInternalStorage(bitmap);
   path = String.valueOf(pos);
  }

  // Only the way chosen now is passed on to the crop screen.
  fixed = standard = entire = false;
  switch (item.getItemId()) {
   // Example: on a 720 px screen, a 1000x500 picture gives aspect 1000:500, which CropImage keeps
   // whole before scaling.
   case R.id.standard:
    // Screens wider than 640 px crop at the image's own aspect ratio. Narrower ones pair the
    // wallpaper's desired width with the image height.
    if (screenWidth > 640) {
     standard = true;

     aspectX = width;
     aspectY = height;

     performCropImage();
    }

    else {

     // Example: a desired width of 960 with a 1000x500 picture gives 960:500, so CropImage cuts a
     // centred 960x500 region.
     aspectX = fullWidth;
     aspectY = height;
     standard = false;
     performCropImage();
    }
    return true;

   case R.id.fixed:
    // Both branches send aspect screenWidth:height; only the fixed flag differs, and with it the
    // width and height extras.
    if (screenWidth > 640) {
     aspectX = screenWidth;
     aspectY = height;
     fixed = true;
     performCropImage();
    }

    else {
     aspectX = screenWidth;
     aspectY = height;
     fixed = false;
     performCropImage();
    }
    return true;
   case R.id.entire:
    // With the picture's own aspect, CropImage cuts nothing and only scales the picture to fit the
    // wallpaper size.
    entire = true;
    aspectX = width;
    aspectY = height;

    performCropImage();
    return true;

   default:
    return super.onContextItemSelected(item);
  }
 }

 /**
  * Sends the saved file, the aspect and the wallpaper size to CropImage. file is always set by
  * now, because the first choice on any page saves before it gets here.
  */
 private boolean performCropImage() {

  Intent intent = new Intent(this, CropImage.class);
  if (fixed) {
   intent.putExtra("height", screenHeight);
   intent.putExtra("width", screenWidth);
   intent.putExtra("fixed", true);
   intent.putExtra("standard", false);
   intent.putExtra("entire", false);
  }
  // Each block overwrites the extras of the one before it; only the flag of the way chosen last
  // is true.
  if (standard) {

   intent.putExtra("standard", true);
   intent.putExtra("fixed", false);
   intent.putExtra("entire", false);
  }
  if (entire) {

   intent.putExtra("entire", true);
   intent.putExtra("fixed", false);
   intent.putExtra("standard", false);
  } else {
   intent.putExtra("entire", false);
  }
  // CropImage decodes this path, so the file must already hold the current page's picture.
  intent.putExtra("image-path", file.getPath());
  intent.putExtra("scale", false);
  // CropImage scales the cut to fit within the wallpaper's desired size and never enlarges it,
  // since scaleUpIfNeeded is false.
  intent.putExtra("outputX", fullWidth);
  intent.putExtra("outputY", fullHeight);
  intent.putExtra("aspectX", aspectX);
  intent.putExtra("aspectY", aspectY);
  // A second put with the same key replaces the first, so the crop screen sees scale=true.
  intent.putExtra("scale", true);
  intent.putExtra("scaleUpIfNeeded", false);
  startActivity(intent);

  return false;
 }

 /**
  * Builds each page on demand; ViewPager asks for pages near the current one and removes the
  * others through destroyItem.
  */
 private class ImagePagerAdapter extends PagerAdapter {

  String message = " ";
  private String[] images;

  private LayoutInflater inflater;

  ImagePagerAdapter(String[] images) {
   this.images = images;

   inflater = getLayoutInflater();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
   container.removeView((View) object);
  }

  @Override
  public int getCount() {
   // The page count is the length of the URL array passed in. A missing "string-array" extra
   // throws here.
   return images.length;
  }

  @Override
  public Object instantiateItem(ViewGroup view, int position) {
   // The layout is inflated without attaching, because it is added to the container below.
   View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
   ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
   final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

   // The spinner stays hidden, since displayImage below gets no listener that could show it.
   spinner.setVisibility(View.GONE);

   // FIT_XY stretches the picture to the view and ignores its aspect.
   imageView.setScaleType(ImageView.ScaleType.FIT_XY);

   // The picture loads in the background through the shared loader, and the page shows while it
   // arrives.
   imageLoader.displayImage(images[position], imageView);

   // The page is inserted at index 0. instantiateItem returns the same layout, which
   // isViewFromObject matches by equality.
   view.addView(imageLayout, 0);

   return imageLayout;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
   return view.equals(object);
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public Parcelable saveState() {
   // The adapter keeps no state of its own. The page is restored through STATE_POSITION instead.
   return null;
  }
 }

 // share image work
 @SuppressLint("SdCardPath")
 private void share() {

  final int item = pager.getCurrentItem();
  final String msg = getResources().getString(R.string.share);

  // This blocks until the picture is loaded. insertImage then adds a new media store copy on every
  // share and returns its content URI as text.
  final Bitmap bitmap = imageLoader.loadImageSync(sImageUrls[item]);
  // insertImage returns null when the insert fails, and Uri.parse then throws.
  String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);

  Uri bmpUri = Uri.parse(pathofBmp);

  // The send intent carries that media store URI, and the chooser lets the user pick the receiving
  // app.
  intent = new Intent(android.content.Intent.ACTION_SEND);
  intent.setType("image/jpg");
  intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
  startActivity(Intent.createChooser(intent, msg));

 }

 @Override
 public void onSaveInstanceState(Bundle outState) {
  super.onSaveInstanceState(outState);
  // The page is saved so that a recreated activity reopens on it.
  outState.putInt(STATE_POSITION, pager.getCurrentItem());
 }

 /**
  * Reads the file-system path column of a media URI through a managed cursor.
  */
 public String getPath(final Uri uri) {
  final String[] projection = { MediaStore.Images.Media.DATA };
  // On an empty result, moveToFirst returns false and getString fails.
  final Cursor cursor = managedQuery(uri, projection, null, null, null);
  final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
  cursor.moveToFirst();
  return cursor.getString(column_index);
 }

 /**
  * A null or empty prefix falls back to "IMG_". The name carries the current time in milliseconds.
  * A file is only created here when one of that name already existed: it is deleted and recreated
  * empty.
  */
 private File createNewFile(String prefix) {
  if (prefix == null || "".equalsIgnoreCase(prefix)) {
   prefix = "IMG_";
  }
  // Files go in a mypics folder at the top of external storage; mkdir creates only that last
  // level.
  File newDirectory = new File(Environment.getExternalStorageDirectory() + "/mypics/");
  if (!newDirectory.exists()) {
   newDirectory.mkdir();
  }
  File file = new File(newDirectory, (prefix + System.currentTimeMillis() + ".jpg"));
  if (file.exists()) {
   file.delete();
   try {
    file.createNewFile();
   } catch (final IOException e) {
    e.printStackTrace();

   }
  }
  return file;
 }

 private Uri getImageUri(String path) {
  return Uri.fromFile(new File(path));
 }

 /**
  * Writes the picture as JPEG to the one file that performCropImage later sends, then asks the
  * media scanner to index it. In this class, both callers pass a bitmap from loadImageSync.
  */
 public void saveImageToInternalStorage(Bitmap image) {

  // Get the external storage directory path
  String extr = Environment.getExternalStorageDirectory().toString();

  // Create a new folder if no one exists
  File mFolder = new File(extr + "/Animals Wallpaper");
  // mkdir makes only this last folder, under the external storage root, which already exists.
  if (!mFolder.exists()) {
   mFolder.mkdir();
  }

  // Create a name for the saving image
  String s = "image.jpeg";

  // Every save uses the same name, image.jpeg, so it overwrites the previous save. file points
  // here even when the compress below fails.
  file = new File(mFolder.getAbsolutePath(), s);

  try {

   final FileOutputStream fos = new FileOutputStream(file);
   // Compress and save the image
   image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
   fos.flush();
   fos.close();

   // Finally we add the saved image to the gallery
   addImageToGallery(file.getAbsolutePath(), this);
   // The success toast shows only after the write and the scan request have both returned.
   Toast.makeText(getApplicationContext(), "Image saved successfully.", Toast.LENGTH_SHORT).show();

  } catch (final Exception e) {
   e.printStackTrace();
   Toast.makeText(getApplicationContext(), "Error occured ... Please try again later.", Toast.LENGTH_SHORT).show();
  }
 }

 public static void addImageToGallery(final String filePath, final Context context) {

  // The scan runs asynchronously with no callback, so the gallery may list the picture a moment
  // later.
  MediaScannerConnection.scanFile(context, new String[] { filePath }, new String[] { "image/jpeg" }, null);
 }

}
