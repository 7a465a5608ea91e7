package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Drives the app's screens as the app joins them: each test starts on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Starts the launcher on a fresh install and follows it to the calendar. */
	protected Main_cal startApp() {
		return (Main_cal) follow(fresh());
	}

	/** The launcher on a fresh install, which creates spending.db; what it started is not yet followed. */
	protected Activity fresh() {
		return start(Login_main.class, null);
	}

	/**
	 * JUnit builds a new instance per test, so this map only holds the current test's activities.
	 */
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() creates, starts, resumes and shows the activity, so its views exist before the
		// test reads them.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(controller.get(), controller);
		// Runs work posted to the main looper during start-up, so the screen is settled before it
		// is read.
		idle();
		return controller.get();
	}

	/** Comes back to a, as when the screen it started closes. */
	protected void resume(Activity a) {
		// Pausing then resuming reruns onResume; list screens must show rows saved by the screen
		// they started.
		controllers.get(a).pause().resume();
		idle();
	}

	/** Starts the activity that a has just started, with the intent it was given. */
	protected Activity follow(Activity a) {
		// This pops the intent, so a later follow or assertStarted sees the next one.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected Activity clickAndFollow(Activity a, int id) {
		click(a, id);
		return follow(a);
	}

	protected void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	protected void clickItem(Activity a, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		// The view argument is null, so only listeners that use the position or id can be driven
		// this way.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		idle();
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	protected void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SQLiteDatabase db;

	protected SQLiteDatabase db() {
		if (db == null || !db.isOpen()) {
			// Mode 0 opens the same file the app created; it reopens after a test closes it, as
			// backupAndRestore does.
			db = RuntimeEnvironment.getApplication().openOrCreateDatabase("spending.db", 0, null);
		}
		return db;
	}

	/** The rows a query gives, its columns joined by spaces and its rows by "; ". */
	protected String all(String sql) {
		Cursor c = db().rawQuery(sql, null);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// No separator before the very first value, "; " before each later row, a space
				// between columns: rows (1,a),(2,b) give "1 a; 2 b". A SQL NULL appends as "null".
				s.append(s.length() == 0 || i > 0 ? "" : "; ").append(i > 0 ? " " : "").append(c.getString(i));
			}
		}
		c.close();
		return s.toString();
	}

	/** Presses a button of the latest alert dialog, e.g. its 확인 on BUTTON_NEGATIVE. */
	protected void press(int which) {
		// Only the newest AlertDialog is reached, so press right after the click that opened it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	protected void addEntry(String ddate, String ttype, String item, int amount) {
		ContentValues v = new ContentValues();
		v.put("ddate", ddate);
		v.put("ttype", ttype);
		v.put("item_name", item);
		v.put("amount", amount);
		// "%, d" groups with commas and puts a space before a non-negative number: 55000 becomes "
		// 55,000".
		v.put("s_amount", String.format("%, d", amount));
		v.put("note1", "");
		db().insert("spend_info", null, v);
	}

	/** Today's month as yyyy.MM, and a day of it as yyyy.MM.dd. */
	protected static String month() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; March 2026 gives "2026.03".
		return String.format("%d.%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	protected static String day(int d) {
		return month() + String.format(".%02d", d);
	}

	protected static int monthsFromNow(int year, int month) {
		Calendar now = Calendar.getInstance();
		// Counts months as year*12+month: 2027.02 seen from 2026.12 gives 24326 - 24324 = 2.
		return year * 12 + month - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1);
	}

	/** The grid position of a day: the blank cells come first, one per weekday before the 1st. */
	protected static int position(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, 1);
		// DAY_OF_WEEK is 1 on Sunday, so the grid is taken to start on Sunday; 2026.12.01 is a
		// Tuesday, at position 2.
		return c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
	}

	/** Clicks next, or pre for a negative count, on a screen or dialog. */
	protected void moveMonths(View root, int steps) {
		for (; steps > 0; steps--) root.findViewById(R.id.next).performClick();
		for (; steps < 0; steps++) root.findViewById(R.id.pre).performClick();
		idle();
	}

	/** Moves a date dialog, which opens on this month, to the given month and taps a day (0: the first cell). */
	protected void pickDate(Dialog d, int year, int month, int day) {
		moveMonths(d.getWindow().getDecorView(), monthsFromNow(year, month));
		tapDay(d, year, month, day);
	}

	protected void tapDay(Dialog d, int year, int month, int day) {
		GridView grid = (GridView) d.findViewById(R.id.grid1);
		// Cell 0 is blank only when the month does not start on a Sunday.
		int p = day == 0 ? 0 : position(year, month, day);
		grid.performItemClick(null, p, p);
		idle();
	}

	protected void assertStarted(Activity a, Class<?> cls) {
		// This also pops the intent, so check each start right after the click that caused it.
		assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
