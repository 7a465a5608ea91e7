/*
 * Shows the spend_info rows of one period in a dialog-sized list. The caller passes a year_mon
 * extra, getDbData turns each row whose ddate starts with it into a MoneyListDTO2, and
 * MoneyListAdapter2 renders them. Tapping a row opens Money_edit with that row's id. getDbData
 * runs from both onCreate and onResume, so the list is rebuilt after an edit returns, and on first
 * start it loads twice.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Day_list extends Activity {
	TextView textDate=null;
	ArrayList<MoneyListDTO2> data = new ArrayList<MoneyListDTO2>();
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_list_main);
		// 윈도츠 사이즈 조정하는 부분
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The window takes 90% of the screen width and 80% of the height, e.g. 1080x1920 pixels
		// gives 972x1536.
		getWindow().setLayout((int) (width * 0.9), (int) (height * 0.8));
		
		textDate = (TextView)findViewById(R.id.textDate);
		//LIST를 보여 준다.
		getDbData();
		
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		
		
		//ADAPTER를 셋팅한다.
		
		getDbData();
	
	
	}
	
	private void getDbData(){
		
		SQLiteDatabase db;
		Cursor mCursor = null;
		
		Intent intent = getIntent(); // 인텐트 객체를 참조.
		String year_mon = intent.getStringExtra("year_mon"); // 인텐트로부터 문자열 데이터를 가져옴.

		textDate.setText(year_mon);
		
		
		
		// Each reload opens the database and closes it once the rows are read.
		db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE, null);

		//아래 SQLiteDatabase에서 직접 조회하는 소스
		String Q_GET_LIST = "select * from spend_info WHERE ddate like ? order by ttype asc,ddate asc";
		
		
		// The prefix match relies on ddate text beginning with the year_mon value; rows come back
		// sorted by type, then by date.
		mCursor = db.rawQuery(Q_GET_LIST, new String[]{year_mon + "%"});
		mCursor.moveToFirst();
		// The shared list is emptied before refilling so a reload does not duplicate rows; the
		// click listener reads this same list by position.
		data.clear();
		int idd;
		String ddate;
		String ttype;
	    String item_name;
	    String s_amount;
	    String note;
	    
		while (!mCursor.isAfterLast()) {
		
			idd=Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("_id")));
			ddate = mCursor.getString(mCursor.getColumnIndex("ddate"));
			
			ttype = mCursor.getString(mCursor.getColumnIndex("ttype"));
			item_name = mCursor.getString(mCursor.getColumnIndex("item_name"));
			s_amount = mCursor.getString(mCursor.getColumnIndex("s_amount"));
			note = mCursor.getString(mCursor.getColumnIndex("note1"));
			
			MoneyListDTO2 md;
			
			// Only the exact type 수입 gets the uu_image icon; any other value is shown as 지출 with
			// hh_image. ttype must be non-null because equals is called on it.
			if(ttype.equals("수입")){
				md = new MoneyListDTO2(R.drawable.uu_image,idd,ddate,"수입",item_name,s_amount+"원",note);
			}else{
				md = new MoneyListDTO2(R.drawable.hh_image,idd,ddate,"지출",item_name,s_amount+"원",note);
			}
			data.add(md);
			
			mCursor.moveToNext();

		}
		
		mCursor.close();
		db.close();
		
		// A new adapter and a new click listener are set on every reload, replacing the previous
		// ones.
		MoneyListAdapter2 adapter = new MoneyListAdapter2(this, R.layout.day_list, data);
		//리스트를 화면에서 만들어 주는 역할
		ListView listView = (ListView) findViewById(R.id.list_view);
		
		//전달해주는 함수
		listView.setAdapter(adapter);
		//레이아웃의 클릭이벤트를 구현하는 부분
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				MoneyListDTO2 dd = data.get(position);
				int iii = dd.getId();	
				String idd=Integer.toString(iii);
					
				Intent intent = new Intent(Day_list.this, Money_edit.class);
				intent.putExtra("id", idd);
				startActivity(intent);
			}
		});		
	
	}


}
