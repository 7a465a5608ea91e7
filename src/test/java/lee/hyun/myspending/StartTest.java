/*
 * Robolectric tests of how the app starts: the manifest's launcher entry, the tables and rows a
 * first start writes, and the password gate used when the lock flag is on. The launcher activity
 * finishes itself, and the tests check the activity it passes control to, using helpers from
 * AppTestBase.
 */
package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartTest extends AppTestBase {

	/** Does a device's part: starts the manifest's launcher and shows the screen it opens. */
	@Test
	public void launcherOpensTheCalendar() throws Exception {
		// Limiting the query to this app's package means the size check below counts only its own
		// launcher activities, and there must be exactly one.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		// The class is loaded from the name the manifest gives, so the test follows whichever
		// activity is declared as launcher.
		Activity launcher = start(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main);
		assertTrue(launcher.isFinishing());
		Activity cal = follow(launcher);
		assertTrue(cal instanceof Main_cal);
		// These lines only print the title, date and totals; nothing checks their values.
		System.out.println("== " + cal.getTitle() + ": " + text(cal, R.id.sCal_dateTextView) + " ==");
		System.out.println("이번 달 수입 " + text(cal, R.id.viewMonInSum) + ", 지출 " + text(cal, R.id.viewMonOutSum)
				+ " (" + text(cal, R.id.textCnt) + "건), 차액 " + text(cal, R.id.viewMonDif));
		System.out.println("전체 수입 " + text(cal, R.id.viewInSum) + ", 지출 " + text(cal, R.id.viewOutSum) + ", 차액 " + text(cal, R.id.viewDif));
	}

	@Test
	public void freshStartSeedsTheDatabaseAndOpensTheCalendar() {
		Activity launcher = fresh();
		// sqlite_master holds one row per table, so a count of 5 means every named table exists.
		assertEquals("5", all("select count(*) from sqlite_master where type='table' and name in "
				+ "('pass_info','holiday2_info','spend_info','item_info','day_info')"));
		assertEquals("9", all("select count(*) from item_info"));
		// Of the 9 seeded items, 6 have ttype '지출' and the other 3 some other ttype.
		assertEquals("6", all("select count(*) from item_info where ttype='지출'"));
		assertEquals("15", all("select count(*) from holiday2_info"));
		// With 'XX' the launcher goes straight to the calendar; the lock test sets 'OO' to make it
		// ask for the password.
		assertEquals("XX", all("select yesno from pass_info where _id=1"));
		assertEquals("2020.01.01", all("select ddate from day_info where _id=1"));
		assertEquals("0", all("select count(*) from spend_info"));
		assertTrue(launcher.isFinishing());
		assertStarted(launcher, Main_cal.class);

		// A second start keeps what is there and reseeds nothing.
		db().execSQL("delete from item_info where _id=9");
		// Removing a seeded item first makes a reseed visible, since a reseed would bring the
		// count back to 9.
		start(Login_main.class, null);
		assertEquals("8", all("select count(*) from item_info"));
	}

	@Test
	public void lockedStartAsksForThePassword() {
		assertStarted(fresh(), Main_cal.class);
		db().execSQL("update pass_info set yesno='OO', pass_num='2580' where _id=1");
		Activity launcher = start(Login_main.class, null);
		assertTrue(launcher.isFinishing());
		Login2 login = (Login2) follow(launcher);

		setText(login, R.id.pass, "1111");
		click(login, R.id.loginBtn);
		assertEquals("비밀번호가 맞지 않습니다!!", text(login, R.id.resultLabel));
		assertEquals("", text(login, R.id.pass));
		assertNull(shadowOf(login).getNextStartedActivity());

		click(login, R.id.btnPass);
		assertEquals("", text(login, R.id.viewPass));
		setText(login, R.id.pass, "2580");
		click(login, R.id.btnPass);
		assertEquals("2580", text(login, R.id.viewPass));

		click(login, R.id.loginBtn);
		assertTrue(follow(login) instanceof Main_cal);
	}
}
