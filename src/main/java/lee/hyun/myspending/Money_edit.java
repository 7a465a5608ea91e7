/*
 * Edits or deletes one spend_info row in spending.db, picked by the "id" extra. onCreate opens the
 * database into the shared db field, then loadUserData fills the form and sets _id and ttype. The
 * save and delete handlers later write to that same row and finish the screen. The ttype read at
 * load decides which item_info names the item picker offers. The date picker is a month-grid
 * dialog whose tapped day is written into the date label that save reads.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Money_edit extends Activity {

	/**
	 * Row key, set by loadUserData before any button can be pressed; both the UPDATE and the
	 * DELETE target only this row.
	 */
	private int _id = 0;
	Button btnDel = null;
	Button btnSave = null;
	Button btnCancel = null;
	Button btnChoiceDate = null;
	Button choiceItemBtn = null;

	TextView textDate = null;
	TextView textType = null;
	TextView textItem = null;
	EditText editAmount = null;
	EditText editNote = null;

	ArrayList<String> data2;
	/**
	 * Type of the loaded row, read again by DialogSelectOption; stays null if no row matched the
	 * id.
	 */
	String ttype = null;

	SQLiteDatabase db = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_edit);

		btnDel = (Button) findViewById(R.id.btnDel);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnChoiceDate = (Button) findViewById(R.id.choiceDateBtn);
		choiceItemBtn = (Button) findViewById(R.id.choiceItemBtn);

		textDate = (TextView) findViewById(R.id.viewDate);
		textType = (TextView) findViewById(R.id.viewType);
		textItem = (TextView) findViewById(R.id.viewItem);
		editAmount = (EditText) findViewById(R.id.viewAmount);
		editNote = (EditText) findViewById(R.id.viewNote);

		data2 = new ArrayList<String>();

		// Must be opened before loadUserData, which queries through it.
		db = this.openOrCreateDatabase("spending.db", MODE_PRIVATE, null);

		loadUserData();

		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Money_edit.this);
				builder.setMessage("삭제 하시겠습니까?");
				// The positive button, labelled as cancel, only dismisses; the negative button,
				// labelled as confirm, runs the delete.
				builder.setPositiveButton("취소",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.setNegativeButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// _id is an int, so the concatenation always yields a plain
								// numeric literal.
								String query = "DELETE FROM spend_info WHERE _id= "
										+ _id;
								db.execSQL(query);
								db.close();
								finish();
							}
						});
				builder.show();
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ddate = textDate.getText().toString();
				String item = textItem.getText().toString();

				String ppp = editAmount.getText().toString();
				int amount = 0;
				// An empty field saves as 0. A value past int range is not saved: a message
				// shows and the form stays open.
				if (ppp != null && !ppp.equals("")) {
					try {
						amount = Integer.parseInt(ppp);
					} catch (NumberFormatException e) {
						Toast.makeText(Money_edit.this, "금액이 너무 큽니다", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The ',' flag groups thousands and the space flag pads a positive number with a
				// leading space, e.g. 1234567 becomes " 1,234,567"; Money_list displays this
				// s_amount column, not amount.
				String s_amount = String.format("%, d", amount);
				String note1 = editNote.getText().toString();
				// The five values are bound to the placeholders in order; only _id is concatenated
				// into the text.
				String query = "UPDATE spend_info SET ddate = ?, item_name = ?, amount = ?, s_amount = ?, note1 = ?"
						+ " WHERE _id = " + _id;
				db.execSQL(query, new Object[] { ddate, item,
						Integer.toString(amount), s_amount, note1 });
				db.close();

				finish();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnChoiceDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogSelectDate();
			}
		});

		choiceItemBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogSelectOption();
			}
		});

	}

	private void loadUserData() {
		// The id arrives as a string, e.g. "42" from Money_list, and is parsed to an int here.
		String id = this.getIntent().getExtras().getString("id");
		_id = Integer.parseInt(id);

		String query = "SELECT * FROM spend_info WHERE _id = " + _id;
		Cursor c = db.rawQuery(query, null);

		String ddate = "";
		String item = "";
		String amount = "";
		String note1 = "";

		// Only the first matching row is read; if none matches, every field keeps its empty
		// string.
		if (c.moveToNext()) {
			int ddate_idx = c.getColumnIndex("ddate");
			ddate = c.getString(ddate_idx);

			int ttype_idx = c.getColumnIndex("ttype");
			ttype = c.getString(ttype_idx);

			int item_idx = c.getColumnIndex("item_name");
			item = c.getString(item_idx);

			int amount_idx = c.getColumnIndex("amount");
			amount = c.getString(amount_idx);

			int note1_idx = c.getColumnIndex("note1");
			note1 = c.getString(note1_idx);

		}
		c.close();

		textDate.setText(ddate);
		textType.setText(ttype);
		textItem.setText(item);
		editAmount.setText(amount);
		editNote.setText(note1);
	}

	private void DialogSelectOption() {
		data2.clear();
		String Q_GET_LIST2;
		// Items of the row's own type are offered; any ttype other than the expense label lists
		// the income items.
		if (ttype.equals("지출")) {
			Q_GET_LIST2 = "SELECT * from item_info WHERE ttype='지출'";
		} else {
			Q_GET_LIST2 = "SELECT * from item_info WHERE ttype='수입'";
		}
		Cursor mCursor2 = db.rawQuery(Q_GET_LIST2, null);
		mCursor2.moveToFirst();
		while (!mCursor2.isAfterLast()) {
			data2.add(mCursor2.getString(mCursor2.getColumnIndex("item_name")));
			mCursor2.moveToNext();
		}
		mCursor2.close();

		// The array keeps the cursor order, so whichButton indexes straight into it.
		final String items[] = data2.toArray(new String[data2.size()]);
		AlertDialog.Builder ab = new AlertDialog.Builder(Money_edit.this);
		ab.setCancelable(true);
		ab.setTitle("선택");
		ab.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				textItem.setText(items[whichButton]);
				dialog.cancel();
			}
		});
		ab.show();
	}

	/* 사용자 정의 다이어리 달력 */
	Dialog dlg1;
	ArrayList<String> mItems1;
	ArrayAdapter<String> adapter11;
	TextView today1;
	GridView gird1;

	/**
	 * year and mon are the month being shown while paging, with mon running from 1 to 12;
	 * fillDate1 copies them into yyear and mmon for the day-click listener.
	 */
	int year, mon, mmon, yyear;

	public void DialogSelectDate() {
		dlg1 = new Dialog(Money_edit.this);
		dlg1.setContentView(R.layout.diary_cal_main2);
		dlg1.setTitle("날짜 선택");
		dlg1.show();

		today1 = (TextView) dlg1.findViewById(R.id.today);
		mItems1 = new ArrayList<String>();
		adapter11 = new ArrayAdapter<String>(this, R.layout.simple_list_item_1,
				mItems1);
		gird1 = (GridView) dlg1.findViewById(R.id.grid1);
		gird1.setAdapter(adapter11);

		// The picker always opens on the current month; Calendar.MONTH is 0-based, hence the +1.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		mon = cal.get(Calendar.MONTH) + 1;

		fillDate1(year, mon);

		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paging back from month 1 wraps to month 12 of the previous year.
				mon--;
				if (mon <= 0) {
					year--;
					mon = 12;
				}
				fillDate1(year, mon);
			}
		});

		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paging forward from month 12 wraps to month 1 of the next year.
				mon++;
				if (mon > 12) {
					mon = 1;
					year++;
				}
				fillDate1(year, mon);
			}
		});
	}

	public void fillDate1(int year, int mon) {
		mItems1.clear();
		today1.setText(year + "." + mon);

		// This Date constructor takes the year minus 1900 and a 0-based month; getDay returns the
		// weekday with Sunday as 0, so that many blank cells come before day 1.
		Date current = new Date(year - 1900, mon - 1, 1);

		int day = current.getDay();
		int i;
		for (i = 0; i < day; ++i) {
			mItems1.add("");
		}

		// Day 32 rolls over into the next month, so the days in this month are 32 minus the
		// resulting day; for a 30-day month, day 32 becomes day 2 and last is 30.
		current.setDate(32);
		int last = 32 - current.getDate();
		for (i = 1; i <= last; ++i) {
			mItems1.add(i + "");
		}
		adapter11.notifyDataSetChanged();

		// Captured here so the listener uses the month now displayed, which paging later changes.
		yyear = year;
		mmon = mon;

		gird1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String sdd = mItems1.get(position);
				// Blank padding cells show a message and keep the dialog open.
				if (!sdd.equals("")) {
					int sday = Integer.parseInt(sdd);
					// Month and day are zero-padded to two digits, e.g. month 3 and day 7 give
					// ".03.07" after the year.
					if (mmon < 10 && sday < 10) {
						textDate.setText(Integer.toString(yyear) + ".0"
								+ Integer.toString(mmon) + ".0"
								+ Integer.toString(sday));
					} else if (mmon < 10 && sday >= 10) {
						textDate.setText(Integer.toString(yyear) + ".0"
								+ Integer.toString(mmon) + "."
								+ Integer.toString(sday));
					} else if (mmon >= 10 && sday < 10) {
						textDate.setText(Integer.toString(yyear) + "."
								+ Integer.toString(mmon) + ".0"
								+ Integer.toString(sday));
					} else if (mmon >= 10 && sday >= 10) {
						textDate.setText(Integer.toString(yyear) + "."
								+ Integer.toString(mmon) + "."
								+ Integer.toString(sday));
					}
					dlg1.dismiss();
				} else {
					Toast.makeText(Money_edit.this, R.string.day_no,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Releases the connection opened in onCreate.
		db.close();
		super.onDestroy();
	}
}
