package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		Activity launcher = start(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main);
		assertTrue(launcher.isFinishing());
		Activity cal = follow(launcher);
		assertTrue(cal instanceof Main_cal);
		System.out.println("== " + cal.getTitle() + ": " + text(cal, R.id.sCal_dateTextView) + " ==");
		System.out.println("이번 달 수입 " + text(cal, R.id.viewMonInSum) + ", 지출 " + text(cal, R.id.viewMonOutSum)
				+ " (" + text(cal, R.id.textCnt) + "건), 차액 " + text(cal, R.id.viewMonDif));
		System.out.println("전체 수입 " + text(cal, R.id.viewInSum) + ", 지출 " + text(cal, R.id.viewOutSum) + ", 차액 " + text(cal, R.id.viewDif));
	}
}
