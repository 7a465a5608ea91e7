/*
 * Lets the user view and change the settlement date stored in the ddate column of day_info row 1.
 * onCreate loads that value into textDate. The date button opens a month-grid dialog, and a day
 * click there writes a yyyy.MM.dd string into textDate. Save writes whatever textDate holds back
 * to the same row and closes the screen. The dialog's month buttons and its day-click listener
 * share the year/mon and yyear/mmon fields, so fillDate1 must run before a day can be picked.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Sdate_set extends Activity {
	
	TextView textDate = null;
	Button btnSave = null;
	Button btnCancel = null;
	Button btnChoiceDate = null;
	SQLiteDatabase db = null;
	
	// 날짜 선택
	TextView today1;
	Dialog dlg1; 
	GridView gird1;
	ArrayList<String> mItems1;
	ArrayAdapter<String> adapter11;
	int year, mon, mmon, yyear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdate_set);
		
	     //화면 사이즈에 따른 창 조절
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
 
        int width = dm.widthPixels;
        int height  = dm.heightPixels;
        // Sizes the window to 80% of the screen width and 40% of its height; on a 1080x1920
        // display that is 864x768 pixels.
        getWindow().setLayout((int) (width*.8),(int) (height*.4));
		
        // 화면 값과 연결
		textDate = (TextView)findViewById(R.id.textDate);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		//날짜 선택
		btnChoiceDate = (Button)findViewById(R.id.choiceDateBtn);
		
		//데이터 베이스 읽어오기
		db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE,null);
		
		String Q_GET_SDATE="SELECT * from day_info WHERE _id =1"; //정산일
		Cursor mCursor99 = db.rawQuery(Q_GET_SDATE, null);
		String ddd = null;
		// Only row 1 is read; if it is missing, ddd stays null.
		if (mCursor99.moveToNext()) {
			ddd=	mCursor99.getString(mCursor99.getColumnIndex("ddate"));
		}
		mCursor99.close();
		textDate.setText(ddd);
	 
	 //저장 버튼 누를시
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String ddate 	= textDate.getText().toString();
				// The UPDATE changes nothing when row 1 does not exist, so Save never creates the
				// settlement row.
				String query2="UPDATE day_info SET ddate = ? WHERE _id =1";
				db.execSQL(query2, new Object[]{ddate});
				
				db.close();
				finish();
			}
		});
		
		//취소 버튼을 눌렀을때
		  btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				finish();
			}
		});
	 
		  
// 날짜 선택 버튼을 눌렀을 경우
		  btnChoiceDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				DialogSelectDate();		//다이얼로그	
			}
		});
	}

	
///다이얼로그 날짜			
	public  void DialogSelectDate(){
		dlg1 = new Dialog(this);		
		dlg1.setContentView(R.layout.diary_cal_main2);
		dlg1.setTitle("날짜 선택");
		dlg1.show();
			
		today1=(TextView)dlg1.findViewById(R.id.today);
		  
		 mItems1 = new ArrayList<String>();
 		 adapter11 = new ArrayAdapter<String>(this,R.layout.simple_list_item_1,mItems1);
 		 
 		 gird1 = (GridView)dlg1.findViewById(R.id.grid1);
 		 gird1.setAdapter(adapter11);
 		
 		 // The dialog always opens on the current month; Calendar.MONTH is 0-based, hence the +1
 		 // to get 1..12.
 		 Calendar cal=Calendar.getInstance();
		 year =cal.get(Calendar.YEAR);
	       mon=cal.get(Calendar.MONTH)+1;
	       
	       fillDate1(year, mon);
	       //이전버튼
	       Button btnPre=(Button)dlg1.findViewById(R.id.pre);
	        btnPre.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Stepping back from January wraps to December of the previous year, so 2024.1
					// becomes 2023.12; the next button mirrors this from December.
					mon--;
					if(mon<=0) {
						year--;
						mon=12;
					}
					fillDate1(year, mon);
				}
			});  
	        //다음버튼
	        Button btnNext=(Button)dlg1.findViewById(R.id.next);
	        btnNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mon++;
					if(mon>12){
						mon=1;
						year++;
					}
					fillDate1(year, mon);
				}
			});
	 }
	     
	public void fillDate1(int year, int mon){
	 	mItems1.clear();  
	 	today1.setText(""+year+"."+mon);
	 
	   	// The deprecated Date constructor takes years since 1900 and a 0-based month, and getDay
	   	// gives the weekday of the 1st with Sunday as 0. That many blank cells are added first, so
	   	// day 1 is offset by its weekday.
	   	Date current=new Date(year-1900, mon-1, 1);		// 1일	
	   	int day=current.getDay();
	   	
	   	for(int i=0; i<day; i++){mItems1.add("");}	
	   	
	   	// Setting day 32 rolls the date into the next month, so the last day is 32 minus the
	   	// resulting day: February 2023 becomes March 4, giving 28, and January becomes February 1,
	   	// giving 31.
	   	current.setDate(32);
	   	int last = 32-current.getDate();
	   
	   	for(int i=1; i<=last; i++){
	   		mItems1.add(""+i);
	   	}    
	   	adapter11.notifyDataSetChanged();
	 	// The shown month is kept here because the click listener below reads yyear and mmon, not
	 	// the parameters, and that listener is replaced on every fill.
	 	yyear=year;
	 	mmon=mon;	
	//	선택
	gird1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		{
			String sdd=mItems1.get(position);	
			// Blank cells are the leading weekday padding, so picking one only shows a toast and
			// leaves the dialog open.
			if(sdd.equals("")){
				Toast.makeText(
						Sdate_set.this,
						R.string.day_no,Toast.LENGTH_SHORT).show();
			}else{
				int sday=Integer.parseInt(sdd);		//문자열변경
				
				// The four branches zero-pad month and day to two digits: year 2024, month 3, day
				// 5 gives 2024.03.05, and month 11, day 20 gives 2024.11.20.
				if(mmon<10&&sday<10){		//스트링변경
					textDate.setText(Integer.toString(yyear)
							+".0"+Integer.toString(mmon)+".0"
							+ Integer.toString(sday));		//앞에 0을 집어넣기
				}
				else if(mmon<10&&sday>=10){
					textDate.setText(Integer.toString(yyear)
							+".0"+ Integer.toString(mmon)
							+"."+Integer.toString(sday));
				}
				else if(mmon>=10&&sday<10){
					textDate.setText(Integer.toString(yyear)
							+"."+ Integer.toString(mmon)
							+".0"+Integer.toString(sday));
				}
				
				else if(mmon>=10&&sday>=10){
					textDate.setText(Integer.toString(yyear)
							+"."+ Integer.toString(mmon)
							+"."+Integer.toString(sday));
				}
					
				dlg1.dismiss();		
			}
	 	}
	});
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
