package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import java.util.Locale;

/**
 * Pie chart of each expense item's share of total spending between the "sdate" and "edate" extras.
 */
public class Spend_chart extends Activity {

	TextView textdate = null;
	int tt_Size=40;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spend_chart);
		
		//화면사이즈 만큼 그래프 그리기
        int screen_width  = getResources().getDisplayMetrics().widthPixels;
    	int screen_height = getResources().getDisplayMetrics().heightPixels;

    	int new_window_width  = screen_width  * 90 / 100;
    	int new_window_height = screen_height * 70 / 100;
    	
    	//get current layout params for the window
    	ViewGroup.LayoutParams layout = getWindow().getAttributes();

    	// Math.max keeps the window at least 90% by 70% of the screen; MATCH_PARENT (-1) or
    	// WRAP_CONTENT (-2) always lose to these sizes.
    	layout.width  = Math.max( layout.width  , new_window_width  );	//최대값을 적용함.
    	layout.height = Math.max( layout.height , new_window_height );

    	// assign the layou to the window
    	getWindow().setAttributes((WindowManager.LayoutParams) layout);
		
		//폰트 사이즈 정하기
		tt_Size	=	screen_width/35;
    		
    	//널짜 레이아우 값 화면에 넣기
		textdate = (TextView)findViewById(R.id.textDate);
		
		Intent intent=getIntent();      //그래프 시작일, 그래프 끝일 받기
		String sdate=intent.getStringExtra("sdate");
		String edate=intent.getStringExtra("edate");
		
		textdate.setText(sdate+"~"+edate);
		
		String Q_GET_LIST;
		String Q_GET_SUM ;
		// 데이터 베이스에서 자료 가져오기
		SQLiteDatabase db = openOrCreateDatabase("spending.db",Context.MODE_PRIVATE,null);
		
		
		CategorySeries series = new CategorySeries("그래프내용");
		
		Q_GET_LIST="SELECT item_name as item,sum(amount) as sum FROM spend_info " +
    			"where ttype='지출' and  (ddate between ? and ?) " +
    			"group by item_name order by sum desc";
		// BETWEEN compares text, so both dates must use the same format as the stored ddate to
		// match correctly.
		String[] dateArgs = new String[]{String.valueOf(sdate), String.valueOf(edate)};
    	
		// 합계 구해오기 
        Q_GET_SUM="SELECT sum(amount) as ksum FROM spend_info " +
        	"where ttype='지출' and  (ddate between ? and ?)";     
       	double i_ksum= 0;
      
      	Cursor c = db.rawQuery(Q_GET_SUM, dateArgs);
      	// An aggregate always returns one row, so the else branch never runs; with no data ksum is
      	// NULL and reads as 0.
      	if (c.moveToNext()) {
      		int ksum_idx = c.getColumnIndex("ksum");		
      		i_ksum = c.getDouble(ksum_idx);
             
      	} else {
   			Toast.makeText(this,R.string.data_no,Toast.LENGTH_SHORT).show();
      	}
      	c.close();
        
  
     	Cursor mCursor = db.rawQuery(Q_GET_LIST, dateArgs);
			
		mCursor.moveToFirst();
		// 커서가 마지막 자료를 지날 때까지
		while(mCursor.isAfterLast() == false) {	    		
		  			//커럼 값을 문자 item,sum 지정	
		  		String item 	= mCursor.getString(mCursor.getColumnIndex("item"));
		  		String sum 	= mCursor.getString(mCursor.getColumnIndex("sum"));
		  		
		  		if (sum!=null){
		  			double i_sum =Double.valueOf(sum);
		 			
		  		//퍼센트 구하기	
		  			double rr = (i_sum*100)/i_ksum;		  	
		  			// Rounded to one decimal by formatting and parsing back; Locale.US keeps the
		  			// decimal mark a point, which Double.valueOf reads in any device locale.
		  			double r_amont = Double.valueOf(String.format(Locale.US, "%.1f",rr));
		  				
		  	//그래프 정보 넣기			
		  			series.add(item, r_amont);	// 비율로 집어 넣기
		  	
		  		} else {
		  			Toast.makeText(this,R.string.data_no,Toast.LENGTH_SHORT).show();
		  		}
		  		mCursor.moveToNext();
		  			
		  	}
		  		mCursor.close();
		  		db.close();
		  
		  	
		  // 그래프그리기==============================================
	  
		LinearLayout imageView = (LinearLayout)findViewById(R.id.chart_area);			 
	
		DefaultRenderer renderer = new DefaultRenderer();
		  
		renderer.setChartTitleTextSize(tt_Size);
		renderer.setLabelsTextSize(tt_Size);
		renderer.setLabelsColor(Color.BLUE);
		renderer.setLegendTextSize(tt_Size); 
		  		  
	    renderer.setDisplayValues(true);			//그래프 내에 값을 집어 넣을때
	    
	    
	    // 항목별 색상 배열
		    int kk=series.getItemCount();	//항목 갯수
		    int[] colors = new int[kk];
		    int ii = 0;
		    int i_ccc;
		    while  (ii < kk) {				
		    	// Colors step per item and repeat every 9 items, so no value leaves 0..255, which
		    	// Color.rgb does not clamp.
		    	i_ccc = Color.rgb((ii%9)*5+200,((ii%9)*(-30))+255,(ii%9)*30+0);
			   colors[ii] = i_ccc;
			    ii++;
			}
		  
		  // One renderer per slice is needed; the pie chart matches renderers to slices by index.
		  for (int i = 0; i < colors.length; i++) {			//색상별 배열
		      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		      r.setColor(colors[i]);
		      renderer.addSeriesRenderer(r);
		  }
		    
		GraphicalView view = ChartFactory.getPieChartView(this, series, renderer);
		   			 		    
		imageView.addView(view);  
	}	
}
