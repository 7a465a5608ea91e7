/*
 * Tests the entry screens end to end: adding spending and income from a day's list, editing,
 * deleting after a confirmation, copying a day to other days, and the month list. Each test either
 * follows screens from the calendar or starts a screen directly with the intent extra it reads. It
 * then checks the spend_info rows and the list rows the screens build.
 */
package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

public class EntriesTest extends AppTestBase {

	/** spend_info's rows as "ddate ttype item_name amount [s_amount] note1", by _id. */
	private String rows(String where) {
		// where is pasted into the SQL as it stands. s_amount is wrapped in brackets so the
		// leading space from the %, d format stays visible, e.g. [ 55,000].
		return all("select ddate,ttype,item_name,amount,'['||s_amount||']',note1 from spend_info where " + where + " order by _id");
	}

	private Money_list dayList(String ddate) {
		// Starts the day list directly with its dday extra, skipping the calendar.
		return start(Money_list.class, new Intent().putExtra("dday", ddate));
	}

	private String listed(Money_list list, int position) {
		MoneyListDTO row = (MoneyListDTO) ((ListView) list.findViewById(R.id.money_list)).getAdapter().getItem(position);
		// Each row's icon must follow its type: in_image for 수입, and out_image for anything else.
		assertEquals(row.getType().equals("수입") ? R.drawable.in_image : R.drawable.out_image, row.getPicture());
		return row.getType() + " " + row.getItem() + row.getAmount() + " " + row.getNote();
	}

	@Test
	public void addSpendingFromTheCalendarDay() {
		Main_cal cal = startApp();
		Calendar now = Calendar.getInstance();
		// Day 5 of the current month is found through position(), whatever weekday the month
		// starts on; the calendar opens on today's month.
		int p = position(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 5);
		((GridView) cal.findViewById(R.id.sCal_calGrid)).performItemClick(null, p, p);
		Money_list list = (Money_list) follow(cal);
		assertEquals(day(5), text(list, R.id.textDate));

		Spend_create create = (Spend_create) clickAndFollow(list, R.id.btnCreate);
		assertEquals(day(5), text(create, R.id.viewDate));
		click(create, R.id.choiceItemBtn);
		ListView items = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_listview);
		// The spending picker offers six items. Index 1 is 교통비, and its default amount 55000 fills
		// the amount field.
		assertEquals(6, items.getAdapter().getCount());
		items.performItemClick(null, 1, items.getAdapter().getItemId(1));
		assertEquals("교통비", text(create, R.id.textItem));
		assertEquals("55000", text(create, R.id.editAmount));
		setText(create, R.id.editNote, "버스");
		click(create, R.id.btnSave);
		// A successful save finishes Spend_create. amount holds the number and s_amount its
		// formatted text.
		assertTrue(create.isFinishing());
		assertEquals(day(5) + " 지출 교통비 55000 [ 55,000] 버스", rows("1"));

		resume(list);
		// After resume the list reloads and shows the amount with 원 appended.
		assertEquals("지출 교통비 55,000원 버스", listed(list, 0));
	}

	@Test
	public void emptyAmountSavesZeroAndCancelSavesNothing() {
		fresh();
		Money_list list = dayList("2026.12.01");
		Spend_create create = (Spend_create) clickAndFollow(list, R.id.btnCreate);
		setText(create, R.id.editAmount, "3000");
		// Cancel finishes the screen without inserting anything, even with an amount typed in.
		click(create, R.id.btnCancel);
		assertTrue(create.isFinishing());
		assertEquals("", rows("1"));

		create = (Spend_create) clickAndFollow(list, R.id.btnCreate);
		click(create, R.id.btnSave);
		// Saving with no item and no amount still inserts a row, with an empty item name, amount 0
		// and s_amount [ 0], dated with the list's dday.
		assertEquals("2026.12.01 지출  0 [ 0] ", rows("1"));
	}

	@Test
	public void addIncomeAndListItBeforeSpending() {
		fresh();
		addEntry("2026.12.01", "지출", "외식비", 12000);
		Money_list list = dayList("2026.12.01");
		Income_create create = (Income_create) clickAndFollow(list, R.id.btnIn);
		click(create, R.id.choiceItemBtn);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("[월급, 수당, 용돈]", Arrays.toString(dialog.getItems()));
		dialog.clickOnItem(0);
		// 25,000,000,000 is refused with a toast and the screen stays open, so no row is saved
		// yet.
		setText(create, R.id.editAmount, "25000000000");
		click(create, R.id.btnSave);
		assertEquals("금액이 너무 큽니다", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
		setText(create, R.id.editAmount, "2500000");
		setText(create, R.id.editNote, "12월");
		click(create, R.id.btnSave);
		assertEquals("2026.12.01 수입 월급 2500000 [ 2,500,000] 12월", rows("ttype='수입'"));

		resume(list);
		// Income comes before spending for the same day, even though the spending row was inserted
		// first.
		assertEquals("수입 월급 2,500,000원 12월", listed(list, 0));
		assertEquals("지출 외식비 12,000원 ", listed(list, 1));
	}

	private Money_edit editFirstRow(String ddate) {
		Money_list list = dayList(ddate);
		// Tapping row 0 of the day's list opens Money_edit on that entry.
		clickItem(list, R.id.money_list, 0);
		return (Money_edit) follow(list);
	}

	@Test
	public void editAnEntry() {
		fresh();
		addEntry("2026.12.03", "지출", "외식비", 12000);
		Money_edit edit = editFirstRow("2026.12.03");
		assertEquals("2026.12.03", text(edit, R.id.viewDate));
		assertEquals("지출", text(edit, R.id.viewType));
		assertEquals("외식비", text(edit, R.id.viewItem));
		// The amount field holds the plain number, not the formatted text.
		assertEquals("12000", text(edit, R.id.viewAmount));

		click(edit, R.id.choiceDateBtn);
		Dialog dates = ShadowDialog.getLatestDialog();
		// Day 0 taps the first grid cell, which is blank for December 2026. Only the day_no toast
		// appears and the dialog stays open.
		pickDate(dates, 2026, 12, 0);
		assertEquals(edit.getString(R.string.day_no), ShadowToast.getTextOfLatestToast());
		View root = dates.getWindow().getDecorView();
		moveMonths(root, 1);
		// The dialog's month label is not zero-padded, e.g. 2027.1.
		assertEquals("2027.1", text(dates, R.id.today));
		moveMonths(root, -2);
		assertEquals("2026.11", text(dates, R.id.today));
		// Two steps forward from 2026.11 return to 2027.1, so the tapped cell is the 5th of that
		// month. The tap closes the dialog and writes 2027.01.05.
		moveMonths(root, 2);
		tapDay(dates, 2027, 1, 5);
		assertFalse(dates.isShowing());
		assertEquals("2027.01.05", text(edit, R.id.viewDate));

		click(edit, R.id.choiceItemBtn);
		ShadowAlertDialog items = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// A 지출 entry offers the six spending items; index 2 is 통신비.
		assertEquals(6, items.getItems().length);
		items.clickOnItem(2);
		assertEquals("통신비", text(edit, R.id.viewItem));
		setText(edit, R.id.viewAmount, "45000");
		setText(edit, R.id.viewNote, "휴대폰");
		click(edit, R.id.btnSave);
		assertTrue(edit.isFinishing());
		assertEquals("2027.01.05 지출 통신비 45000 [ 45,000] 휴대폰", rows("1"));
	}

	@Test
	public void deleteAnEntryOnlyAfterConfirming() {
		fresh();
		addEntry("2026.12.03", "수입", "용돈", 50000);
		Money_edit edit = editFirstRow("2026.12.03");
		click(edit, R.id.choiceItemBtn);
		// For a 수입 entry the picker offers the three income items instead.
		assertEquals("[월급, 수당, 용돈]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

		click(edit, R.id.btnDel);
		// BUTTON_POSITIVE keeps the row. BUTTON_NEGATIVE, the 확인 button, deletes it and finishes
		// Money_edit.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("2026.12.03 수입 용돈 50000 [ 50,000] ", rows("1"));
		click(edit, R.id.btnDel);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("", rows("1"));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void copyADayToCheckedDays() {
		fresh();
		addEntry("2026.12.03", "수입", "용돈", 50000);
		addEntry("2026.12.03", "지출", "외식비", 9000);
		Money_list list = dayList("2026.12.03");
		Money_copy copy = (Money_copy) clickAndFollow(list, R.id.btnCopy);
		ListView days = (ListView) copy.findViewById(R.id.listView);
		// Money_copy opens on the current month, so the number of steps is measured from today to
		// 2027.02.
		moveMonths(copy.getWindow().getDecorView(), monthsFromNow(2027, 2));
		assertEquals("2027년 2월", text(copy, R.id.today));
		// February 2027 has 28 days, listed as two-digit strings from 01 to 28. Checking positions
		// 0 and 27 picks the 1st and the 28th.
		assertEquals(28, days.getAdapter().getCount());
		assertEquals("01", days.getAdapter().getItem(0));
		days.setItemChecked(0, true);
		days.setItemChecked(27, true);
		click(copy, R.id.copyBTN);
		assertEquals(copy.getString(R.string.data_reg), ShadowToast.getTextOfLatestToast());
		// Each checked day gets its own copy of every entry of 2026.12.03, with the type, item,
		// amounts and note unchanged.
		assertEquals("2027.02.01 수입 용돈 50000 [ 50,000] ; 2027.02.01 지출 외식비 9000 [ 9,000] ; "
				+ "2027.02.28 수입 용돈 50000 [ 50,000] ; 2027.02.28 지출 외식비 9000 [ 9,000] ", rows("ddate like '2027%'"));
	}

	@Test
	public void monthListShowsIncomeFirstByDate() {
		Activity launcher = fresh();
		addEntry(day(3), "지출", "외식비", 9000);
		addEntry(day(2), "수입", "용돈", 50000);
		addEntry(day(1), "수입", "월급", 900000);
		// An entry from another month must not appear; the list holds only the current month's
		// three rows.
		addEntry("2020.01.01", "수입", "월급", 1);
		Main_cal cal = (Main_cal) follow(launcher);
		Day_list list = (Day_list) clickAndFollow(cal, R.id.btnAll);
		assertEquals(month(), text(list, R.id.textDate));
		ListView rows = (ListView) list.findViewById(R.id.list_view);
		assertEquals(3, rows.getAdapter().getCount());
		String[] expected = { day(1) + " 월급 900,000원", day(2) + " 용돈 50,000원", day(3) + " 외식비 9,000원" };
		// uu_image marks the two 수입 rows and hh_image the 지출 row.
		int[] pictures = { R.drawable.uu_image, R.drawable.uu_image, R.drawable.hh_image };
		for (int i = 0; i < 3; i++) {
			MoneyListDTO2 row = (MoneyListDTO2) rows.getAdapter().getItem(i);
			assertEquals(expected[i], row.getDate() + " " + row.getItem() + row.getAmount());
			assertEquals(pictures[i], row.getPicture());
		}
		// Tapping the third row opens Money_edit on 외식비, so a row's position leads to the matching
		// record.
		clickItem(list, R.id.list_view, 2);
		Money_edit edit = (Money_edit) follow(list);
		assertEquals("외식비", text(edit, R.id.viewItem));
	}
}
