/*
 * Shows one month as a calendar grid of daily income and expense totals read from the SQLite file
 * spending.db, marks solar and lunar holidays from holiday2_info, and fills in monthly and
 * all-time totals. currentAdapter rebuilds the shared dayList for the shown month and installs a
 * fresh ScheduleCalendarAdapter, which reads dayList and the shared calendar field to draw each
 * cell. The calendar field is also read by the grid click listener and the today check, so it must
 * hold the displayed month when they run. The database is opened in onCreate before the first
 * query and closed in onDestroy. Buttons and day cells open other screens, passing the shown month
 * or the tapped date.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ibm.icu.util.ChineseCalendar;
import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class Main_cal extends Activity implements View.OnClickListener{
	public Activity context;
	private TextView currentDate;
	private GridView gridView;
	private Calendar calendar;
	private ChineseCalendar chinaCal;
    private final String BM_COLOR = "#E8FFFF";  //수입 배경색
    private final String RM_COLOR = "#FFEAEA";  //지출 배경색
    /**
     * Background of the "+N" overflow line in a day cell.
     */
    private final String WM_COLOR = "#ffffff";
    private ScheduleCalendarAdapter adapter;
	/**
	 * Built once in onCreate as unpadded "yyyy.m.d", e.g. "2024.3.7", the same shape
	 * getItemViewType builds for comparison.
	 */
	private String today;
	/**
	 * Rebuilt by each currentAdapter call: blank cells with day "" pad the first week, then one
	 * DayVo per day; the adapter and grid click listener index into it by grid position.
	 */
	private ArrayList<DayVo> dayList;
	private TextView item;
	private ImageButton menu;
	private Button allview;
	private Button btnAim;
	private Button btnMonChart;
	private Button btnYearChart;
	
	/**
	 * textCnt gets the displayed month's expense count; the Mon views get monthly totals; the
	 * other three get all-time totals from getDifData.
	 */
	TextView textCnt = null;
	TextView textInSum = null;
	TextView textOutSum = null;
	TextView textDif = null;
    TextView textMonInSum = null;
    TextView textMonOutSum = null;
    TextView textMonDif = null;
    /**
     * Every query in this class goes through this handle, so it must be open before currentAdapter
     * or getDifData runs.
     */
    SQLiteDatabase db = null; 
    
    /**
     * Two-press exit state used by onBackPressed.
     */
    long m_startTime, m_endTime;
    boolean m_isPressedBackButton;
    /**
     * Displayed month as "yyyy.mm", set at the end of currentAdapter; it is the LIKE prefix for
     * monthly sums and the "year_mon" extra sent to Day_list.
     */
    String yearmon;
    String sum;
    
	/**
	 * Binds views, loads the banner ad and wires the navigation buttons, then opens the database
	 * before the first currentAdapter(0), since that call queries it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_calendar);

	    AdView ad = (AdView)findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    ad.loadAd(adRequest);
		
		textCnt = (TextView) findViewById(R.id.textCnt);
		textInSum = (TextView) findViewById(R.id.viewInSum);
		textOutSum = (TextView) findViewById(R.id.viewOutSum);
		textDif = (TextView) findViewById(R.id.viewDif);

		textMonInSum = (TextView) findViewById(R.id.viewMonInSum);
		textMonOutSum = (TextView) findViewById(R.id.viewMonOutSum);
		textMonDif = (TextView) findViewById(R.id.viewMonDif);

		item = (TextView) findViewById(R.id.btnItem);
		menu = (ImageButton) findViewById(R.id.btnMenu);
		allview = (Button) findViewById(R.id.btnAll);
		
		btnAim = (Button) findViewById(R.id.btnAim);
		btnMonChart = (Button) findViewById(R.id.btnMonChart);
		btnYearChart = (Button) findViewById(R.id.btnYearChart);
		
		currentDate = (TextView)findViewById(R.id.sCal_dateTextView);
		calendar = Calendar.getInstance();
		chinaCal = new ChineseCalendar();
		
		gridView = (GridView)findViewById(R.id.sCal_calGrid);
		
		Button preMButton = (Button)findViewById(R.id.sCal_preMButton);
		Button nextMButton = (Button)findViewById(R.id.sCal_nextMButton);
		preMButton.setOnClickListener(this);
		nextMButton.setOnClickListener(this);
		
		today = Integer.toString(calendar.get(Calendar.YEAR)) +  "."
				+ Integer.toString(calendar.get(Calendar.MONTH)+ 1) + "."
				+ Integer.toString(calendar.get(Calendar.DATE));
		
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main_cal.this,Item_list.class); 
				startActivity(intent); 
			}	
	    });
		
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main_cal.this,Menu1.class); 
				startActivity(intent); 
			}	
	    });
		
		allview.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Intent intent = new Intent(Main_cal.this,Day_list.class); 
				 // Reads yearmon at tap time, so Day_list gets whichever month is currently shown.
				 intent.putExtra("year_mon", yearmon); 
				 startActivity(intent); 
			 }	
		});
		
		btnMonChart.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Intent intent = new Intent(Main_cal.this,Spend_item_list.class); 
				 startActivity(intent); 
			 }	
		});
		
		btnYearChart.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Intent intent = new Intent(Main_cal.this,Spend_year.class); 
				 startActivity(intent); 
			 }	
		});
		
		btnAim.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Intent intent = new Intent(Main_cal.this,Spend_aim_chart.class); 
				 startActivity(intent); 
			 }	
		});
		
        
		db = openOrCreateDatabase("spending.db", SQLiteDatabase.OPEN_READWRITE, null);
		
		
		
		currentAdapter(0);
		
		getDifData();
        
	}
	
	/**
	 * Moves the grid back or forward one month; other ids fall through.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sCal_preMButton:
			currentAdapter(-1);
			break;
		case R.id.sCal_nextMButton:
			currentAdapter(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Redraws the grid and totals on every return to this screen, so changes made on other screens
	 * show; passing 0 keeps the displayed month.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		currentAdapter(0);
		
		getDifData();
        
	}
	
	/**
	 * Shifts the calendar by m_value months, rebuilds dayList with per-day sums and holidays,
	 * swaps in a new adapter and refreshes monthly totals; the day loop leaves calendar on the
	 * month's last day.
	 */
	public void currentAdapter(int m_value)
	{
		dayList = new ArrayList<DayVo>();
		// Reset to the 1st first, because the previous call left calendar on the last day and
		// DAY_OF_WEEK below must describe the 1st.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		
		calendar.add(Calendar.MONTH, m_value);

		// 현재 연도 설정
		final String yyyy = String.valueOf(calendar.get(Calendar.YEAR));
		
		// 현재 월 설정
		final int mm = calendar.get(Calendar.MONTH) + 1;

		// 해당 월 1일의 요일
		int dayNum = calendar.get(Calendar.DAY_OF_WEEK);
   
		ArrayList<ScheduleVo> ssList = new ArrayList<ScheduleVo>();
      
		// 현재 월의 시작 요일만큼 Loop를 돌며 DayVo로 등록한다.
		for (int i = 1; i < dayNum; i++) {
			DayVo vo = new DayVo();
			vo.setDay("");
			dayList.add(vo);
		}
		
		String ddate = null;
		
		for (int i = 0; i < calendar.getActualMaximum((Calendar.DAY_OF_MONTH)); i++) {
			
			DayVo vo = new DayVo();
			final int day = i + 1;

			// Zero-pads month and day to a fixed width, e.g. 2024, 3, 7 gives "2024.03.07", which
			// the substrings below and the spend_info ddate match depend on.
			if(mm<10&&day<10){
				ddate=yyyy+"."+"0"+Integer.toString(mm)+"."+"0"+Integer.toString(day);
			}else if(mm<10&&day>=10){
				ddate=yyyy+"."+"0"+Integer.toString(mm)+"."+Integer.toString(day);
			}else if(mm>=10&&day<10){
				ddate=yyyy+"."+Integer.toString(mm)+"."+"0"+Integer.toString(day);
			}else if(mm>=10&&day>=10){
				ddate=yyyy+"."+Integer.toString(mm)+"."+Integer.toString(day);
			}
			
	     	//중국식 음력날짜계산
			calendar.set(Calendar.YEAR, Integer.parseInt(ddate.substring(0, 4)));
			// Moves calendar to this day by parsing the padded string back, e.g. "03" becomes
			// month index 2, so chinaCal converts the same instant.
			calendar.set(Calendar.MONTH, Integer.parseInt(ddate.substring(5, 7))-1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ddate.substring(8, 10)));
			
			chinaCal.setTimeInMillis(calendar.getTimeInMillis());
				
			String mmdd = ddate.substring(5,10);
			// ChineseCalendar months are 0-based like Calendar, hence the +1.
			final int chinaMM = chinaCal.get(Calendar.MONTH)+1;
			final int chinaDD = chinaCal.get(Calendar.DAY_OF_MONTH);
			// Builds the lunar date as padded "MM.DD", the same shape as mmdd, so both lookups
			// compare against holiday2_info ddate the same way.
			String chinaDate = "";
			if (chinaMM < 10) {
			    chinaDate += "0" + Integer.toString(chinaMM);
			} else {
				chinaDate += Integer.toString(chinaMM);
			}
			chinaDate += ".";
			if (chinaDD < 10) {
			    chinaDate += "0" + Integer.toString(chinaDD);
			} else {
				chinaDate += Integer.toString(chinaDD);
			}

		   	// Groups the day's entries by ttype with sum and count; the solar holiday query also
		   	// requires note to be null or equal to this year.
		   	final String Q_GET_LIST = "SELECT ttype as ttype,sum(amount) as sum,count(*) as cnt "
		           	+ "FROM spend_info where ddate='"+ddate+"' "
		           	+ "group by ttype order by ttype";
		   	final String Q_GET_LIST_HOLIDAY1 = "SELECT * FROM holiday2_info where ddate='"+mmdd+"' and cate=" +
		   			"'양력' and (note is null or note='"+yyyy+"')";
		    final String Q_GET_LIST_HOLIDAY2 = "SELECT * FROM holiday2_info where ddate='"+chinaDate+"' and cate=" +
			   			"'음력'";
		   	
		   	// One row per ttype, ordered by ttype; a day with no entries gives an empty cursor and
		   	// an empty list.
		   	Cursor c = db.rawQuery(Q_GET_LIST, null);
	        c.moveToFirst();
	        ArrayList<ScheduleVo> sList = new ArrayList<ScheduleVo>(); 
	         while (!c.isAfterLast()) {
	             String ttype = c.getString(c.getColumnIndex("ttype")); // 종류
	             String cnt = c.getString(c.getColumnIndex("cnt")); // 건수
	             int ss = c.getInt(c.getColumnIndex("sum")); // 일합계

	             // The "," flag groups digits and the space flag pads positives, so 12345 becomes
	             // " 12,345" and -12345 becomes "-12,345"; the line then reads like " 12,345(2)".
	             String amount = String.format("%, d", ss);
	             
	             ScheduleVo sss = new ScheduleVo();
	             sss.setType(ttype);
	             sss.setAmount(amount+"("+cnt+")");
	             sList.add(sss);

	             c.moveToNext();
	         }
             // Every real day gets a list, possibly empty, which getView then iterates.
             vo.setScheduleList(sList);

	         c.close();
	         
	         Cursor cc1 = db.rawQuery(Q_GET_LIST_HOLIDAY1, null);
	         cc1.moveToFirst();
	         // Only the first matching row's title is used.
	         if(cc1.getCount() > 0) {
	                 String hhh = cc1.getString(cc1.getColumnIndex("title"));
	                 vo.setHoliday(hhh);
	         }
	         cc1.close();
	         
	         // Runs after the solar lookup, so when both match, the lunar title replaces the solar
	         // one.
	         Cursor cc2 = db.rawQuery(Q_GET_LIST_HOLIDAY2, null);
	         cc2.moveToFirst();
	         if(cc2.getCount() > 0) {
	                 String hhh = cc2.getString(cc2.getColumnIndex("title"));
	                 vo.setHoliday(hhh);
	         }
	         cc2.close();
         
			// The day is stored unpadded, e.g. "7", which getItemViewType and the click listener
			// rely on.
			vo.setDay(String.valueOf(day));
			dayList.add(vo);
		}

		// 일정 데이터 리스트
		
		ArrayList<DayVo> scheduleList = getSchedule();
		for (DayVo schedule : scheduleList) {
			// 일(day)를 int로 변환 후 현재 달에 대한 일정이면 DayVo에 추가
			int sDay = Integer.parseInt(schedule.getDay());
			for (DayVo vo : dayList) {
				int day;
				try {
					day = Integer.parseInt(vo.getDay());
				} catch (NumberFormatException e) {
					continue;
				}
				if (sDay != day)
					continue;
				vo.setScheduleList(new ArrayList<ScheduleVo>());
				for(int i=0;i<schedule.getScheduleList().size();i++)
				{
					ScheduleVo svv = schedule.getScheduleList().get(i);
					ssList.add(svv);
					vo.setScheduleList(ssList);
				}

			}
		}

		// GridView 날짜 설정
		currentDate.setText(calendar.get(Calendar.YEAR)+"년  "+(calendar.get(Calendar.MONTH)+1)+"월");

		// Adapter 생성, 초기화
		adapter = new ScheduleCalendarAdapter();
		// The adapter reads dayList and calendar live, so both must stay as built here until the
		// next rebuild.
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Blank cells only show a toast; a real day is padded back to "yyyy.mm.dd" and
					// passed as "dday", with year and month taken from calendar, which still holds
					// the displayed month.
					DayVo vo = dayList.get(position);
					String yyyy = Integer.toString(calendar.get(Calendar.YEAR));
					int mm = calendar.get(Calendar.MONTH)+1;
					String ddd = vo.getDay();
					if(ddd.equals("")){
						Toast.makeText(Main_cal.this, R.string.day_no, Toast.LENGTH_SHORT).show(); 
					}else{
						int dd = Integer.parseInt(ddd);
						String dday = "";
						if(mm<10&&dd<10){
							dday=yyyy+"."+"0"+Integer.toString(mm)+"."+"0"+Integer.toString(dd);
						}else if(mm<10&&dd>=10){
							dday=yyyy+"."+"0"+Integer.toString(mm)+"."+Integer.toString(dd);
						}else if(mm>=10&&dd<10){
							dday=yyyy+"."+Integer.toString(mm)+"."+"0"+Integer.toString(dd);
						}else if(mm>=10&&dd>=10){
							dday=yyyy+"."+Integer.toString(mm)+"."+Integer.toString(dd);
						}
						Intent intent = new Intent(Main_cal.this,Money_list.class); 
						intent.putExtra("dday", dday); 
						startActivity(intent); 
					}
				}
	        });
		
		int in_mon_sum = 0;
		int out_mon_sum = 0;
		
		// E.g. 2024 and 3 give "2024.03".
		if(mm<10){
			yearmon=yyyy+"."+"0"+Integer.toString(mm);
		}else{
			yearmon=yyyy+"."+Integer.toString(mm);
		}
		
		
		// The prefix "2024.03%" matches every padded ddate in that month and no other.
		final String in_Query22 = "select sum(amount) as in_mon_amount from spend_info WHERE ttype='수입'" 
   	 		+ " and ddate like '"+yearmon+"%'";
		final String out_Query22 = "select sum(amount) as out_mon_amount,count(*) as cnt from spend_info WHERE ttype='지출'" 
    	 		+ " and ddate like '"+yearmon+"%'";

        Cursor c33 = db.rawQuery(in_Query22, null); 
        
        // An aggregate without GROUP BY returns exactly one row, so this branch runs even for a
        // month with no entries.
        if (c33.moveToNext()) {
        	in_mon_sum = c33.getInt(c33.getColumnIndex("in_mon_amount")); // 월합계
        	String s_in_mon_sum = String.format("%, d", in_mon_sum);
        	textMonInSum.setText(s_in_mon_sum);
        }
        
        c33.close();
        
        Cursor c44 = db.rawQuery(out_Query22, null); 
        
        if (c44.moveToNext()) {

        	out_mon_sum = c44.getInt(c44.getColumnIndex("out_mon_amount")); // 월합계
        	int cnt = c44.getInt(c44.getColumnIndex("cnt")); // 월 건수
        	String s_out_mon_sum = String.format("%, d", out_mon_sum);
        	textMonOutSum.setText(s_out_mon_sum);
        	textCnt.setText(Integer.toString(cnt));
        }
        
        c44.close();
        
        // E.g. income 500000 and expenses 320000 show " 180,000"; a loss shows a minus sign.
        int mon_dif = in_mon_sum-out_mon_sum;
    	String s_mon_dif = String.format("%, d", mon_dif);
    	textMonDif.setText(s_mon_dif);
        
	}

	// 일정 목록 (현재 비어 있음)
	private ArrayList<DayVo> getSchedule() {

		ArrayList<DayVo> list = new ArrayList<DayVo>();

		return list;
	}
	
	
    /**
     * Stored as the cell's tag so a reused cell finds its day label without searching.
     */
    private class ViewHolder {
        public TextView day;
    }

    /**
     * Ordinals run SUN 0 to SAT 6, matching position modulo 7 in the grid.
     */
    private enum DayOfTheWeek {
        SUN, MON, TUE, WED, THU, FRI, SAT
    }
    
	/**
	 * Draws each dayList entry as a cell: the day label, a holiday title and up to two entry
	 * lines; it reads the outer activity's dayList, calendar and today.
	 */
	public class ScheduleCalendarAdapter extends BaseAdapter implements View.OnClickListener {
		
		private LayoutInflater inflater;
		public ScheduleCalendarAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return dayList.size();
		}

		@Override
		public Object getItem(int i) {
			return dayList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		// Today's cell is a view type of its own, so the grid never reuses its look for another day.
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Builds the key with unpadded month and day like today; blank cells give "2024.3." and
		 * never match.
		 */
		@Override
		public int getItemViewType(int i) {
			return today.equals(calendar.get(Calendar.YEAR)+"."+(calendar.get(Calendar.MONTH)+1)+"."+dayList.get(i).getDay()) ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			DayVo vo = dayList.get(position);

			ViewHolder holder = null;
			// A new cell is inflated by view type and gets a 120 by 120 unit ScalableLayout whose
			// first child, the day label, fills the top 30 units.
			if (convertView == null) {
				if(getItemViewType(position) == 1){
					convertView = inflater.inflate(R.layout.schedule_layout2,viewGroup, false);		
				}else{
					convertView = inflater.inflate(R.layout.schedule_layout,viewGroup, false);
				}
				Context ctx = convertView.getContext();
				ScalableLayout scalableLayout = new ScalableLayout(ctx, 120, 120);
				TextView dayTv = new TextView(ctx);
				dayTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				scalableLayout.addView(dayTv, 0, 0, 120, 30);
				scalableLayout.setScale_TextSize(dayTv, 22);
				((LinearLayout) convertView).addView(scalableLayout);
				holder = new ViewHolder();

				holder.day = dayTv;
				holder.day.setTextColor(Color.BLACK);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.day.setText(vo.getDay());
			// Color is reset on every bind because a reused cell may still carry a weekend or
			// holiday color.
			holder.day.setTextColor(Color.BLACK);
			if(vo.getDay().equals("")){
				convertView.setClickable(false);
			}
			// With leading blanks, position modulo 7 is the weekday, so 6 is Saturday and 0 is
			// Sunday.
			if (position % 7 == DayOfTheWeek.SAT.ordinal()) {
				holder.day.setTextColor(Color.parseColor("#2E64FE")); // 토요일인 경우 파란색으로
			} else if (position % 7 == DayOfTheWeek.SUN.ordinal()) {
				holder.day.setTextColor(Color.RED); // 일요일인 경우 붉은색으로
			}
			
			// A holiday overrides the weekday color and appends its title, e.g. "5(title)".
			if (vo.getHoliday() != null) {
				holder.day.setTextColor(Color.RED); // 공휴일인 경우 붉은색으로
				holder.day.setText(vo.getDay()+"("+vo.getHoliday()+")");
			}

			// Index 1 is the ScalableLayout appended when the cell was created.
			ScalableLayout scalableLayout = (ScalableLayout) ((LinearLayout) convertView).getChildAt(1);
			// A reused cell drops the entry lines of the day it showed before, keeping the day number.
			scalableLayout.removeViews(1, scalableLayout.getChildCount() - 1);
			// Entries fill rows at y 30 and 60; a third entry instead puts "+" and the count minus
			// two at y 90 and stops, so four entries show two lines then "+2".
			if (vo.getScheduleList() != null) {
				int scheduleCnt = vo.getScheduleList().size();
				for (int i = 0; i < scheduleCnt; i++) {	
					ScheduleVo sv = vo.getScheduleList().get(i);
					TextView scheduleTv = new TextView(convertView.getContext());
					scheduleTv.setGravity(Gravity.CENTER_VERTICAL);
					if (i == 2) {
						scalableLayout.addView(scheduleTv, 0, 90, 120, 30);
						scalableLayout.setScale_TextSize(scheduleTv, 20);
						scheduleTv.setBackgroundColor(Color.parseColor(WM_COLOR));
						scheduleTv.setTextColor(Color.BLUE);
						scheduleTv.setText("+" + String.valueOf(scheduleCnt - 2));
						break;
					}
					scheduleTv.setSingleLine();
					scalableLayout.addView(scheduleTv, 0, (i * 30) + 30, 120, 30);
					scalableLayout.setScale_TextSize(scheduleTv, 20);
					// Income is blue on light blue, expense red on light red; any other type keeps
					// default colors.
					if (sv.getType().equals("수입")) { //수입시
						scheduleTv.setTextColor(Color.BLUE);
						scheduleTv.setBackgroundColor(Color.parseColor(BM_COLOR));
						
					}else if (sv.getType().equals("지출")) { //지출시
						scheduleTv.setTextColor(Color.RED);
						scheduleTv.setBackgroundColor(Color.parseColor(RM_COLOR));
					} 
					scheduleTv.setText(sv.getAmount());
				}
			}

			return convertView;
		}

		@Override
		public void onClick(View v) {
		}
	}
	
	/**
	 * Fills the all-time income, expense and difference views; each aggregate query returns one
	 * row, so both branches run.
	 */
	private void getDifData() {
		int in_sum = 0;
		int out_sum = 0;
		
        String sum_in = "select sum(amount) as in_amount from spend_info WHERE ttype='수입'";
        String sum_out = "select sum(amount) as out_amount from spend_info WHERE ttype='지출'";
        

        Cursor c1 = db.rawQuery(sum_in, null); 
        
        if (c1.moveToNext()) {

        	in_sum = c1.getInt(c1.getColumnIndex("in_amount")); // 전체수입합계
        	String s_in_sum = String.format("%, d", in_sum);
        	textInSum.setText(s_in_sum);
        }
        
        c1.close();
        
        Cursor c2 = db.rawQuery(sum_out, null); 
        
        if (c2.moveToNext()) {

        	out_sum = c2.getInt(c2.getColumnIndex("out_amount")); // 전체지출합계
        	String s_out_sum = String.format("%, d", out_sum);
        	textOutSum.setText(s_out_sum);
        }
        
        c2.close();
        
        // Same formatting as the monthly difference, with a minus sign when expenses exceed
        // income.
        int diff = in_sum-out_sum;
    	String s_diff = String.format("%, d", diff);
    	textDif.setText(s_diff);
        
	}
	
	/**
	 * A first press, or one more than 2000 ms after the last toast, shows a toast and starts a new
	 * window; a second press inside it exits. Presses at 0 and 1500 ms exit; at 0 and 2500 ms the
	 * second only shows the toast again.
	 */
	@Override
	public void onBackPressed() {
		m_endTime = System.currentTimeMillis();
		if(m_endTime - m_startTime > 2000)
			m_isPressedBackButton = false;
		if(!m_isPressedBackButton)
		{
			m_isPressedBackButton = true;
			m_startTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
		}
		else
		{
			 // Sends the task back, finishes, then ends the process, so nothing after these calls
			 // runs.
			 moveTaskToBack(true);
			 finish();
			 System.exit(0);
			 android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	

	/**
	 * Closes the handle opened in onCreate, before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
