/*
 * Shows this month's spending against per-item goals. getChart reads the expense items of
 * item_info whose goal in note3 is positive. For each one it sums the spend_info amounts whose
 * ddate starts with the current yyyy.MM. It then fills the list, the total ratio, the spent/goal
 * amounts and a two-part bar. getChart runs from onCreate and again from onResume, so a goal
 * changed in Spend_aim_edit, opened by tapping a row, appears on return.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Spend_aim_chart extends Activity {

	 AimListAdapter adapter;
     ArrayList<AimListDTO> data = new ArrayList<AimListDTO>();
	 TextView ratio= null;
	 TextView amount= null;
	 TextView viewGraph1 = null;
	 TextView viewGraph2 = null;
	 /**
	  * Full screen width in pixels, set in onCreate before getChart uses it to size the bar.
	  */
	 int screen_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spend_aim_main);
		
	   DisplayMetrics dm = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(dm);
     
     screen_width = dm.widthPixels;
     
     // 광고삽입	 
         AdView ad = (AdView)findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder().build();
     	 ad.loadAd(adRequest);
  	   
         ratio = (TextView) findViewById(R.id.ratio);
		 amount = (TextView) findViewById(R.id.amount);
		 viewGraph1 = (TextView) findViewById(R.id.viewGraph1);
		 viewGraph2 = (TextView) findViewById(R.id.viewGraph2);
    
	  getChart();
        
	}
	

	// 차트만들기	
		private void getChart(){
			//날짜를 가져온다..
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");   
			 Date df = new Date();
			 String year_mon = sdf.format(df);
			 
			 // The bar track is 70% of the screen width; its filled and empty parts are both cut
			 // from this width.
			 int screen_width2 = (int) (screen_width*0.7);
			
			 SQLiteDatabase db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE,null);
			 int idd, aim_amount, cur_amount, aim_sum=0, cur_sum=0;
			 String item_name;
			double d_aim_sum, d_cur_sum, rr_sum;
			String s_ratio;					
				
			String Q_GET_LIST="SELECT * FROM item_info where ttype='지출' " +
					"and (note3 is not null and note3 >0) order by num asc";
        	Cursor mCursor=db.rawQuery(Q_GET_LIST, null);
    	
        	// getChart runs again on every onResume, so the list is cleared here to avoid
        	// duplicate rows, and an empty result leaves it empty with the sums at zero.
        	data.clear();	//초기화
        	// moveToNext only tests that the result has a row; moveToFirst then repositions to the
        	// first row before the loop.
        	if(mCursor.moveToNext()){
        		mCursor.moveToFirst();
        	
    	while(mCursor.isAfterLast() == false) {			
    			
    			idd=	mCursor.getInt(mCursor.getColumnIndex("_id"));
    			item_name = mCursor.getString(mCursor.getColumnIndex("item_name"));
    			aim_amount = mCursor.getInt(mCursor.getColumnIndex("note3")); 
    			
    			// 비어있으면 합계 안함.
    			if(aim_amount!=0){
	    			aim_sum= aim_sum + aim_amount;
	    			// The LIKE pattern is the month prefix, such as 2024.03%, so only entries
	    			// whose ddate starts with the current year and month are summed. As an
	    			// aggregate without GROUP BY it returns one row even when nothing matches, so
	    			// moveToFirst below finds a row.
	    			String yy_Query="select sum(amount) as cur_amount from spend_info " +
	    							"WHERE ttype='지출' and item_name=? "+
	    							"and ddate like ?";
	    			Cursor mCursor2 = db.rawQuery(yy_Query,
	    					new String[]{String.valueOf(item_name), year_mon+"%"});	
	    		
	    			mCursor2.moveToFirst();
	    			cur_amount = mCursor2.getInt(mCursor2.getColumnIndex("cur_amount"));
	    			cur_sum = cur_sum + cur_amount;
	    			
	    			mCursor2.close();
	    	
	    			// 리스트 
	    			AimListDTO md = new AimListDTO(idd,item_name,aim_amount, cur_amount);	
	    			data.add(md);
    			}
              mCursor.moveToNext();
        	  }
    }
   	mCursor.close();
   	db.close();

  // 리스트 뿌리기  ========================================================
         adapter = new AimListAdapter(this,R.layout.spend_aim_list,data);
    	 ListView listView= (ListView)findViewById(R.id.listview);
    	 listView.setAdapter(adapter);
	
 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  @Override
  public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
		  	   //해당 리스트 자료 가져옴.
				 AimListDTO dd = data.get(position);
				
				 int iii = dd.getId();
				 String item_name = dd.getName();
				 String iid = Integer.toString(iii);
				
				 Intent intent=new Intent(Spend_aim_chart.this,Spend_aim_edit.class);
			      // Both extras are strings; Spend_aim_edit parses id back to an int and uses
			      // item_name to list this month's entries.
			      intent.putExtra("id", iid);			
			      intent.putExtra("item_name", item_name);
			      startActivity(intent);   
			    
			   }
			});
	
        // The sums are widened to double so the ratio keeps its fraction: 45,000 spent of 60,000
        // gives 75.0.
        d_aim_sum = aim_sum;
        d_cur_sum = cur_sum;
        
        // With no goals aim_sum is 0 and the ratio shows 0%.
        rr_sum = aim_sum == 0 ? 0 : (d_cur_sum*100)/d_aim_sum;
        s_ratio = String.format("%.1f", rr_sum);
        // 100이넘으면 글씨를 빨강색으로
        if (rr_sum>100) ratio.setTextColor(Color.RED);
        else ratio.setTextColor(Color.BLACK);
			
        ratio.setText("("+s_ratio+"%)");			        
		// The comma flag adds grouping separators and the space flag adds a leading space for
		// non-negative values, so 1234567 becomes " 1,234,567" in a locale that groups with
		// commas.
		String s_aim_sum = String.format("%, d",aim_sum);
		String s_cur_sum = String.format("%, d",cur_sum);	    
		double dd;
		// The filled part is the spent share of the track: with a 756-pixel track, 50,000 spent of
		// 100,000 gives 378. Above 140% it is held at 1.4 times the track. With no goals both sums
		// are 0, 0.0/0.0 is NaN, and the int cast turns it into 0, so the filled part has zero
		// width.
		if (rr_sum>140){
			dd = screen_width2*1.4;	// 140%	넘으면 140%로 고정
		} else {
			dd = screen_width2*d_cur_sum/d_aim_sum;
		}   
			int wwo = (int) dd;	
		    
			viewGraph1.setText("");
			viewGraph1.setBackgroundResource(R.drawable.rounded_a);
			viewGraph1.setWidth(wwo);	// 가로크기	
		    
			viewGraph2.setText("");
			viewGraph2.setBackgroundResource(R.drawable.rounded_d);
			// The empty part takes the rest of the track, so the two widths always add up to
			// screen_width2.
			viewGraph2.setWidth(screen_width2 - wwo);	// 가로크기			        
		  
	    amount.setText(s_cur_sum+"/"+s_aim_sum);
   	 
	}
		
	@Override
	protected void onResume() {
		super.onResume();

		 getChart();   //onStart() 실행완료후 실행된다.	
	}
   
}
