/*
 * Edits one row of holiday2_info, chosen by the row id passed in the "idd" extra. onCreate opens
 * spending.db. loadUserData then reads the row into the title field, the radio group, the checkbox
 * and the mmon/dday fields. Only after that are the month and day spinners filled, because their
 * lists start with those stored values. The spinner listeners keep mmon and dday in step with the
 * selection, and Save writes everything back before closing the screen.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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

public class Holiday_edit extends Activity {
	/**
	 * Row id parsed from the "idd" extra; both the SELECT and the UPDATE are keyed on it.
	 */
	private int	_id = 0;
	Button btnSave= null;
	Button btnCancel= null;
	EditText editTitle= null;
	SQLiteDatabase	db = null;
	Spinner combo11;
	Spinner combo22;
	ArrayList<String> data11 ;
	ArrayList<String> data22 ;
	ArrayAdapter<String> adapter11;
	ArrayAdapter<String> adapter22;
	/**
	 * Month and day as two-digit text. They are loaded from the row, replaced by each spinner
	 * selection, and joined into ddate on save.
	 */
	String mmon = null;
	String dday = null;
	CheckBox ch = null;
	int year;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_edit);
		
		btnSave = (Button)findViewById(R.id.btnSave);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		editTitle = (EditText)findViewById(R.id.editTitle);
		ch = (CheckBox)findViewById(R.id.checkstate);

		// 이번년도 구해오기 위해
		Calendar cal = Calendar.getInstance();
		// Saved as note when the checkbox is ticked, which ties the entry to the current year.
		year = cal.get(Calendar.YEAR);
		
		db = openOrCreateDatabase("spending.db", MODE_PRIVATE, null);
		
		// Must run after the views and db above are set and before getMon/getDay, which put the
		// loaded mmon and dday at the head of their lists.
		loadUserData();

		data11 = new ArrayList<String>();
		adapter11 = new ArrayAdapter<String>(this, R.layout.time_spinner, data11);
		combo11 = (Spinner) findViewById(R.id.editMon);
		getMon();
		combo11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> av, View v, int pos,long id) {
				Holiday_edit.this.mmon = (String) combo11.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> av) {}
		});
		
		data22 = new ArrayList<String>();
		adapter22 = new ArrayAdapter<String>( this, R.layout.time_spinner, data22);
		combo22 = (Spinner) findViewById(R.id.editDay);
		getDay();
		combo22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> av, View v, int pos,long id) {
				Holiday_edit.this.dday = (String) combo22.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> av) {}
		});
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
				int id = rg.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(id);
				
				String cate = rb.getText().toString();
				// For example, month "03" and day "15" give ddate "03.15", the value Holiday_list
				// sorts by.
				String ddate = mmon + "." + dday;
				String title = editTitle.getText().toString();
				String query;
				Object[] args;
				// When ticked, note becomes the current year as text and is bound as the sixth
				// argument. When unticked, note is set to NULL in the SQL itself, so only five
				// arguments are bound.
				if (ch.isChecked()){
					query = "UPDATE holiday2_info"
							+ " SET cate = ?"
							+ ",mmon = ?"
							+ ",dday = ?"
							+ ", ddate = ?"
							+ ",title = ?"
							+ ",note = ?"
							+ " WHERE _id = " + _id;
					args = new Object[]{cate, mmon, dday, ddate, title, String.valueOf(year)};}
				else {
					query = "UPDATE holiday2_info"
							+ " SET cate = ?"
							+ ",mmon = ?"
							+ ",dday = ?"
							+ ", ddate = ?"
							+ ",title = ?"
							+ ",note=NULL WHERE _id = " + _id;
					args = new Object[]{cate, mmon, dday, ddate, title};}
				db.execSQL(query, args);
				db.close();
				finish();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {finish();}});
	}

	// holiday2_info에서 가져온 구분, 월, 일, 제목, 적용년도를 화면에 넣기
	private void loadUserData() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		String idd = extras.getString("idd");
		_id = Integer.parseInt(idd);
		String query = "SELECT * FROM holiday2_info WHERE _id = " + _id;
		String cate = "";
		String title= "";
		String note = null;
		RadioButton rb1 = (RadioButton)findViewById(R.id.radio1);
		RadioButton rb2 = (RadioButton)findViewById(R.id.radio2);
		Cursor c = db.rawQuery(query, null);
		// At most one row matches the id. If none does, cate and title stay empty, mmon, dday and
		// note stay null, and neither radio button is set.
		if(c.moveToNext()){
			int cate_idx= c.getColumnIndex("cate");
			cate	= c.getString(cate_idx);
			int mm_idx= c.getColumnIndex("mmon");
			mmon	= c.getString(mm_idx);
			int dd_idx= c.getColumnIndex("dday");
			dday	= c.getString(dd_idx);
			int title_idx= c.getColumnIndex("title");
			title	= c.getString(title_idx);
			int note_idx= c.getColumnIndex("note");
			note	= c.getString(note_idx);
		}
		c.close();
		// The first radio button matches the stored value 양력 and the second matches 음력; any other
		// value leaves both as laid out.
		if (cate.equals("양력")){ rb1.setChecked(true);}
		else if (cate.equals("음력")){ rb2.setChecked(true);}
		if (note != null){ch.setChecked(true);}
		else {ch.setChecked(false);}
		editTitle.setText(title);
	}

	// 콤보박스에 들어갈 월 자료 추가하기
	private void getMon() {
		data11.clear();
		// The stored month goes first, so the spinner shows it at index 0 by default. The months
		// 01 to 12 follow, zero-padded to two digits.
		data11.add(mmon);
		for(int i=1;i<13;i++){
			String mm ;
			if (i < 10) {mm = "0"+Integer.toString(i);}
			else {mm = Integer.toString(i);}
			data11.add(mm);
		}
		adapter11.notifyDataSetChanged();
		combo11.setAdapter(adapter11);
	}

	// 콤보박스에 들어갈 일 자료 추가하기
	private void getDay() {
		data22.clear();
		// Same layout as the month list: the stored day first, then 01 to 31.
		data22.add(dday);
		for(int k=1 ; k<32;k++){
			String dd ;
			if(k < 10){dd = "0"+Integer.toString(k);}
			else {dd = Integer.toString(k);}
			data22.add(dd);
		}
		adapter22.notifyDataSetChanged();
		combo22.setAdapter(adapter22);
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
