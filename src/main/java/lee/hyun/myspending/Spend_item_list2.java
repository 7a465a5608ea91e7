/*
 * Shows, in a window sized like a pop-up, every '지출' row in spend_info for one item between two
 * dates, oldest first, with their total. The item and dates come from the intent extras
 * "spend_item", "sdate" and "edate". getDbData runs on create and again on each resume, so the
 * list and total are reloaded after coming back from Money_edit. Tapping a row opens Money_edit
 * with that row's id as a string.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class Spend_item_list2 extends Activity {
	TextView textItem = null;
	TextView textSdate = null;
	TextView textEdate = null;
	TextView textSpendSum = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spend_main_item);
		
		int screen_width = this.getResources().getDisplayMetrics().widthPixels;
		int screen_height = this.getResources().getDisplayMetrics().heightPixels;
		// The window takes at least 90% of the screen width and 50% of its height. On a 1080x1920
		// screen that is 972x960. Math.max keeps pixel values over MATCH_PARENT (-1) and
		// WRAP_CONTENT (-2), because both are negative.
		int new_window_width = screen_width*90/100;
		int new_window_height = screen_height*50/100;
		
		ViewGroup.LayoutParams layout = getWindow().getAttributes();
        layout.width = Math.max(layout.width,new_window_width);
        layout.height = Math.max(layout.height,new_window_height);
        getWindow().setAttributes((WindowManager.LayoutParams) layout);
         
		textItem = (TextView) findViewById(R.id.textItem);
		textSdate = (TextView) findViewById(R.id.textSdate);
		textEdate = (TextView) findViewById(R.id.textEdate);
		textSpendSum = (TextView) findViewById(R.id.viewSpendSum);
        
		getDbData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getDbData();
	}

	/**
	 * Fills the header from the extras, then runs the sum query and the list query with the same
	 * three bound arguments.
	 */
	private void getDbData() {
		Intent intent = getIntent();
		String spend_item = intent.getStringExtra("spend_item");
		String sdate = intent.getStringExtra("sdate");
		String edate = intent.getStringExtra("edate");
		
		textItem.setText(spend_item);
		textSdate.setText(sdate);
		textEdate.setText(edate);
		
		SQLiteDatabase db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE, null);
		// bound as text, so a missing extra still matches the literal "null"
		String[] args = {String.valueOf(spend_item), String.valueOf(sdate), String.valueOf(edate)};
		// BETWEEN is inclusive and compares the dates as text. Rows match only if their ddate
		// strings sort in the same order as the dates they stand for.
		String Q_GET_LIST = "select * from spend_info WHERE ttype='지출' and item_name=? and ddate between ? and ? order by ddate asc";

		// spend sum - start
		String Q_GET_SUM = "select sum(amount) as out_sum from spend_info WHERE ttype='지출' and item_name=? and (ddate between ? and ?)";
		Cursor c = db.rawQuery(Q_GET_SUM,args);
    	// An aggregate with no GROUP BY always returns exactly one row, so this branch runs even
    	// when nothing matches.
    	if(c.moveToNext()){
    		int out_sum = c.getInt(c.getColumnIndex("out_sum"));
		  	String s_sum = String.format("%, d", out_sum);
    		textSpendSum.setText(s_sum);
    	}
    	c.close();
		// spend sum - end
    	
		Cursor mCursor  = db.rawQuery(Q_GET_LIST, args);

    	mCursor.moveToFirst();
	    String[] from = {"ddate","item_name","s_amount","note1"};
	    ListView listView = (ListView) findViewById(R.id.spend_list);
	    SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(listView.getContext(), R.layout.spend_list2, mCursor,from, new int[]{R.id.date,R.id.item,R.id.s_amount,R.id.note});
	    listView.setAdapter(adapter2);
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
           @Override  
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	   Intent intent = new Intent(Spend_item_list2.this, Money_edit.class);
        	   // With SimpleCursorAdapter, id is the row's _id column value, not its list
        	   // position.
        	   intent.putExtra("id",Long.toString(id));
           	   startActivity(intent);
           }      
	    });  
	}
}
