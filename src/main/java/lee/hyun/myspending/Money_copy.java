/*
 * Copies one day's spend_info rows onto any days the user picks in a chosen month. The screen
 * lists the month's days as checkable rows, and the previous and next buttons move year and mon
 * and rebuild that list. The copy button reads every row whose ddate equals the "ddate" extra of
 * the starting intent, then inserts a copy with a new ddate for each checked day. After that the
 * database is closed and the activity finishes.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class Money_copy extends Activity{
	
	private final static String TABLE = "spend_info";
	/**
	 * mon is 1-based (1 to 12), and the two header buttons and the copy handler share it along
	 * with year.
	 */
	int year, mon;
	TextView today;
	ListView listView = null;
	ArrayList<String> data;
	ArrayAdapter<String> adapter;
	
	Button copyBTN = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_copy);
		
		/*****************만들 창의 크기가 메인 윈도우 크기의 가로 70%, 세로 80%*****************/
		int screen_width = getResources().getDisplayMetrics().widthPixels;
		int screen_height = getResources().getDisplayMetrics().heightPixels;
		int new_window_width = screen_width*70/100;
	    int new_window_height = screen_height*80/100;
	    
	    ViewGroup.LayoutParams layout = getWindow().getAttributes();
	    layout.width = Math.max(layout.width, new_window_width);
	    layout.height = Math.max(layout.height, new_window_height);
	    getWindow().setAttributes((WindowManager.LayoutParams) layout);
	    /*****************헤더 부분과 관련된 버튼을 정의*****************/
		Button btnPre = (Button) findViewById(R.id.pre);
		Button btnNext = (Button) findViewById(R.id.next);
		copyBTN = (Button) findViewById(R.id.copyBTN);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<String>();
		// The adapter wraps data itself, so getDbData refills data and notifies the adapter
		// instead of building a new adapter.
		adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_multiple_choice, data);	//어댑터 생성
		today = (TextView) findViewById(R.id.today);
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to keep mon in the 1 to 12 range.
		mon = cal.get(Calendar.MONTH)+1;
		fillDate(year, mon);
		getDbData(year, mon);
		/*****************헤더 부분과 관련된 버튼 이벤트를 정의*****************/
		btnPre.setOnClickListener(new View.OnClickListener() {			//이전 버튼 클릭 시 이벤트
			@Override
			public void onClick(View v) {
				mon--;
				// Stepping back from January, where mon becomes 0, wraps to December of the
				// previous year.
				if(mon <= 0) {
					year--;
					mon = 12;
				}
				fillDate(year, mon);
				getDbData(year, mon);			
			}
		}) ;
		
		btnNext.setOnClickListener(new View.OnClickListener() {			//다음 버튼 클릭 시 이벤트
			@Override
			public void onClick(View v) {
				mon++;
				if(mon > 12) {
					mon = 1;
					year++;
				}
				fillDate(year, mon);
				getDbData(year, mon);							//다음달 자료 호출
			}
		}) ;
		
		copyBTN.setOnClickListener(new View.OnClickListener() {			//복사버튼 클릭 시 이벤트
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
		        String ddate = intent.getStringExtra("ddate");
		        
		        String query, ttype, item_name, amount, s_amount, note;
		        SQLiteDatabase db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE, null);
				String year_mon = null;
				String dddate = null, dday = null;
				// mon is zero-padded to two digits, so mon 3 gives the year followed by ".03" and
				// mon 11 gives the year followed by ".11".
				if(mon<10)
					year_mon = Integer.toString(year)+".0"+ Integer.toString(mon);
				else
					year_mon = year+"."+ mon;
				
				// Checked positions line up with indexes in data because the list shows exactly
				// that list, where position 0 is day "01".
				SparseBooleanArray booleans = listView.getCheckedItemPositions();
				for(int i=0;i<data.size(); i++) {
					
					if(booleans.get(i)) {					//체크가 되어 있다면 
						dday = data.get(i);
						// For example, with mon 3 and checked day "07", dddate is the year
						// followed by ".03.07".
						dddate = year_mon+"."+ dday;		//날짜를 이어붙인다
						query = "SELECT * FROM " +TABLE+" where ddate=? order by ttype asc"; //데이터 검색
						// The query always looks up the source day from the intent, not the
						// checked day, so the same rows are read again for each checked day.
						Cursor mCursor = db.rawQuery(query, new String[] { String.valueOf(ddate) }); 
						// One ContentValues object is reused for every row, and all six keys are
						// overwritten before each insert, so nothing carries over from the
						// previous row.
						ContentValues values1 = new ContentValues();
						
						while(mCursor.moveToNext()){			
							ttype = mCursor.getString(mCursor.getColumnIndex("ttype"));
							item_name = mCursor.getString(mCursor.getColumnIndex("item_name"));
							amount = mCursor.getString(mCursor.getColumnIndex("amount"));
							s_amount = mCursor.getString(mCursor.getColumnIndex("s_amount"));
							note = mCursor.getString(mCursor.getColumnIndex("note1"));
							values1.put("ddate" , dddate);
							values1.put("ttype" , ttype);
							values1.put("item_name" , item_name);
							values1.put("amount" , amount);							
							values1.put("s_amount" , s_amount);
							values1.put("note1" , note);							
							
							// insert returns -1 on failure; the error is logged and the loop goes
							// on with the remaining rows.
							if(db.insert(TABLE, null, values1) == -1) {
								Log.e(getLocalClassName(), "db insert - error occurred");
							}
						}
						mCursor.close();
					}
				}
				
				db.close();
				finish();
				Toast.makeText(Money_copy.this, R.string.data_reg, Toast.LENGTH_LONG).show();
			}
		}) ;
	}
	
	private void fillDate(int year, int mon) {		//해당 연월을 화면에 표시
		today.setText(year+"년 "+mon+"월");
	}
	
	/**
	 * Despite the name, no database is read here: data is refilled with one two-digit string per
	 * day of the given month, from "01" to the last day.
	 */
	private void getDbData(int year, int mon) {				//해당 월의 최대일수만큼 일자 목록 생성
		String aa = null;
		
		data.clear();
		Calendar cal = Calendar.getInstance();
		// Clearing first stops today's day of month from carrying over, which could roll a short
		// month such as February into the next month before the maximum is read.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		// The month is set as mon-1 because Calendar months count from 0, so mon 2 selects
		// February, which has 28 or 29 days.
		cal.set(Calendar.MONTH, mon-1);
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		for(int i=0; i<days; i++) {
			// Single-digit days get a leading zero, so day 7 becomes "07" and matches the padded
			// month used in the copied date.
			if(i+1 < 10)
				aa = "0"+Integer.toString(i+1);
			else
				aa = Integer.toString(i+1);
			data.add(aa);
		}
		
		adapter.notifyDataSetChanged();		//데이터 변경을 어댑터에 알림(활성화)
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(Color.rgb(149,145,145)));
		listView.setDividerHeight(0);
		// Multiple choice mode lets several days be checked at once, and the copy handler reads
		// those checks through getCheckedItemPositions.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}
}
