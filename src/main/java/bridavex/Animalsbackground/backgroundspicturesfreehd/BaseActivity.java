/*
 * Holds two fields for subclasses: ImagePagerActivity sets imageLoader in onCreate and intent when
 * it shares, and reads both later.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the picture screen: the image loader it loads pictures with and the intent it shares
 * them with.
 */
public class BaseActivity extends Activity {

	protected ImageLoader imageLoader;
	protected Intent intent;
}
