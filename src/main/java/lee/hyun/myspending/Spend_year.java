/*
 * Shows income ('수입') and expense ('지출') for one year. A bar chart gives the monthly totals in
 * units of 10,000, and a 12-row list gives each month's income, expense and difference with totals
 * for the year. The year field starts at the current year. The pre and next buttons move it by one
 * and redraw the header, chart and list, and onResume redraws the chart and list. Months are
 * matched by a "yyyy.MM" prefix on ddate. Tapping a month opens Day_list with that prefix.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class Spend_year extends Activity{
	YearListAdapter adapter;
	SQLiteDatabase db=null;
	TextView textIn;
	TextView textOut;
	TextView textDif;
	TextView today;
	int year;
	protected GraphicalView mChartView;
	String cyear;
	/**
	 * Top of the y axis in units of 10,000. It starts at 600, and getChart changes it only when
	 * the year has data, so a year with no rows keeps the value from the year shown before.
	 */
	double max_amount = 600.0;
	int tt_Size = 30;
	int ttt_Size = 40;
	ArrayList<YearListDTO> data =new ArrayList<YearListDTO>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spend_year);
		
		AdView ad = (AdView)findViewById(R.id.adView); // 애드몹
        AdRequest adRequest = new AdRequest.Builder().build();
	    ad.loadAd(adRequest);
		
		int screen_width = this.getResources().getDisplayMetrics().widthPixels;
		// Text sizes scale with the screen width. At 1080 px, tt_Size is 36 and ttt_Size is 27.
		tt_Size = screen_width / 30;
		ttt_Size = screen_width / 40;
		
		textIn = (TextView) findViewById(R.id.textIn);
		textOut = (TextView) findViewById(R.id.textOut);
		textDif = (TextView) findViewById(R.id.textDif);
		today = (TextView) findViewById(R.id.today);
		db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE , null);
		
		year = Calendar.getInstance().get(Calendar.YEAR);
    	fillDate(year);
    	
		getChart(year);
		listmon(year);
		
		Button btnPre = (Button)findViewById(R.id.pre);
		btnPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				year--;
				fillDate(year);
				getChart(year);
				listmon(year);
			}
		});
		
		Button btnNext = (Button)findViewById(R.id.next);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				year++;
				fillDate(year);
				getChart(year);
				listmon(year);
			}
		});
	}

    private void fillDate(int year) {
    	today.setText(year+"년 ");
    }
	
    @Override
    protected void onResume() {
    	super.onResume();
		getChart(year);
		listmon(year);
    }

	private void getChart(int year){
    	cyear = Integer.toString(year);
    	
    	LinearLayout chart_area = (LinearLayout)findViewById(R.id.chart_area);
    	// Clears the old chart so each redraw replaces it instead of adding a second one.
    	chart_area.removeAllViews();
    	
    	// 그래프 최대값 가져오기 시작
    	String Q_GET_MAX = "select max(amount) as mmax_amount from (SELECT SUBSTR(ddate, 1, 7) as year_mon,ttype as ttype,sum(amount) as amount FROM spend_info where ddate like '"+cyear+"%' group by SUBSTR(ddate, 1, 7),ttype)";
    	Cursor imax  = db.rawQuery(Q_GET_MAX, null);
    	imax.moveToFirst();

		// When the year has no rows, the one result row holds NULL, aa is null and max_amount
		// stays as it was.
		if(imax.getCount()>0){
			String aa = imax.getString(imax.getColumnIndex("mmax_amount"));
			// Converts to units of 10,000 and adds 20% headroom above the tallest bar. For
			// example, 3,500,000 gives 350 * 1.2 = 420.
			if(aa!=null)max_amount = (Double.valueOf(aa)/10000)*1.2;
		}
		imax.close();
    	// 그래프 최대값 가져오기 끝
    	
    	// 그래프 내부 데이터 가져오기 시작
    	String[] titles = new String[] {"수입","지출"};
    	double[] inValues = new double[12];
    	double[] outValues = new double[12];
    	
    	List<double[]> values = new ArrayList<double[]>();
    	
    	for(int mm=0;mm<12;mm++){
    		String ddd;
    		// Zero-pads the month, so mm = 2 gives the prefix cyear + ".03".
    		if(mm+1<10){
    			ddd = cyear+".0"+Integer.toString(mm+1);
    		}else{
    			ddd = cyear+"."+Integer.toString(mm+1);
    		}
	    	
	    	String in_Query = "SELECT sum(amount) as in_sum FROM spend_info WHERE ttype='수입' and ddate like '"+ddd+"%'";
	    	String out_Query = "SELECT sum(amount) as out_sum FROM spend_info WHERE ttype='지출' and ddate like '"+ddd+"%'";
	
	    	Cursor mCursor1  = db.rawQuery(in_Query, null);
	    	mCursor1.moveToFirst();
	    	
	    	// Bar heights are truncated to whole units of 10,000, so 125,000 is drawn as 12.
	    	inValues[mm] = (int)(mCursor1.getDouble(mCursor1.getColumnIndex("in_sum"))/10000);
	    	mCursor1.close();
	    	
	    	Cursor mCursor2  = db.rawQuery(out_Query, null);
	    	mCursor2.moveToFirst();
	    	
	    	outValues[mm] = (int)(mCursor2.getDouble(mCursor2.getColumnIndex("out_sum"))/10000);
	    	mCursor2.close();
    	}
    	values.add(inValues);
    	values.add(outValues);
	     
    	// 그래프 내부 데이터 가져오기 끝
	     
	    int[] colors = new int[] {Color.rgb(88,83,235),Color.rgb(255,90,90)};
	    XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
	     
	    // An x range of 0.5 to 12.5 puts the 12 monthly bars at 1 to 12. The y limits passed here
	    // are not read: setChartSettings uses 0 and max_amount.
	    setChartSettings(renderer, "", "월별(만원)", "", 0.5, 12.5, 0, 500, Color.BLACK,Color.BLACK);
	    renderer.setBarSpacing(0.5);	// in,out 간격
	    renderer.setXLabels(12);
	    renderer.setChartValuesTextSize(ttt_Size);
	    // No y-axis labels are drawn; each bar shows its own value instead.
	    renderer.setYLabels(0);			// 표시되는개수
	    renderer.setXLabelsAlign(Paint.Align.RIGHT);
	    renderer.setYLabelsAlign(Paint.Align.RIGHT);
	    renderer.setMargins(new int[]{10, 10, tt_Size*2, 10});		// 위, 왼쪽, 아래, 오른쪽 여백
	    renderer.setMarginsColor(Color.rgb(230, 230, 230));
	    renderer.setXLabelsColor(Color.DKGRAY);
	    renderer.setLegendHeight(tt_Size*3);		// 범례 높이
	    renderer.setLegendTextSize(tt_Size);
	    // Allows horizontal panning only.
	    renderer.setPanEnabled(true, false);
	    
	    // Indices 0 and 1 follow the order of colors, which matches the titles income then
	    // expense.
	    SimpleSeriesRenderer r1 = renderer.getSeriesRendererAt(0);
	    r1.setDisplayChartValues(true);
	    r1.setChartValuesTextSize(ttt_Size);
	    r1.setGradientEnabled(true);
	    r1.setGradientStart(-100, Color.rgb(157, 206, 255));
	    r1.setGradientStop(100, Color.rgb(157, 206, 255));
	     
	    SimpleSeriesRenderer r2 = renderer.getSeriesRendererAt(1);
	    r2.setDisplayChartValues(true);
	    r2.setChartValuesTextSize(ttt_Size);
	    r2.setGradientEnabled(true);
	    r2.setGradientStart(-100, Color.rgb(255,193,158));
	    r2.setGradientStop(100, Color.rgb(255,193,158));
	     
	    mChartView = ChartFactory.getBarChartView(Spend_year.this, buildBarDataset(titles, values), renderer,BarChart.Type.DEFAULT);
	    chart_area.addView(mChartView);
	}
	    
	/**
	 * Builds one CategorySeries per title from the array at the same index in values, so values
	 * needs at least as many arrays as titles has entries.
	 */
	protected XYMultipleSeriesDataset buildBarDataset(String[] titles, List<double[]> values) {
		 XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		 int length = titles.length;
		 for (int i = 0; i < length; i++) {
			 CategorySeries series = new CategorySeries(titles[i]);
			 double[] v = values.get(i);
			 int seriesLength = v.length;
			 for (int k = 0; k < seriesLength; k++) {
				 series.add(v[k]);
			 }
			 dataset.addSeries(series.toXYSeries());
		 }
		 
		 return dataset;
	}
	
	/**
	 * yMin and yMax are accepted but unused. The axis always runs from 0 to the max_amount field.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
	                                String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
	  		renderer.setChartTitle(title);
	  		renderer.setXTitle(xTitle);
	  		renderer.setYTitle(yTitle);
	  		renderer.setXAxisMin(xMin);
	  		renderer.setXAxisMax(xMax);
	  		renderer.setYAxisMin(0);
	  		renderer.setYAxisMax(max_amount);
	  		renderer.setAxesColor(axesColor);
	  		renderer.setLabelsColor(labelsColor);
	}
		
	/**
	 * Adds one series renderer per color, in order. getChart reads indices 0 and 1 afterwards, so
	 * it needs at least two colors.
	 */
	protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
			XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			renderer.setAxisTitleTextSize(tt_Size);
			renderer.setChartTitleTextSize(tt_Size);
			renderer.setLabelsTextSize(tt_Size);
			renderer.setLegendTextSize(tt_Size);
			int length = colors.length;
			for (int i = 0; i < length; i++) {
				SimpleSeriesRenderer r = new SimpleSeriesRenderer();
				r.setColor(colors[i]);
				renderer.addSeriesRenderer(r);
			}
			return renderer;
	}
	
	/**
	 * For each month, runs separate income and expense sum queries and stores the formatted values
	 * and their difference in a YearListDTO. It adds the raw ints to the year totals shown in the
	 * header. The data list is cleared first so rows from the previous year or resume do not pile
	 * up.
	 */
	private void listmon(int year){
		String yyyy = Integer.toString(year);
		int imc_amount = 0;
		int omc_amount = 0;
		int dif_amount = 0;
		data.clear();
		for(int mm=1;mm<13;mm++){
			String year_mon;
			if(mm<10){
				year_mon = yyyy+".0"+Integer.toString(mm);
			}else{
				year_mon = yyyy+"."+Integer.toString(mm);
			}
			
			String Q_GET_IN = "SELECT sum(amount) as income_sum FROM spend_info WHERE ttype='수입' and ddate like '"+year_mon+"%'";
			String Q_GET_OUT = "SELECT sum(amount) as spend_sum FROM spend_info WHERE ttype='지출' and ddate like '"+year_mon+"%'";

			Cursor mCursor1 = db.rawQuery(Q_GET_IN, null);
			Cursor mCursor2 = db.rawQuery(Q_GET_OUT, null);
			
			// 합계 구하기- income - start
			mCursor1.moveToFirst();
	    	int i_income_sum = mCursor1.getInt(mCursor1.getColumnIndex("income_sum"));
		  	String income_sum = String.format("%, d", i_income_sum);
		  	mCursor1.close();
	    	// 합계 구하기- end

	    	// 합계 구하기- spend - start
	    	mCursor2.moveToFirst();
	    	int i_spend_sum = mCursor2.getInt(mCursor2.getColumnIndex("spend_sum"));
		  	String spend_sum = String.format("%, d", i_spend_sum);
		  	mCursor2.close();
	    	// 합계 구하기- end
	    	
	    	int i_diff = i_income_sum - i_spend_sum;
		  	String diff = String.format("%, d", i_diff);
			YearListDTO md = new YearListDTO(year_mon,income_sum,spend_sum,diff);
			data.add(md);
			
			imc_amount = imc_amount + i_income_sum;
			omc_amount = omc_amount + i_spend_sum;
			dif_amount = dif_amount + i_diff;
		}
		
		String iin = String.format("%, d", imc_amount);
		textIn.setText(iin);
		String oout = String.format("%, d", omc_amount);
		textOut.setText(oout);
		String diff = String.format("%, d", dif_amount);
		textDif.setText(diff);
		
		adapter = new YearListAdapter(Spend_year.this, R.layout.spend_year_list, data);
		ListView listView2 = (ListView) findViewById(R.id.listView);
		listView2.setAdapter(adapter);
		
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
			@Override  
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Spend_year.this, Day_list.class);
				// The adapter shows data in order with one row per entry, so the click position
				// indexes data directly.
				YearListDTO dd = data.get(position);
				String year_mon = dd.getDate();
				intent.putExtra("year_mon",year_mon);
				startActivity(intent);
			}      
	    });  
	}

	@Override
	protected void onDestroy() {
		// Closes the handle opened in onCreate, which the chart and list queries share.
		db.close();
		super.onDestroy();
	}
}
