/*
 * Shows income and spending for a date range from the local SQLite database "spending.db", grouped
 * by item, with totals and the net difference. onCreate opens the database, sets the end date to
 * today and the start date from row 1 of day_info, then calls getDbData, which reruns four queries
 * on spend_info and rebuilds both lists and the three sum views. The previous and next buttons
 * step iMonth and iYear and query that whole month. The two date dialogs fill a day grid through
 * fillDate or fillDate2 and write the picked date into textSdate or textEdate, which the view,
 * chart and all-view buttons then read. Every date is a "yyyy.MM.dd" string, so zero padding is
 * what keeps the string BETWEEN comparison in calendar order.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Spend_item_list extends Activity {
	/**
	 * Day of month passed to cal.set by the month navigation, so cal always points at the 1st
	 * before getActualMaximum measures the month.
	 */
	int day = 1;
	Calendar cal;
	/**
	 * year and mon track the month shown in a date dialog; yyear and mmon are copied from them in
	 * fillDate and fillDate2 so the grid click listener builds dates for the month currently on
	 * screen.
	 */
	int year, mon, yyear, mmon, mmmm, yyyy;
	TextView today1, today2, today;
	GridView gird1, gird2;
	ArrayList<String> mItems1, mItems2; // 날짜 선택 그리드
	ArrayAdapter<String> adapter11, adapter22;

	Dialog dlg1;

	/**
	 * Month shown by the top navigation, kept 1 to 12 unlike Calendar.MONTH; every cal.set call
	 * subtracts 1 again.
	 */
	int iYear, iMonth;

	Button choiceSdateBtn = null;
	Button choiceEdateBtn = null;
	Button spendViewBtn = null;
	Button allViewBtn = null;

	Button chartViewBtn = null;

	TextView textSdate = null;
	TextView textEdate = null;

	TextView textIn = null;
	TextView textOut = null;

	TextView textDiff = null;

	SpendDTO spend_dto;

	Spend_by_item_Adapter adapter_1;
	Spend_by_item_Adapter adapter_2;

	ArrayList<SpendDTO> data1 = new ArrayList<SpendDTO>(); // 수입 금액
	ArrayList<SpendDTO> data2 = new ArrayList<SpendDTO>();// 지출 금액

	/**
	 * Opened in onCreate and closed in onDestroy; getDbData and the start date lookup run only
	 * while it is open.
	 */
	SQLiteDatabase db = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spend_by_list);

		// 상단 광고
		AdView ad = (AdView) findViewById(R.id.adView); // 엘리먼트 ID.
		AdRequest adRequest = new AdRequest.Builder().build(); // 광고 받기
		ad.loadAd(adRequest); // 광고 로드

		// 날짜 선택 버튼
		choiceSdateBtn = (Button) findViewById(R.id.choiceSdateBtn);
		choiceEdateBtn = (Button) findViewById(R.id.choiceEdateBtn);

		textSdate = (TextView) findViewById(R.id.textSdate);
		textEdate = (TextView) findViewById(R.id.textEdate);

		// 보기 버튼
		spendViewBtn = (Button) findViewById(R.id.spendViewBtn);

		// 수입,지출 합계
		textIn = (TextView) findViewById(R.id.income_sum);
		textOut = (TextView) findViewById(R.id.spend_sum);
		textDiff = (TextView) findViewById(R.id.diff_sum);

		// 전체보기 버튼
		allViewBtn = (Button) findViewById(R.id.allViewBtn);

		// 차트보기 버튼
		chartViewBtn = (Button) findViewById(R.id.chartViewBtn);

		// 날짜 네비게이션 오늘 날짜 텍스트뷰
		today = (TextView) findViewById(R.id.today);

		// 날짜 네비게이션 클릭 하기 전
		cal = Calendar.getInstance();

		// 종료 날짜를 오늘 날짜로 한다.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		// The pattern pads month and day to two digits, e.g. 7 March 2024 gives "2024.03.07",
		// matching the strings built by the navigation and dialogs.
		String strEndDate = sdf.format(cal.getTime());

		textEdate.setText(strEndDate);

		// Database 생성 & db 변수 넣기
		db = openOrCreateDatabase("spending.db", MODE_PRIVATE, null);

		// The start date comes from the first row with _id 1; when there is no such row, ddd stays
		// null and textSdate is set with it.
		String Q_GET_SDATE = "SELECT * from day_info WHERE _id =1";
		Cursor mCursor99 = db.rawQuery(Q_GET_SDATE, null);
		String ddd = null;
		if (mCursor99.moveToNext()) {
			int ddate_idx = mCursor99.getColumnIndex("ddate");
			ddd = mCursor99.getString(ddate_idx);
		}

		mCursor99.close();
		textSdate.setText(ddd);

		// Both dates are read back from the views so the first query uses exactly the range shown.
		String sdate = textSdate.getText().toString();
		String edate = textEdate.getText().toString();

		getDbData(sdate, edate);

		iYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so March is 2 and becomes 3 here.
		iMonth = cal.get(Calendar.MONTH) + 1; //////월 을 하나 추가했다.

		fillDate33(iYear, iMonth);

		// 이전 버튼을 누를때
		Button btnPre = (Button) findViewById(R.id.pre);

		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Going back from January wraps to December of the previous year, e.g. 2024/1
				// becomes 2023/12.
				iMonth--;
				if (iMonth < 1) {
					iYear--;
					iMonth = 12;
				}
				// With the day fixed at 1, getActualMaximum returns the length of the chosen
				// month, e.g. 29 for February 2024.
				cal.set(iYear, iMonth - 1, day);
				fillDate33(iYear, iMonth);

				// 선택한 달의 1일부터 말일을 조회한다.
				int last_day = cal.getActualMaximum(Calendar.DAY_OF_MONTH); // 말일
																			// 구했다.

				// 선택한 달이 10보다 작은 경우
				if (iMonth < 10) {
					// A single-digit month gets ".0" so the range reads "2024.03.01" to
					// "2024.03.31"; last_day is always at least 28, so it never needs padding.
					textSdate.setText(iYear+ ".0" + iMonth + ".01");
					textEdate.setText(iYear+ ".0" + iMonth + "." + last_day);

					String sdate1 = iYear + ".0" + iMonth + ".01";
					String edate1 = iYear + ".0" + iMonth + "." + last_day;
					getDbData(sdate1, edate1);

				} else { // 선택한 달이 10보다 크거나 같은 경우
					textSdate.setText(iYear + "." + iMonth+ ".01");
					textEdate.setText(iYear + "." + iMonth+ "."+ last_day);
					
					String sdate1 = iYear + "." + iMonth+ ".01";
					String edate1 = iYear + "." + iMonth+ "."+ last_day;
					getDbData(sdate1, edate1);
				}
			}

		});

		// 다음 버튼을 누를때
		Button btnNext = (Button) findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				iMonth++;
				
				
				// Going forward from December wraps to January of the next year, e.g. 2024/12
				// becomes 2025/1.
				if (iMonth > 12) {
					iMonth = 1;
					iYear++;
				}
				cal.set(iYear, iMonth - 1, day);
				fillDate33(iYear, iMonth);

				int last_day = cal.getActualMaximum(Calendar.DAY_OF_MONTH); // 말일
																			// 구했다.

				// 선택한 달이 10보다 작은 경우
				if (iMonth < 10) {
					textSdate.setText(iYear + ".0" + iMonth  + ".01");
					textEdate.setText(iYear + ".0"+ iMonth + "." + last_day);

					String sdate1 = iYear + ".0" +iMonth  + ".01";
					String edate1 = iYear + ".0"+ iMonth + "." + last_day;
					getDbData(sdate1, edate1);

				} else { // 선택한 달이 10보다 크거나 같은 경우
					textSdate.setText(iYear + "." + iMonth + ".01");
					textEdate.setText(iYear + "." + iMonth +  "." +last_day);
					
					String sdate1 = iYear + "." + iMonth + ".01";
					String edate1 = iYear + "." + iMonth + "."+ last_day;
					getDbData(sdate1, edate1);
				}
			}
		});

		spendViewBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Queries whatever the two date views show, including dates picked in the dialogs,
				// which do not query by themselves.
				String sdate = textSdate.getText().toString();
				String edate = textEdate.getText().toString();

				getDbData(sdate, edate);

			}
		});

		// 차트보기 버튼
		chartViewBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chart screen receives the range shown now as the "sdate" and "edate" extras.
				String sdate = textSdate.getText().toString();
				String edate = textEdate.getText().toString();

				Intent intent = new Intent(Spend_item_list.this,
						Spend_chart.class);

				intent.putExtra("sdate", sdate);
				intent.putExtra("edate", edate);
				startActivity(intent);

			}
		});

		// 전체보기 버튼
		allViewBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Day_list2 receives the range under the same two extra keys as the chart screen.
				String sdate = textSdate.getText().toString();
				String edate = textEdate.getText().toString();

				Intent intent = new Intent(Spend_item_list.this,
						Day_list2.class);

				intent.putExtra("sdate", sdate);
				intent.putExtra("edate", edate);
				startActivity(intent);

			}
		});

		// 달력에 나오는 날짜를 선택했을 경우 시작 날짜 버튼 이벤트 설정
		choiceSdateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogSelectDate1();
			}
		});

		// 달력에 나오는 날짜를 선택했을 경우 마지막 날짜 버튼 이벤트 설정
		choiceEdateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogSelectDate2();

			}
		});
	}

	/**
	 * Updates only the header label; the query and the date views are set by the navigation
	 * listeners.
	 */
	private void fillDate33(int iYear, int iMonth) {
		today.setText(iYear + "년 " + iMonth + "월");
	}

	// 날짜 사이에 해당하는 지출 List를 구한다.
	private void getDbData(String sddate, String eddate) {

		int i_isum = 0;
		int i_osum = 0;

		// Final copies let the list click listeners capture this call's range; each call installs
		// new listeners, so a tap always uses the range of the most recent query.
		final String sdate = sddate;
		final String edate = eddate;

		// Clearing both lists makes repeated calls replace the rows instead of appending to them.
		data1.clear();
		data2.clear();

		// Every query has two placeholders, bound in order to start and end; BETWEEN includes both
		// ends.
		String[] dateArgs = new String[] { sdate, edate };

		// 수입 아이템별 목록을 가져올 select문
		String Q_GET_IN_LIST = "SELECT item_name as item,count(item_name) as cnt,sum(amount) as amount ";
		Q_GET_IN_LIST += "FROM spend_info where ttype='수입' ";
		Q_GET_IN_LIST += "and (ddate between ? and ?) group by item_name order by amount desc";

		// 수입 합계
		String Q_GET_IN_SUM = "SELECT sum(amount) as isum ";
		Q_GET_IN_SUM += "FROM spend_info where ttype='수입' ";
		Q_GET_IN_SUM += "and (ddate between ? and ?)";

		// 지출 아이템별 목록을 가져올 select문
		String Q_GET_OUT_LIST = "SELECT item_name as item,count(item_name) as cnt,sum(amount) as amount ";
		Q_GET_OUT_LIST += "FROM spend_info where ttype='지출' ";
		Q_GET_OUT_LIST += "and (ddate between ? and ?) group by item_name order by amount desc";

		String Q_GET_OUT_SUM = "SELECT sum(amount) as osum ";
		Q_GET_OUT_SUM += "FROM spend_info where ttype='지출' ";
		Q_GET_OUT_SUM += "and (ddate between ? and ?)";

		//////////////////////////////// 수입 계산2 /////////////////////////////////
		// 수입 계산2 (수입 합계를 구한다.)
		Cursor c = db.rawQuery(Q_GET_IN_SUM, dateArgs);

		if (c.moveToNext()) {
			int isum_idx = c.getColumnIndex("isum");
			i_isum = c.getInt(isum_idx);

			// The "," flag adds thousands separators and the space flag puts a blank before
			// non-negative values, e.g. 1234567 becomes " 1,234,567".
			String isum = String.format("%, d", i_isum);
			textIn.setText(isum);

		}
		c.close();
		//////////////////////////////// 수입 List ///////////////////////////////////

		Cursor mCursor1 = db.rawQuery(Q_GET_IN_LIST, dateArgs);

		if (mCursor1 != null) {
			// moveToFirst followed by the isAfterLast loop reads each grouped row once, in the
			// query's amount order.
			mCursor1.moveToFirst();
			while (!mCursor1.isAfterLast()) {

				int item_idx = mCursor1.getColumnIndex("item");
				String spend_item = mCursor1.getString(item_idx);

				int cnt_idx = mCursor1.getColumnIndex("cnt");
				// The count is read as a string, and the amount is formatted before it goes into
				// the row object, so the list shows text only.
				String cnt = mCursor1.getString(cnt_idx);

				int isum_idx = mCursor1.getColumnIndex("amount");
				int i_sum = mCursor1.getInt(isum_idx);

				String ssum = String.format("%, d", i_sum);

				// Each row object holds the item name, its entry count and its formatted total.
				SpendDTO md = new SpendDTO(spend_item, cnt, ssum);

				data1.add(md);

				mCursor1.moveToNext();
			}
			mCursor1.close();

			// A new adapter is built over data1 on every call, so the list shows the rows just
			// read.
			adapter_1 = new Spend_by_item_Adapter(this,
					R.layout.income_list_byitem, data1);

			ListView listView1 = (ListView) findViewById(R.id.income_list);

			listView1.setAdapter(adapter_1);

			listView1
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The position indexes data1 in adapter order, so the tapped item name
							// and the captured range go to Income_item_list2.
							SpendDTO dd = data1.get(position);
							String spend_item = dd.getSpend_item();

							Intent intent = new Intent(Spend_item_list.this,
									Income_item_list2.class);

							intent.putExtra("sdate", sdate);
							intent.putExtra("edate", edate);
							intent.putExtra("spend_item", spend_item);

							startActivity(intent);
						}
					});

			//////////////////////////////// 지출 계산2 /////////////////////////////////
			// 지출 계산2 (지출 합계를 구한다.)
			Cursor c2 = db.rawQuery(Q_GET_OUT_SUM, dateArgs);

			// Spending total, formatted the same way as the income total.
			if (c2.moveToNext()) {
				int osum_idx = c2.getColumnIndex("osum");
				i_osum = c2.getInt(osum_idx);

				String osum = String.format("%, d", i_osum);
				textOut.setText(osum);

			}
			c2.close();

			//////////////////////////////// 지출 List ///////////////////////////////////

			Cursor mCursor2 = db.rawQuery(Q_GET_OUT_LIST, dateArgs);
			// Reads the spending rows into data2 with the same loop and row layout as the income
			// list.
			mCursor2.moveToFirst();
			while (!mCursor2.isAfterLast()) {
				int item_idx = mCursor2.getColumnIndex("item");
				String spend_item = mCursor2.getString(item_idx);

				int cnt_idx = mCursor2.getColumnIndex("cnt");
				String cnt = mCursor2.getString(cnt_idx);

				int o_sum_idx = mCursor2.getColumnIndex("amount");
				int o_sum = mCursor2.getInt(o_sum_idx);

				String ssum = String.format("%, d", o_sum);

				SpendDTO md2 = new SpendDTO(spend_item, cnt, ssum);

				data2.add(md2);

				mCursor2.moveToNext();
			}
			mCursor2.close();

			adapter_2 = new Spend_by_item_Adapter(this,
					R.layout.spend_list_byitem, data2);

			ListView listView2 = (ListView) findViewById(R.id.spend_list);

			listView2.setAdapter(adapter_2);

			listView2
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Same as the income list, but the tapped spending item and range open
							// Spend_item_list2.
							SpendDTO dd2 = data2.get(position);
							String spend_item = dd2.getSpend_item();

							Intent intent = new Intent(Spend_item_list.this,
									Spend_item_list2.class);

							intent.putExtra("sdate", sdate);
							intent.putExtra("edate", edate);
							intent.putExtra("spend_item", spend_item);

							startActivity(intent);
						}
					});

			// Net amount, income minus spending; negative when spending is larger, e.g. 100000 -
			// 150000 gives "-50,000" with the sign shown.
			int i_dsum = i_isum - i_osum;

			// Formatted with the same flags as the two totals.
			String s_dsum = String.format("%, d", i_dsum);
			textDiff.setText(s_dsum);

		}
		////////////////////// NO List 표시 ////////////////////////////////////////////
		else {
			spend_dto.setSpend_item("NoData");
			adapter_1.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the start date dialog; its calendar opens on the current month, whatever range is
	 * shown.
	 */
	public void DialogSelectDate1() {
		dlg1 = new Dialog(this);
		dlg1.setContentView(R.layout.diary_cal_main1);
		dlg1.setTitle("날짜 선택");
		dlg1.show();

		// 날짜 네이게이션 셋팅
		Button setDate = (Button) dlg1.findViewById(R.id.setDate);

		setDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() ends this activity after starting Sdate_set; the start date in day_info
				// is read only in onCreate.
				Intent intent = new Intent(Spend_item_list.this,
						Sdate_set.class);

				startActivity(intent);
				finish();

			}
		});

		today1 = (TextView) dlg1.findViewById(R.id.today);
		mItems1 = new ArrayList<String>();

		adapter11 = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_1, mItems1);

		gird1 = (GridView) dlg1.findViewById(R.id.grid1);
		gird1.setAdapter(adapter11);

		// A local Calendar shadows the field, so moving through the dialog does not change the
		// month used by the top navigation.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		mon = cal.get(Calendar.MONTH) + 1;

		fillDate(year, mon);

		// 달력 이전 클랙
		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon--;
				// Wraps below January to December of the previous year.
				if (mon <= 0) {
					year--;
					mon = 12;
				}
				fillDate(year, mon);
			}
		});

		// 달력 다음클릭
		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon++;
				if (mon > 12) {
					mon = 1;
					year++;
				}
				fillDate(year, mon);
			}
		});
	}

	// ----------------------날짜 그리드뷰 구현-------------------------------

	public void fillDate(int year, int mon) {
		// Rebuilds the grid cells: blank strings for the weekdays before the 1st, then "1" to the
		// last day.
		mItems1.clear();
		today1.setText(year + "년 " + mon + "월");

		// The deprecated Date constructor takes years from 1900 and a month from 0; getDay gives
		// the weekday with Sunday as 0, e.g. a Wednesday 1st adds 3 blanks.
		Date current = new Date(year - 1900, mon - 1, 1);
		int day = current.getDay();
		for (int i = 0; i < day; i++)
			mItems1.add("");
		// Day 32 rolls into the next month, so 32 minus the new day is the month length: a 30-day
		// month lands on the 2nd (30), a 31-day month on the 1st (31), February 2024 on March 3
		// (29).
		current.setDate(32);
		int last = 32 - current.getDate(); // 특별한경우를제외하고 마지막날짜를 받아 오는 코드
		for (int i = 1; i <= last; i++)
			mItems1.add("" + i);
		adapter11.notifyDataSetChanged();

		// Saved in fields because the click listener runs later, after year and mon may have
		// changed.
		yyear = year;
		mmon = mon;

		gird1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String sdd = mItems1.get(position);

				// Blank padding cells are not days; tapping one shows a message and keeps the
				// dialog open.
				if (!sdd.equals("")) {

					int sday = Integer.parseInt(sdd);

					// 시작 날자
					if (mmon < 10 && sday < 10) {
						textSdate.setText(Integer.toString(yyear) + ".0"
								+ Integer.toString(mmon) + ".0"
								+ Integer.toString(sday));

					}
					else if (mmon < 10 && sday >= 10) {
						textSdate.setText(Integer.toString(yyear) + ".0"
								+ Integer.toString(mmon) + "."
								+ Integer.toString(sday));
					} else if (mmon >= 10 && sday < 10) {
						textSdate.setText(Integer.toString(yyear) + "."
								+ Integer.toString(mmon) + ".0"
								+ Integer.toString(sday));
					} else if (mmon >= 10 && sday >= 10) {
						textSdate.setText(Integer.toString(yyear) + "."
								+ Integer.toString(mmon) + "."
								+ Integer.toString(sday));
					}
					// The dialog closes only after a valid day is chosen; the lists are not
					// requeried until the view button.
					dlg1.dismiss();
				} else {
					Toast.makeText(Spend_item_list.this, R.string.day_no,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Works like the start date dialog but fills textEdate; it reuses the dlg1, year, mon, yyear
	 * and mmon fields shared with the first dialog.
	 */
	public void DialogSelectDate2() {
		dlg1 = new Dialog(this);
		dlg1.setContentView(R.layout.diary_cal_main2);
		dlg1.setTitle("날짜 선택");
		dlg1.show();

		today2 = (TextView) dlg1.findViewById(R.id.today);
		mItems2 = new ArrayList<String>();
		adapter22 = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_1, mItems2);
		// The end date layout also uses the grid id grid1.
		gird2 = (GridView) dlg1.findViewById(R.id.grid1);
		gird2.setAdapter(adapter22);

		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		mon = cal.get(Calendar.MONTH) + 1;

		fillDate2(year, mon);

		// 달력 이전 클랙
		Button btnPre = (Button) dlg1.findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon--;
				if (mon <= 0) {
					year--;
					mon = 12;
				}
				fillDate2(year, mon);
			}
		});

		// 달력 다음클릭
		Button btnNext = (Button) dlg1.findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mon++;
				if (mon > 12) {
					mon = 1;
					year++;
				}
				fillDate2(year, mon);
			}
		});
	}

	// ----------------------날짜 그리드뷰 구현-------------------------------

	public void fillDate2(int year, int mon) {
		mItems2.clear();
		today2.setText(year + "년 " + mon + "월");

		// Same weekday padding and month length method as fillDate.
		Date current = new Date(year - 1900, mon - 1, 1);
		int day = current.getDay();
		for (int i = 0; i < day; i++)
			mItems2.add("");
		current.setDate(32);
		int last = 32 - current.getDate(); // 특별한경우를제외하고 마지막날짜를 받아 오는 코드
		for (int i = 1; i <= last; i++)
			mItems2.add("" + i);
		adapter22.notifyDataSetChanged();

		yyear = year;
		mmon = mon;

		gird2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String edd = mItems2.get(position);

				// As in fillDate, a blank cell only shows the message.
				if (!edd.equals("")) {

					int eday = Integer.parseInt(edd);

					// 마지막 날자
					if (mmon < 10 && eday < 10) {
						textEdate.setText(Integer.toString(yyear) + ".0"
								+ Integer.toString(mmon) + ".0"
								+ Integer.toString(eday));
					}
					else if (mmon < 10 && eday >= 10) {
						textEdate.setText(Integer.toString(yyear) + ".0"
								+ Integer.toString(mmon) + "."
								+ Integer.toString(eday));
					} else if (mmon >= 10 && eday < 10) {
						textEdate.setText(Integer.toString(yyear) + "."
								+ Integer.toString(mmon) + ".0"
								+ Integer.toString(eday));
					} else if (mmon >= 10 && eday >= 10) {
						textEdate.setText(Integer.toString(yyear) + "."
								+ Integer.toString(mmon) + "."
								+ Integer.toString(eday));
					}

					dlg1.dismiss();
				}
				else {
					Toast.makeText(Spend_item_list.this, R.string.day_no,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The database is closed here, so no query may run after this activity is destroyed.
		db.close();
		super.onDestroy();
	}
}
