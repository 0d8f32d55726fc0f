/*
 * Has no behaviour beyond its fields; after the no-argument constructor, toString returns null
 * until seturls is called.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

/**
 * One favourite picture as stored by MySQLiteHelper: its row id and its URL. toString gives the
 * URL, which is what getAllUrls lists.
 */
public class fav {

	private int id;
	private String urls;

	public fav() {
	}

	public fav(String urls) {
		this.urls = urls;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void seturls(String urls) {
		this.urls = urls;
	}

	public String geturls() {
		return urls;
	}

	@Override
	public String toString() {
		return urls;
	}
}
