/*
 * Reads the clock once, when the object is made, so every call reports that same day.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import java.util.Calendar;

/**
 * Holds today's date, taken when it is made.
 */
public class CalendarTool {

	/** Julian Day Number of 1970-01-01. */
	private static final int EPOCH_JDN = 2440588;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private final Calendar today = Calendar.getInstance();

	/**
	 * Today's Julian Day Number, a plain count of days: 2023-02-24 is 2460000.
	 */
	public int IranianDateToJDN() {
		// Adding the zone and daylight offsets makes the count turn at local midnight; local time
		// 0 gives day 0, so 2440588.
		long local = today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET);
		return (int) (local / DAY_MILLIS) + EPOCH_JDN;
	}
}
