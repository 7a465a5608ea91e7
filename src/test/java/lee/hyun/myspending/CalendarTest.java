/*
 * Robolectric tests of the calendar screen Main_cal. Entries are written straight into spending.db
 * after a fresh install, and only then is the launcher followed to the calendar, so it reads them
 * when it is created. The helpers move the shown month by clicking pre or next relative to today,
 * and read a grid cell by building its view from the adapter. The tests check day sums, month and
 * all-time totals, holidays, day taps, the buttons and the back-press warning.
 */
package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class CalendarTest extends AppTestBase {

	/** Clicks pre or next until the calendar shows the given month. */
	static void showMonth(Main_cal cal, int year, int month) {
		// monthsFromNow gives a signed month difference. From 2026.10 to 2026.12 it is 2, so next
		// is clicked twice; a past month gives a negative count, which is walked with pre.
		int steps = monthsFromNow(year, month);
		for (; steps > 0; steps--) cal.findViewById(R.id.sCal_nextMButton).performClick();
		for (; steps < 0; steps++) cal.findViewById(R.id.sCal_preMButton).performClick();
	}

	/** Every line a cell shows: the day, then one line per type. */
	static String cell(Main_cal cal, int position) {
		GridView grid = (GridView) cal.findViewById(R.id.sCal_calGrid);
		// A view built with no convertView shows what the adapter produces for that position,
		// whatever the grid has on screen.
		return lines(grid.getAdapter().getView(position, null, grid));
	}

	static String lines(View view) {
		// Child 1 of a cell holds its text lines. The first line is the day with any holiday
		// title, then one line per type, joined here with |.
		ViewGroup lines = (ViewGroup) ((ViewGroup) view).getChildAt(1);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lines.getChildCount(); i++) {
			s.append(i == 0 ? "" : "|").append(((TextView) lines.getChildAt(i)).getText());
		}
		return s.toString();
	}

	@Test
	public void showsDaySumsMonthTotalsAndAllTimeTotals() {
		// The launcher runs first so that spending.db exists for the inserts. The calendar is
		// followed only afterwards, so it loads the new rows.
		Activity launcher = fresh();
		addEntry("2026.12.03", "수입", "월급", 500000);
		addEntry("2026.12.03", "지출", "외식비", 12000);
		addEntry("2026.12.03", "지출", "교통비", 8000);
		addEntry("2026.12.10", "지출", "의류비", 300000);
		addEntry("2026.11.20", "수입", "용돈", 100000);
		Main_cal cal = (Main_cal) follow(launcher);
		showMonth(cal, 2026, 12);

		assertEquals("2026년  12월", text(cal, R.id.sCal_dateTextView));
		// The 3rd has one 수입 of 500,000 and two 지출 of 12,000 + 8,000 = 20,000, so the cell shows
		// each type's sum with its count in brackets.
		assertEquals("3| 500,000(1)| 20,000(2)", cell(cal, position(2026, 12, 3)));
		assertEquals("10| 300,000(1)", cell(cal, position(2026, 12, 10)));
		assertEquals("4", cell(cal, position(2026, 12, 4)));
		assertEquals(" 500,000", text(cal, R.id.viewMonInSum));
		assertEquals(" 320,000", text(cal, R.id.viewMonOutSum));
		// December has three 지출 entries; November, below, has only an income entry and shows 0.
		assertEquals("3", text(cal, R.id.textCnt));
		// Month: 500,000 − 320,000 = 180,000. All time adds November's 100,000 income: 600,000 −
		// 320,000 = 280,000.
		assertEquals(" 180,000", text(cal, R.id.viewMonDif));
		assertEquals(" 600,000", text(cal, R.id.viewInSum));
		assertEquals(" 320,000", text(cal, R.id.viewOutSum));
		assertEquals(" 280,000", text(cal, R.id.viewDif));

		cal.findViewById(R.id.sCal_preMButton).performClick();
		assertEquals("2026년  11월", text(cal, R.id.sCal_dateTextView));
		assertEquals(" 100,000", text(cal, R.id.viewMonInSum));
		assertEquals("0", text(cal, R.id.textCnt));
		cal.findViewById(R.id.sCal_nextMButton).performClick();
		cal.findViewById(R.id.sCal_nextMButton).performClick();
		// Two steps forward from November cross the year, going 2026년 12월 and then 2027년 1월.
		assertEquals("2027년  1월", text(cal, R.id.sCal_dateTextView));
	}

	@Test
	public void scrolledCellsShowOnlyTheirOwnDay() {
		Activity launcher = fresh();
		// The nine days alternate between income (odd days) and spending (even days), so
		// neighbouring cells differ and a stale reused view would show up.
		for (int d = 1; d <= 9; d++) addEntry(day(d), d % 2 == 0 ? "지출" : "수입", "용돈", d * 1000);
		Main_cal cal = (Main_cal) follow(launcher);
		GridView grid = (GridView) cal.findViewById(R.id.sCal_calGrid);
		// The grid is shrunk to one row's height so that scrolling forces cell views to be reused.
		// Each shown cell must then match a freshly built view for its position, in both lines and
		// background colour.
		int rowHeight = grid.getChildAt(0).getHeight();
		grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		idle();
		for (int row = 0; row < 6; row++) {
			for (int i = 0; i < grid.getChildCount(); i++) {
				View shown = grid.getChildAt(i);
				View fresh = grid.getAdapter().getView(grid.getFirstVisiblePosition() + i, null, grid);
				assertEquals(lines(fresh), lines(shown));
				assertEquals(((ColorDrawable) fresh.getBackground()).getColor(), ((ColorDrawable) shown.getBackground()).getColor());
			}
			grid.scrollListBy(rowHeight);
			idle();
		}
	}

	@Test
	public void showsSolarAndLunarHolidays() {
		Main_cal cal = startApp();
		showMonth(cal, 2026, 12);
		assertEquals("25(성탄절)", cell(cal, position(2026, 12, 25)));
		showMonth(cal, 2026, 2);
		// Lunar-based holidays land on solar dates, here the 17th and 18th of February 2026.
		assertEquals("17(설날)", cell(cal, position(2026, 2, 17)));
		assertEquals("18(대체)", cell(cal, position(2026, 2, 18)));
	}

	@Test
	public void tappingADayOpensItsEntries() {
		Main_cal cal = startApp();
		showMonth(cal, 2026, 12);
		GridView grid = (GridView) cal.findViewById(R.id.sCal_calGrid);
		// 2026.12.01 is a Tuesday, so positions 0 and 1 are blank. Tapping one only toasts day_no
		// and starts nothing.
		grid.performItemClick(null, 0, 0);
		assertEquals(cal.getString(R.string.day_no), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cal).getNextStartedActivity());

		int p = position(2026, 12, 5);
		grid.performItemClick(null, p, p);
		Intent it = shadowOf(cal).getNextStartedActivity();
		assertEquals(Money_list.class.getName(), it.getComponent().getClassName());
		// The dday extra is the zero-padded yyyy.MM.dd of the tapped cell.
		assertEquals("2026.12.05", it.getStringExtra("dday"));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		Main_cal cal = startApp();
		click(cal, R.id.btnItem);
		assertStarted(cal, Item_list.class);
		click(cal, R.id.btnMenu);
		assertStarted(cal, Menu1.class);
		click(cal, R.id.btnAll);
		Intent all = shadowOf(cal).getNextStartedActivity();
		assertEquals(Day_list.class.getName(), all.getComponent().getClassName());
		// btnAll passes the current month as year_mon in yyyy.MM form.
		assertEquals(month(), all.getStringExtra("year_mon"));
		click(cal, R.id.btnMonChart);
		assertStarted(cal, Spend_item_list.class);
		click(cal, R.id.btnYearChart);
		assertStarted(cal, Spend_year.class);
		click(cal, R.id.btnAim);
		assertStarted(cal, Spend_aim_chart.class);
	}

	@Test
	public void firstBackPressOnlyWarns() {
		Main_cal cal = startApp();
		// A single back press must only show toast_exit, not close the screen.
		cal.onBackPressed();
		assertEquals(cal.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
	}
}
