package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Stores URL strings in table "Url"; each row gets an autoincrement id, so adding the same URL
 * twice makes two rows.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "URLarchitecture";

	// Table URL name
	private static final String TABLE_URL = "Url";

	// Url URL Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_url = "furl";
	

	private static final String[] COLUMNS = { KEY_ID, KEY_url};

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Table and column names are written out here and must match TABLE_URL, KEY_ID and KEY_url
		// used by the queries.
		String CREATE_URL_TABLE = "CREATE TABLE Url ( "
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ "furl TEXT )";

		// create url table
		db.execSQL(CREATE_URL_TABLE);
		
	}

	/**
	 * Raising DATABASE_VERSION drops the table and recreates it, so every stored URL is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older url table if existed
        db.execSQL("DROP TABLE IF EXISTS Url");
 
        // create fresh url table
        this.onCreate(db);
	}

	/**
	 * Operations on stored urls: add, get by id, delete by url, get all.
	 */

	
	public void addUrl(fav url) {
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_url, url.geturls()); // get url 

		// 3. insert
		db.insert(TABLE_URL, // table
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values = column
							// values

		// 4. close
		db.close();
	}

	public fav getUrl(int id) {

		// 1. get reference to readable DB
		SQLiteDatabase db = this.getReadableDatabase();

		// 2. build query
		Cursor cursor = db.query(TABLE_URL, // a. table
		COLUMNS, // b. column names
				" id = ?", // c. selections
				new String[] { String.valueOf(id) }, // d. selections args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit

		// 3. if we got results get the first one; no row with that id gives null
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		// 4. build url object
		fav url = new fav();
		// Column 0 is id and 1 is furl, in the order of COLUMNS.
		url.setId(Integer.parseInt(cursor.getString(0)));
		url.seturls(cursor.getString(1));
		cursor.close();
		
		//log
		Log.d("getUrl(" + id + ")", url.toString());

		// 5. return url
		return url;
	}



	/**
	 * Deletes every row whose furl equals title, duplicates included; true only if at least one
	 * row went.
	 */
	public boolean deleteTitle(String title) {

		boolean result = false;

		String query = "furl" + "=?";

		SQLiteDatabase db = this.getWritableDatabase();

		int rowsDeleted = db.delete(TABLE_URL, query, new String[] { String.valueOf(title) });
		if (rowsDeleted > 0)
			result = true;

		return result;
	}
	/**
	 * One entry per row; an empty table gives an empty list. "SELECT *" returns columns in created
	 * order, id then furl, so index 1 is furl.
	 */
	public ArrayList<String> getAllUrls() {
		ArrayList<String> urls = new ArrayList<String>();

		// 1. build the query
		String query = "SELECT  * FROM "
				+ TABLE_URL;

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build fav and add it to list
		if (cursor.moveToFirst()) {
			do {
				fav favobj = new fav();
				
				favobj.seturls(cursor.getString(1));
			urls.add(favobj.toString());
			} while (cursor.moveToNext());
		}
		cursor.close();
		

		return urls;
	}

	
}
