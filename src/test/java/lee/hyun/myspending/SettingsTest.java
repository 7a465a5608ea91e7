/*
 * Tests the settings side of the app reached from the calendar: the item list with adding, editing
 * and deleting, the menu's buttons, the password lock, holidays, deleting a month of entries,
 * backup and restore, and the share and store links. The row helpers build a list row's view
 * straight from its adapter to read its texts and colours and to click its check box. Dialogs are
 * answered with press. The assertions check both what the screens show and the rows left in
 * item_info, pass_info, holiday2_info and spend_info.
 */
package lee.hyun.myspending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

public class SettingsTest extends AppTestBase {

	/** A row of a CursorAdapter list as its views' texts; its check box is clicked when check is set. */
	private String row(ListView list, int i, int[] ids, boolean check) {
		// Each call builds a fresh view from the adapter. The tests below show that a row checked
		// by clicking its checkstate box on this view stays marked for the next btnDel, even
		// though the view itself is dropped.
		View v = list.getAdapter().getView(i, null, list);
		if (check) v.findViewById(R.id.checkstate).performClick();
		StringBuilder s = new StringBuilder();
		for (int id : ids) s.append(s.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
		return s.toString();
	}

	private int color(ListView list, int i, int id) {
		// getCurrentTextColor gives the colour a row's text is drawn in. The tests use it to tell
		// 지출 from 수입 and 양력 from 음력.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getCurrentTextColor();
	}

	/**
	 * The views read from an item row: type, name, default amount and aim. The amount and aim
	 * texts carry a leading space, hence the double spaces in the expected strings.
	 */
	private static final int[] ITEM = { R.id.type, R.id.item_name, R.id.amount, R.id.aim };

	@Test
	public void itemsAreListedAddedAndDeleted() {
		Item_list items = (Item_list) clickAndFollow(startApp(), R.id.btnItem);
		ListView list = (ListView) items.findViewById(R.id.listView);
		// A fresh install holds 9 items: spending items in rows 0 to 5, then income items from row
		// 6.
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("지출 외식비  0  100,000", row(list, 0, ITEM, false));
		assertEquals("지출 교통비  55,000  0", row(list, 1, ITEM, false));
		assertEquals("수입 월급  0  0", row(list, 6, ITEM, false));
		assertEquals(Color.rgb(204, 61, 61), color(list, 0, R.id.item_name));
		assertEquals(Color.rgb(85, 134, 235), color(list, 6, R.id.item_name));

		// btnIn opens Item_create, which adds a 지출 item; btnOut opens Item_create2, which adds a
		// 수입 item.
		Item_create out = (Item_create) clickAndFollow(items, R.id.btnIn);
		setText(out, R.id.editNum, "7");
		setText(out, R.id.editItem, "간식비");
		setText(out, R.id.editAmount, "3000");
		setText(out, R.id.editAim, "50000");
		click(out, R.id.btnSave);
		Item_create2 in = (Item_create2) clickAndFollow(items, R.id.btnOut);
		setText(in, R.id.editItem, "상여금");
		click(in, R.id.btnSave);
		resume(items);
		list = (ListView) items.findViewById(R.id.listView);
		// The new 지출 item, with num 7, lands at row 6, ahead of the income items.
		assertEquals("지출 간식비  3,000  50,000", row(list, 6, ITEM, false));
		// The income item saved with only a name gets num 1 and null amount and note3. note3 holds
		// the aim, as the edit test shows.
		assertEquals("7 지출 간식비 3000 50000; 1 수입 상여금 null null",
				all("select num,ttype,item_name,amount,note3 from item_info where _id>9"));

		row(list, 1, ITEM, true);
		row(list, 6, ITEM, true);
		click(items, R.id.btnDel);
		// BUTTON_POSITIVE cancels, so all 11 rows stay. BUTTON_NEGATIVE deletes the two checked
		// rows, leaving 9.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("11", all("select count(*) from item_info"));
		click(items, R.id.btnDel);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("9", all("select count(*) from item_info"));
		assertEquals("", all("select * from item_info where item_name in ('교통비','간식비')"));

		// Checking every row and confirming empties item_info, and the list shows zero rows.
		for (int i = 0; i < 9; i++) row(list, i, ITEM, true);
		click(items, R.id.btnDel);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("0", all("select count(*) from item_info"));
		assertEquals(0, list.getCount());
	}

	@Test
	public void editingAnItemRenamesItsEntries() {
		Activity launcher = fresh();
		addEntry("2026.11.01", "지출", "외식비", 9000);
		addEntry("2026.11.02", "수입", "용돈", 9000);
		Item_list items = (Item_list) clickAndFollow(follow(launcher), R.id.btnItem);

		clickItem(items, R.id.listView, 0);
		// Tapping an item row starts a screen that in turn starts Item_edit, hence the double
		// follow. The form shows num, name, amount and aim as plain numbers.
		Item_edit edit = (Item_edit) follow(follow(items));
		assertEquals("1 외식비 0 100000", text(edit, R.id.editNum) + " " + text(edit, R.id.editItem) + " "
				+ text(edit, R.id.editAmount) + " " + text(edit, R.id.editAim));
		setText(edit, R.id.editItem, "식비");
		setText(edit, R.id.editAim, "150000");
		click(edit, R.id.btnSave);
		// The save writes the new name to item 1 and the new aim to note3.
		assertEquals("1 식비 0 150000", all("select num,item_name,amount,note3 from item_info where _id=1"));

		// Row 8 is the income item 용돈, which opens in Item_edit2.
		clickItem(items, R.id.listView, 8);
		Item_edit2 edit2 = (Item_edit2) follow(follow(items));
		assertEquals("용돈", text(edit2, R.id.editItem));
		setText(edit2, R.id.editItem, "세뱃돈");
		click(edit2, R.id.btnSave);
		// Renaming an item also renames the spend_info entries that used the old name, for
		// spending and income alike.
		assertEquals("식비; 세뱃돈", all("select item_name from spend_info order by _id"));
	}

	private Menu1 menu() {
		return (Menu1) clickAndFollow(startApp(), R.id.btnMenu);
	}

	@Test
	public void menuOpensItsScreens() {
		Menu1 menu = menu();
		// The buttons and the screens they must start are paired by index.
		int[] buttons = { R.id.btnPass, R.id.btnHoliday, R.id.btnDelete, R.id.btnAppTest, R.id.btnAppShare, R.id.btnAppLink2 };
		Class<?>[] screens = { Pass_create.class, Holiday_list.class, Data_delete.class, App_test.class, App_share.class, App_link2.class };
		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			assertStarted(menu, screens[i]);
		}
		click(menu, R.id.btnBackup);
		press(AlertDialog.BUTTON_POSITIVE);
		// Backup and restore ask first: BUTTON_POSITIVE starts nothing, and BUTTON_NEGATIVE starts
		// DbBackup or DbRestore.
		assertNull(shadowOf(menu).getNextStartedActivity());
		click(menu, R.id.btnBackup);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertStarted(menu, DbBackup.class);
		click(menu, R.id.btnRestore);
		press(AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(menu).getNextStartedActivity());
		click(menu, R.id.btnRestore);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertStarted(menu, DbRestore.class);
	}

	/** Taps a radio button only if it is laid out wide enough to be seen and tapped. */
	private void tapRadio(Activity a, int id) {
		// A zero width means the button is laid out but cannot be seen, so a tap on it would not
		// match anything a user can do.
		assertTrue("radio button has no width", a.findViewById(id).getWidth() > 0);
		click(a, id);
	}

	@Test
	public void passwordLockOnAndOff() {
		Pass_create pass = (Pass_create) clickAndFollow(menu(), R.id.btnPass);
		tapRadio(pass, R.id.radio2);
		click(pass, R.id.btnCreate);
		assertEquals("비밀번호를 입력해 주세요", ShadowToast.getTextOfLatestToast());
		// Choosing the lock (radio2) with no password only toasts and leaves yesno at XX, lock
		// off.
		assertEquals("XX", all("select yesno from pass_info where _id=1"));

		pass = start(Pass_create.class, null);
		tapRadio(pass, R.id.radio2);
		setText(pass, R.id.editPass, "4321");
		click(pass, R.id.btnCreate);
		// Confirming with BUTTON_NEGATIVE saves 4321 with yesno OO and finishes the screen. The
		// launcher then opens Login2, and the right password leads on to Main_cal.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(pass.isFinishing());
		assertEquals("4321 OO", all("select pass_num,yesno from pass_info where _id=1"));
		Login2 login = (Login2) follow(start(Login_main.class, null));
		setText(login, R.id.pass, "4321");
		click(login, R.id.loginBtn);
		assertTrue(follow(login) instanceof Main_cal);

		pass = start(Pass_create.class, null);
		// radio1 turns the lock off again, after which the launcher goes straight to Main_cal.
		tapRadio(pass, R.id.radio1);
		click(pass, R.id.btnCreate);
		assertEquals("XX", all("select yesno from pass_info where _id=1"));
		assertTrue(follow(start(Login_main.class, null)) instanceof Main_cal);
	}

	private static final int[] HOLIDAY = { R.id.cate, R.id.ddate, R.id.title, R.id.note };

	private void select(Spinner spinner, String value) {
		// Looks for an item with exactly this text, e.g. 12 or 09 as %02d gives. If none matches,
		// the selection is left unchanged.
		for (int i = spinner.getAdapter().getCount() - 1; i >= 0; i--) {
			if (value.equals(spinner.getAdapter().getItem(i))) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
	}

	/**
	 * Fills and saves a holiday form: the radio picks the calendar kind (radio1 stores 양력, as
	 * checked below), the spinners take month and day by text, and thisYear sets the check box.
	 */
	private void fillHoliday(Activity a, int radio, int mon, int day, String title, boolean thisYear) {
		tapRadio(a, radio);
		select((Spinner) a.findViewById(R.id.editMon), String.format("%02d", mon));
		select((Spinner) a.findViewById(R.id.editDay), String.format("%02d", day));
		setText(a, R.id.editTitle, title);
		((CheckBox) a.findViewById(R.id.checkstate)).setChecked(thisYear);
		click(a, R.id.btnSave);
	}

	@Test
	public void holidaysAreAddedEditedDeletedAndShown() {
		Holiday_list holidays = (Holiday_list) clickAndFollow(menu(), R.id.btnHoliday);
		ListView list = (ListView) holidays.findViewById(R.id.listView);
		// A fresh install lists 15 holidays. 양력 rows are drawn blue and 음력 rows red.
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("양력 01.01 신정 ", row(list, 0, HOLIDAY, false));
		assertEquals("음력 01.01 설날 ", row(list, 1, HOLIDAY, false));
		assertEquals(Color.rgb(67, 116, 217), color(list, 0, R.id.cate));
		assertEquals(Color.rgb(204, 61, 61), color(list, 1, R.id.cate));

		Holiday_create create = (Holiday_create) clickAndFollow(holidays, R.id.btnCreate);
		fillHoliday(create, R.id.radio1, 12, 11, "창립일", true);
		assertTrue(create.isFinishing());
		int year = Calendar.getInstance().get(Calendar.YEAR);
		resume(holidays);
		list = (ListView) holidays.findViewById(R.id.listView);
		// The new holiday is row 13, and its note shows the current year because the box was
		// checked.
		assertEquals("양력 12.11 창립일 *" + year + "년도 적용", row(list, 13, HOLIDAY, false));

		clickItem(holidays, R.id.listView, 13);
		Holiday_edit edit = (Holiday_edit) follow(holidays);
		assertEquals("창립일", text(edit, R.id.editTitle));
		assertTrue(((CheckBox) edit.findViewById(R.id.checkstate)).isChecked());
		fillHoliday(edit, R.id.radio1, 12, 10, "기념일", false);
		// With the box unchecked, note is stored as null. _id 16 follows the 15 preset rows; month
		// and day are kept both separately and as ddate mm.dd.
		assertEquals("양력 12 10 12.10 기념일 null", all("select cate,mmon,dday,ddate,title,note from holiday2_info where _id=16"));

		Main_cal cal = start(Main_cal.class, null);
		CalendarTest.showMonth(cal, 2026, 12);
		// A freshly started calendar shows the edited holiday's title on 2026.12.10.
		assertEquals("10(기념일)", CalendarTest.cell(cal, position(2026, 12, 10)));

		resume(holidays);
		list = (ListView) holidays.findViewById(R.id.listView);
		row(list, 0, HOLIDAY, true);
		click(holidays, R.id.btnDel);
		press(AlertDialog.BUTTON_NEGATIVE);
		// Deleting the checked first row (신정) with BUTTON_NEGATIVE leaves 15 of the 16 rows.
		assertEquals("15", all("select count(*) from holiday2_info"));
		assertEquals("", all("select * from holiday2_info where title='신정'"));
	}

	@Test
	public void deleteEntriesOfAMonth() {
		Activity launcher = fresh();
		addEntry("2025.03.01", "지출", "외식비", 1);
		addEntry("2025.03.31", "수입", "용돈", 2);
		addEntry("2025.04.01", "지출", "외식비", 3);
		addEntry("2024.03.05", "지출", "외식비", 4);
		Menu1 menu = (Menu1) clickAndFollow(follow(launcher), R.id.btnMenu);
		Data_delete delete = (Data_delete) clickAndFollow(menu, R.id.btnDelete);
		// Only entries dated within 2025.03 are deleted. The same month of 2024 and April 2025
		// stay, and BUTTON_POSITIVE deletes nothing.
		setText(delete, R.id.deleteData, "2025.03");
		click(delete, R.id.deleteDataBTN);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("4", all("select count(*) from spend_info"));
		click(delete, R.id.deleteDataBTN);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(delete.isFinishing());
		assertEquals("2025.04.01; 2024.03.05", all("select ddate from spend_info order by _id"));
		click(delete, R.id.backUpBTN);
		assertStarted(delete, DbBackup.class);
	}

	@Test
	public void backupAndRestore() {
		Activity launcher = fresh();
		Menu1 menu = (Menu1) clickAndFollow(follow(launcher), R.id.btnMenu);
		click(menu, R.id.btnRestore);
		press(AlertDialog.BUTTON_NEGATIVE);
		addEntry("2026.11.01", "지출", "외식비", 1);
		// With no backup file yet, DbRestore finishes with toast_restore_0 and the one entry is
		// still there.
		assertTrue(follow(menu).isFinishing());
		assertEquals(menu.getString(R.string.toast_restore_0), ShadowToast.getTextOfLatestToast());
		assertEquals("1", all("select count(*) from spend_info"));

		click(menu, R.id.btnBackup);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(follow(menu).isFinishing());
		assertEquals(menu.getString(R.string.toast_backup_1), ShadowToast.getTextOfLatestToast());
		// Backup writes spending_backup.db into the app's external files directory.
		assertTrue(new File(menu.getExternalFilesDir(null), "spending_backup.db").isFile());

		addEntry("2026.11.02", "지출", "외식비", 2);
		// The test's handle is closed here, and db() reopens it for the check below. After
		// restoring, only the backed-up 2026.11.01 entry remains and 2026.11.02 is gone.
		db().close();
		click(menu, R.id.btnRestore);
		press(AlertDialog.BUTTON_NEGATIVE);
		follow(menu);
		assertEquals(menu.getString(R.string.toast_restore_1), ShadowToast.getTextOfLatestToast());
		assertEquals("2026.11.01", all("select ddate from spend_info"));
	}

	@Test
	public void shareAndStoreLinks() {
		Menu1 menu = menu();
		// App_share starts a chooser that wraps an ACTION_SEND text/plain intent, whose text
		// begins with the app name followed by 앱을.
		Intent chooser = shadowOf(clickAndFollow(menu, R.id.btnAppShare)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(menu.getString(R.string.app_name) + " 앱을"));

		// App_test opens a market: details URI and App_link2 the web store page, both with
		// ACTION_VIEW.
		Intent market = shadowOf(clickAndFollow(menu, R.id.btnAppTest)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=lee.hyun.myspending", market.getAction() + " " + market.getData());
		Intent web = shadowOf(clickAndFollow(menu, R.id.btnAppLink2)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=lee.hyun.myspending",
				web.getAction() + " " + web.getData());
	}
}
