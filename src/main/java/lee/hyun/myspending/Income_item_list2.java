/*
 * Shows income entries from spend_info for one item and a ddate range, along with their total. The
 * item and range come from the "spend_item", "sdate" and "edate" extras. getDbData runs on create
 * and again on resume, so the total and the list are requeried after returning from Money_edit.
 * Tapping a row opens Money_edit for that entry.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class Income_item_list2 extends Activity {
	TextView textItem =null;
	TextView textSdate =null;
	TextView textEdate =null;
	TextView textIncomeSum =null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_main_item);
		
		int screen_width = this.getResources().getDisplayMetrics().widthPixels;
	    int screen_height = this.getResources().getDisplayMetrics().heightPixels;
	    // Target size is 90% of the screen width and 50% of its height; for example, a screen 1080
	    // px wide gives 972 px.
	    int new_window_width = screen_width * 90 / 100;
	    int new_window_height = screen_height * 50 / 100;
	    WindowManager.LayoutParams layout = this.getWindow().getAttributes();
	    // Math.max keeps the larger of the current and target sizes. Negative constants such as
	    // MATCH_PARENT or WRAP_CONTENT lose to the pixel target.
	    layout.width = Math.max(layout.width, new_window_width);
	    layout.height = Math.max(layout.height, new_window_height);
	    this.getWindow().setAttributes(layout);
	    
		textItem= (TextView)findViewById(R.id.textItem);
		textSdate= (TextView)findViewById(R.id.textSdate);
		textEdate= (TextView)findViewById(R.id.textEdate);
		textIncomeSum= (TextView)findViewById(R.id.viewIncomeSum);
		getDbData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDbData();
	}
	
	private void getDbData() {
		Intent intent = getIntent();
		String spend_item = intent.getStringExtra("spend_item");
		String sdate = intent.getStringExtra("sdate");
		String edate = intent.getStringExtra("edate");
		
		textItem.setText(spend_item);
		textSdate.setText(sdate);
		textEdate.setText(edate);
		
		String Q_GET_LIST = "select * from spend_info WHERE ttype='수입' and item_name=? and ddate between "
							+"? and ? order by ddate asc";
		String Q_GET_SUM = "select sum(amount) as sum from spend_info WHERE ttype='수입' and item_name=? and (ddate between ? and ?)";
		// The same three arguments feed both queries. String.valueOf turns a missing extra into
		// the text "null" rather than a null binding.
		String[] args = {String.valueOf(spend_item), String.valueOf(sdate), String.valueOf(edate)};
		SQLiteDatabase db =  openOrCreateDatabase("spending.db", MODE_PRIVATE, null);
		
		Cursor c = db.rawQuery(Q_GET_SUM, args); //합계 구하는 쿼리문
		if (c.moveToNext()){
			int sum_idx= c.getColumnIndex("sum");
			int i_sum	= c.getInt(sum_idx);
			// Same thousands-grouped format as the s_amount saved with each entry.
			String sum = String.format("%, d", i_sum);
			textIncomeSum.setText(sum);}
		c.close();
		
		Cursor mCursor = db.rawQuery(Q_GET_LIST, args);
		mCursor.moveToFirst();
		String[] from = {"ddate", "item_name", "s_amount", "note1"};
		ListView listView = (ListView)findViewById(R.id.income_list) ;
		SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(listView.getContext(), R.layout.spend_list2, mCursor, from,
		new int[]{ R.id.date, R.id.item, R.id.s_amount, R.id.note});
		listView.setAdapter(adapter2);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(Income_item_list2.this,Money_edit.class);
		    	// Sent as text under the key "id".
		    	intent.putExtra("id", Long.toString(id));
		    	startActivity(intent);}});
	}
}
