/*
 * Adds one row to holiday2_info from a form. Two spinners give a zero-padded month and day, a
 * radio group gives the category and a text field the title. The spinner listeners keep the latest
 * choices in mmon and dday, and the save button combines them into ddate and inserts the row. The
 * database opens in onCreate and stays open until onDestroy, so the save handler uses that same
 * connection.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;

public class Holiday_create extends Activity {

	private static final String TABLE = "holiday2_info";
	Button btnSave = null;
	Button btnCancel = null;
	EditText editTitle = null;
	SQLiteDatabase db = null;

	String mmon = null;
	String dday = null;
	Spinner combo11;
	Spinner combo22;
	/**
	 * data11 and data22 are the lists behind adapter11 and adapter22; filling them and notifying
	 * the adapter is what changes the spinner contents.
	 */
	ArrayList<String> data11;
	ArrayList<String> data22;

	ArrayAdapter<String> adapter11;
	ArrayAdapter<String> adapter22;

	/**
	 * Current calendar year, stored in the note column only when the checkbox is ticked.
	 */
	int year;
	CheckBox ch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_create);

		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		editTitle = (EditText) findViewById(R.id.editTitle);
		ch = (CheckBox) findViewById(R.id.checkstate);

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);

		db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE, null);

		// 달력 스피너 만들기
		data11 = new ArrayList<String>();
		adapter11 = new ArrayAdapter<String>(this, R.layout.time_spinner, data11);
		combo11 = (Spinner) findViewById(R.id.editMon);
		// getMon uses both adapter11 and combo11, so it must run after they are assigned above.
		getMon();
		// 콤보 박스 선택 처리
		combo11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// 아이템이 선택됬을 때 전달된 메세지를 받는다.
			@Override
			public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {

				mmon = (String) combo11.getSelectedItem();

			}

			// 아이템이 선택되지 않았을 때
			@Override
			public void onNothingSelected(AdapterView<?> av) {
				// 어댑터뷰가 선택되지 않을때, 디폴트 선택값을 만들수 있다.
			}

		});
		
		// 달력 스피너 만들기
		data22 = new ArrayList<String>();
		adapter22 = new ArrayAdapter<String>(this, R.layout.time_spinner, data22);
		combo22 = (Spinner) findViewById(R.id.editDay);
		getDay();
		// 콤보 박스 선택 처리
		combo22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// 아이템이 선택됬을 때 전달된 메세지를 받는다.
			@Override
			public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {

				dday = (String) combo22.getSelectedItem();

			}

			// 아이템이 선택되지 않았을 때
			@Override
			public void onNothingSelected(AdapterView<?> av) {
				// 어댑터뷰가 선택되지 않을때, 디폴트 선택값을 만들수 있다.
			}

		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
				int id = rg.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(id);
				// A radio button must be checked; with none, getCheckedRadioButtonId returns -1
				// and rb is null.
				String cate = rb.getText().toString();

				// Month and day join with a dot, e.g. month 03 and day 07 give 03.07; a spinner
				// that has not reported a selection leaves its part as null.
				String ddate = mmon + "." + dday;

				String title = editTitle.getText().toString();

				ContentValues values = new ContentValues();
				
				// The two branches differ only in the note column; an unchecked box leaves note
				// out of the insert.
				if(ch.isChecked()){
					
					values.put("cate", cate);
					values.put("mmon", mmon);
					values.put("dday", dday);
					values.put("ddate", ddate);
					values.put("title", title);
					values.put("note", year);

					long aid = db.insert(TABLE, null, values);
					if (aid == -1)
						Log.e(getLocalClassName(), "db insert - error occurred");
					
				} else {
					values.put("cate", cate);
					values.put("mmon", mmon);
					values.put("dday", dday);
					values.put("ddate", ddate);
					values.put("title", title);

					long aid = db.insert(TABLE, null, values);
					// An insert failure is only logged; the activity still finishes, so the user
					// sees no error.
					if (aid == -1)
						Log.e(getLocalClassName(), "db insert - error occurred");
				}

				finish();

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void getMon() {

		String mm;
		data11.clear();

		// The loop runs from 1 to 12, padding single digits with a leading 0 so every value is two
		// characters and the text order matches the numeric order.
		for (int i = 1; i < 13; i++) {
			if (i < 10) {
				mm = "0" + Integer.toString(i);
			} else {
				mm = Integer.toString(i);
			}
			data11.add(mm);
		}

		// 콤보 박스에 어댑터 설정
		adapter11.notifyDataSetChanged();
		combo11.setAdapter(adapter11);

	}
	
	private void getDay() {

		String dd;
		data22.clear();

		// Every month offers days 01 to 31; nothing ties the day to the chosen month.
		for (int k = 1; k < 32; k++) {
			if (k < 10) {
				dd = "0" + Integer.toString(k);
			} else {
				dd = Integer.toString(k);
			}
			data22.add(dd);
		}

		adapter22.notifyDataSetChanged();
		combo22.setAdapter(adapter22);

	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate.
		db.close();
		super.onDestroy();
	}
}
