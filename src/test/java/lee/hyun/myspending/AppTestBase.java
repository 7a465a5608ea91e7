package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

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

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	/** Starts the activity that a has just started, with the intent it was given. */
	protected Activity follow(Activity a) {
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
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		idle();
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected SQLiteDatabase db() {
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("spending.db", 0, null);
	}

	protected void addEntry(String ddate, String ttype, String item, int amount) {
		ContentValues v = new ContentValues();
		v.put("ddate", ddate);
		v.put("ttype", ttype);
		v.put("item_name", item);
		v.put("amount", amount);
		v.put("s_amount", String.format("%, d", amount));
		v.put("note1", "");
		db().insert("spend_info", null, v);
	}

	/** Today's month as yyyy.MM, and a day of it as yyyy.MM.dd. */
	protected static String month() {
		Calendar c = Calendar.getInstance();
		return String.format("%d.%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	protected static String day(int d) {
		return month() + String.format(".%02d", d);
	}

	protected void assertStarted(Activity a, Class<?> cls) {
		assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
