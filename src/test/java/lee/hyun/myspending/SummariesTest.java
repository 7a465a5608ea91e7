/*
 * Robolectric tests of the summary screens reached from the calendar: totals by item over a date
 * range, one item's entries, a range's day list, the spending-share pie, the year view and the
 * spending goals. The seeding helpers add entries after a fresh start; the tests then move between
 * screens and check shown text, adapter rows and the charts' content descriptions, which the
 * GraphicalView stub builds from each series' name and values.
 */
package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

public class SummariesTest extends AppTestBase {

	/** Entries of November 2026 (a past month), one of 2020.01.01 (the start date) and one before it. */
	private Main_cal startWithEntries() {
		Activity launcher = fresh();
		addEntry("2026.11.01", "수입", "월급", 500000);
		addEntry("2026.11.02", "지출", "외식비", 30000);
		addEntry("2026.11.03", "지출", "외식비", 20000);
		addEntry("2026.11.01", "지출", "교통비", 60000);
		addEntry("2020.01.01", "수입", "용돈", 1000);
		// This entry falls before the start date, so the default range leaves it out: from
		// 2020.01.01 on, income is 500,000 + 1,000 = 501,000 and spending 60,000 + 30,000 + 20,000
		// = 110,000.
		addEntry("2019.12.31", "지출", "외식비", 5000);
		return (Main_cal) follow(launcher);
	}

	/** The rows of an item list as "item(n회) sum". */
	private String items(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null old row makes the adapter build a new row for each index; item and sum texts
			// are joined with nothing between, so spaces in expected strings come from the views'
			// text.
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			s.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.spend_item)).getText())
					.append(((TextView) row.findViewById(R.id.sum)).getText());
		}
		return s.toString();
	}

	private String totals(Activity a) {
		return text(a, R.id.income_sum) + "/" + text(a, R.id.spend_sum) + "/" + text(a, R.id.diff_sum);
	}

	@Test
	public void summaryByItemOverARange() {
		Spend_item_list sum = (Spend_item_list) clickAndFollow(startWithEntries(), R.id.btnMonChart);
		String today = String.format("%1$tY.%1$tm.%1$td", Calendar.getInstance());
		assertEquals("2020.01.01~" + today, text(sum, R.id.textSdate) + "~" + text(sum, R.id.textEdate));
		assertEquals("월급(1회) 500,000, 용돈(1회) 1,000", items(sum, R.id.income_list));
		// The expected order puts the larger spending sum first: 교통비 60,000 before 외식비 50,000,
		// although 외식비 has more entries.
		assertEquals("교통비(1회) 60,000, 외식비(2회) 50,000", items(sum, R.id.spend_list));
		assertEquals(" 501,000/ 110,000/ 391,000", totals(sum));

		// After moving to November 2026 the range is the whole month, so 용돈 of 2020 drops out and
		// the difference is 500,000 − 110,000 = 390,000.
		moveMonths(sum.getWindow().getDecorView(), monthsFromNow(2026, 11));
		assertEquals("2026년 11월", text(sum, R.id.today));
		assertEquals("2026.11.01~2026.11.30", text(sum, R.id.textSdate) + "~" + text(sum, R.id.textEdate));
		assertEquals("월급(1회) 500,000", items(sum, R.id.income_list));
		assertEquals(" 500,000/ 110,000/ 390,000", totals(sum));

		click(sum, R.id.choiceSdateBtn);
		pickDate(ShadowDialog.getLatestDialog(), 2026, 11, 2);
		click(sum, R.id.choiceEdateBtn);
		// A December 2026 date is refused with the day_no toast and the picker stays open; it is
		// moved back a month to tap 2 November as the end date.
		pickDate(ShadowDialog.getLatestDialog(), 2026, 12, 0);
		assertEquals(sum.getString(R.string.day_no), ShadowToast.getTextOfLatestToast());
		moveMonths(ShadowDialog.getLatestDialog().getWindow().getDecorView(), -1);
		tapDay(ShadowDialog.getLatestDialog(), 2026, 11, 2);
		assertEquals("2026.11.02~2026.11.02", text(sum, R.id.textSdate) + "~" + text(sum, R.id.textEdate));
		// Lists and totals are checked only after spendViewBtn; 2026.11.02 holds only the 30,000
		// 외식비 entry, so the difference is 0 − 30,000.
		click(sum, R.id.spendViewBtn);
		assertEquals("", items(sum, R.id.income_list));
		assertEquals("외식비(1회) 30,000", items(sum, R.id.spend_list));
		assertEquals(" 0/ 30,000/-30,000", totals(sum));
	}

	@Test
	public void oneItemsEntriesAndARangesEntries() {
		Spend_item_list sum = (Spend_item_list) clickAndFollow(startWithEntries(), R.id.btnMonChart);
		// Row 1 of the spending list is 외식비, second by sum, so its screen shows two entries
		// totalling 50,000 from the start date.
		clickItem(sum, R.id.spend_list, 1);
		Spend_item_list2 spend = (Spend_item_list2) follow(sum);
		assertEquals("외식비 2020.01.01 ", text(spend, R.id.textItem) + " " + text(spend, R.id.textSdate) + " ");
		assertEquals(" 50,000", text(spend, R.id.viewSpendSum));
		assertEquals(2, ((ListView) spend.findViewById(R.id.spend_list)).getAdapter().getCount());
		clickItem(spend, R.id.spend_list, 1);
		assertEquals("2026.11.03", text(follow(spend), R.id.viewDate));

		clickItem(sum, R.id.income_list, 1);
		Income_item_list2 income = (Income_item_list2) follow(sum);
		assertEquals("용돈", text(income, R.id.textItem));
		assertEquals(" 1,000", text(income, R.id.viewIncomeSum));
		clickItem(income, R.id.income_list, 0);
		assertEquals("2020.01.01", text(follow(income), R.id.viewDate));

		click(sum, R.id.choiceSdateBtn);
		pickDate(ShadowDialog.getLatestDialog(), 2026, 11, 2);
		click(sum, R.id.choiceEdateBtn);
		pickDate(ShadowDialog.getLatestDialog(), 2026, 11, 3);
		// The range 2026.11.02 to 2026.11.03 holds one entry on each day, so Day_list2 is expected
		// to show two rows in date order.
		Day_list2 range = (Day_list2) clickAndFollow(sum, R.id.allViewBtn);
		assertEquals("2026.11.02~2026.11.03", text(range, R.id.textDate));
		ListView rows = (ListView) range.findViewById(R.id.list_view);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("2026.11.02", ((MoneyListDTO2) rows.getAdapter().getItem(0)).getDate());
		assertEquals("2026.11.03", ((MoneyListDTO2) rows.getAdapter().getItem(1)).getDate());
	}

	@Test
	public void spendingShareChart() {
		Spend_item_list sum = (Spend_item_list) clickAndFollow(startWithEntries(), R.id.btnMonChart);
		Locale locale = Locale.getDefault();
		// German formatting writes decimals with a comma, yet the shares are expected with a
		// point: 60,000 / 110,000 = 54.5% and 50,000 / 110,000 = 45.5% to one decimal.
		Locale.setDefault(Locale.GERMANY);
		try {
			Spend_chart chart = (Spend_chart) clickAndFollow(sum, R.id.chartViewBtn);
			ViewGroup area = (ViewGroup) chart.findViewById(R.id.chart_area);
			assertEquals(1, area.getChildCount());
			assertEquals("교통비 54.5, 외식비 45.5", area.getChildAt(0).getContentDescription());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void yearSummary() {
		Spend_year year = (Spend_year) clickAndFollow(startWithEntries(), R.id.btnYearChart);
		// On the year screen each step of moveMonths is one year, so the steps are the years from
		// now to 2026; the later −6 lands on 2020.
		int steps = 2026 - Calendar.getInstance().get(Calendar.YEAR);
		moveMonths(year.getWindow().getDecorView(), steps);
		assertEquals("2026년 ", text(year, R.id.today));
		ListView months = (ListView) year.findViewById(R.id.listView);
		assertEquals(12, months.getAdapter().getCount());
		YearListDTO nov = (YearListDTO) months.getAdapter().getItem(10);
		assertEquals("2026.11  500,000  110,000  390,000", nov.getDate() + " " + nov.getInamount() + " "
				+ nov.getOutamount() + " " + nov.getDifamount());
		assertEquals(" 500,000/ 110,000/ 390,000", text(year, R.id.textIn) + "/" + text(year, R.id.textOut) + "/" + text(year, R.id.textDif));
		View chart = ((ViewGroup) year.findViewById(R.id.chart_area)).getChildAt(0);
		// The bar values are the month's amounts in units of 10,000: 500,000 gives 50.0 and
		// 110,000 gives 11.0.
		assertEquals("수입 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 50.0 0.0, 지출 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 11.0 0.0",
				chart.getContentDescription());

		clickItem(year, R.id.listView, 10);
		Intent it = shadowOf(year).getNextStartedActivity();
		assertEquals(Day_list.class.getName(), it.getComponent().getClassName());
		assertEquals("2026.11", it.getStringExtra("year_mon"));

		moveMonths(year.getWindow().getDecorView(), -6);
		assertEquals("2020년 ", text(year, R.id.today));
		assertEquals(" 1,000", text(year, R.id.textIn));
	}

	/** A goal row as "item (ratio) spent/goal filled+rest". */
	private String goal(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(R.id.item_name)).getText() + " " + ((TextView) row.findViewById(R.id.ratio)).getText()
				+ ((TextView) row.findViewById(R.id.amount)).getText() + " " + ((TextView) row.findViewById(R.id.viewGraph)).getMaxWidth()
				+ "+" + ((TextView) row.findViewById(R.id.viewGraph2)).getMaxWidth();
	}

	private Spend_aim_chart goals() {
		Activity launcher = fresh();
		addEntry(day(1), "지출", "외식비", 25000);
		addEntry(day(1), "지출", "의류비", 270000);
		addEntry(day(1), "지출", "교통비", 9999);
		// This entry lies outside the month of the other three, so 외식비 is expected to show 25,000
		// spent, not 95,000.
		addEntry("2020.01.01", "지출", "외식비", 70000);
		return (Spend_aim_chart) clickAndFollow(follow(launcher), R.id.btnAim);
	}

	@Test
	public void spendingGoalsAgainstThisMonth() {
		Spend_aim_chart aims = goals();
		// The full bar is 70% of the screen width, cut to an int; each row splits it between the
		// filled and remaining views.
		int bar = (int) (aims.getResources().getDisplayMetrics().widthPixels * 0.7);
		ListView list = (ListView) aims.findViewById(R.id.listview);
		// The three rows are expected to be the items with a goal; 교통비's 9,999 shows in no row and
		// in neither total.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("외식비 (25.0%) 25,000/ 100,000 " + bar / 4 + "+" + (bar - bar / 4), goal(list, 0));
		int over = (int) (bar * 1.4);
		// 270,000 / 180,000 is 150%, but the filled width is expected to stop at 1.4 times the
		// bar, leaving a negative rest.
		assertEquals("의류비 (150.0%) 270,000/ 180,000 " + over + "+" + (bar - over), goal(list, 1));
		assertEquals("문화생활비 (0.0%) 0/ 100,000 0+" + bar, goal(list, 2));
		// 295,000 is 25,000 + 270,000 and 380,000 is 100,000 + 180,000 + 100,000, so the ratio is
		// 77.63%, shown as 77.6%.
		assertEquals("(77.6%)", text(aims, R.id.ratio));
		assertEquals(" 295,000/ 380,000", text(aims, R.id.amount));
		int filled = (int) (bar * 295000.0 / 380000.0);
		assertEquals(filled, ((TextView) aims.findViewById(R.id.viewGraph1)).getMaxWidth());
		assertEquals(bar - filled, ((TextView) aims.findViewById(R.id.viewGraph2)).getMaxWidth());
		View overRow = list.getAdapter().getView(1, null, list);
		assertEquals(Color.RED, ((TextView) overRow.findViewById(R.id.ratio)).getCurrentTextColor());
		// Reusing the red row for an item under 100% must set the ratio back to black, or a
		// recycled row would keep the red.
		View reused = list.getAdapter().getView(0, overRow, list);
		assertEquals(Color.BLACK, ((TextView) reused.findViewById(R.id.ratio)).getCurrentTextColor());

		clickItem(aims, R.id.listview, 0);
		Intent it = shadowOf(aims).getNextStartedActivity();
		assertEquals(Spend_aim_edit.class.getName(), it.getComponent().getClassName());
		assertEquals("1 외식비", it.getStringExtra("id") + " " + it.getStringExtra("item_name"));
	}

	private void setGoal(Spend_aim_chart aims, String aim) {
		clickItem(aims, R.id.listview, 0);
		Spend_aim_edit edit = (Spend_aim_edit) follow(aims);
		setText(edit, R.id.editAim, aim);
		click(edit, R.id.btnSave);
		resume(aims);
	}

	@Test
	public void editAGoal() {
		Spend_aim_chart aims = goals();
		clickItem(aims, R.id.listview, 0);
		Spend_aim_edit edit = (Spend_aim_edit) follow(aims);
		assertEquals("외식비 100000", text(edit, R.id.textItem) + " " + text(edit, R.id.editAim));
		ListView spent = (ListView) edit.findViewById(R.id.spend_list);
		assertEquals(1, spent.getAdapter().getCount());
		clickItem(edit, R.id.spend_list, 0);
		assertEquals(day(1), text(follow(edit), R.id.viewDate));

		setText(edit, R.id.editAim, "50000");
		click(edit, R.id.btnSave);
		assertTrue(edit.isFinishing());
		resume(aims);
		ListView list = (ListView) aims.findViewById(R.id.listview);
		assertTrue(goal(list, 0).startsWith("외식비 (50.0%) 25,000/ 50,000 "));
		// Halving the 외식비 goal to 50,000 gives 25,000 / 50,000 = 50.0% and lowers the goal total
		// from 380,000 to 330,000.
		assertEquals(" 295,000/ 330,000", text(aims, R.id.amount));

		// With other goals zeroed, 외식비 is the only row: a goal of 1 puts the total far over 100%
		// (red), and a goal of 0 leaves no rows, 0/0 and black.
		db().execSQL("update item_info set note3=0 where item_name<>'외식비'");
		setGoal(aims, "1");
		assertEquals(Color.RED, ((TextView) aims.findViewById(R.id.ratio)).getCurrentTextColor());
		setGoal(aims, "0");
		assertEquals(0, ((ListView) aims.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals(" 0/ 0", text(aims, R.id.amount));
		assertEquals(Color.BLACK, ((TextView) aims.findViewById(R.id.ratio)).getCurrentTextColor());
	}

	@Test
	public void startDateOfTheSummary() {
		Spend_item_list sum = (Spend_item_list) clickAndFollow(startWithEntries(), R.id.btnMonChart);
		click(sum, R.id.choiceSdateBtn);
		ShadowDialog.getLatestDialog().findViewById(R.id.setDate).performClick();
		assertTrue(sum.isFinishing());
		Sdate_set set = (Sdate_set) follow(sum);
		assertEquals("2020.01.01", text(set, R.id.textDate));
		click(set, R.id.choiceDateBtn);
		pickDate(ShadowDialog.getLatestDialog(), 2026, 12, 0);
		assertEquals(set.getString(R.string.day_no), ShadowToast.getTextOfLatestToast());
		moveMonths(ShadowDialog.getLatestDialog().getWindow().getDecorView(), -1);
		tapDay(ShadowDialog.getLatestDialog(), 2026, 11, 2);
		assertEquals("2026.11.02", text(set, R.id.textDate));
		click(set, R.id.btnSave);
		assertTrue(set.isFinishing());

		// A new summary reads the saved start date, so 2026.11.01 with 교통비 60,000 is left out and
		// 외식비 keeps 30,000 + 20,000.
		sum = start(Spend_item_list.class, null);
		assertEquals("2026.11.02", text(sum, R.id.textSdate));
		assertEquals("외식비(2회) 50,000", items(sum, R.id.spend_list));
	}
}
