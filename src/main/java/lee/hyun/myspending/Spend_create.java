/*
 * Lets the user record one expense as a row in spend_info, with ttype '지출'. The date comes from
 * the launching intent's "ddate" extra. The item is chosen from a dialog that lists the '지출' rows
 * of item_info. The amount and note are typed in. Choosing an item fills in both the item name and
 * that item's stored amount, and the amount can still be edited before saving. Save inserts the
 * row, closes the database and finishes the activity. Cancel only finishes it.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Spend_create extends Activity {
	Button choiceItemBtn = null;
	Button btnSave = null;
	Button btnCancel = null;
	TextView textDate = null;
	TextView textItem = null;
	EditText editAmount = null;
	EditText editNote = null;
	SQLiteDatabase db = null;
	ArrayList<String> data2;
	/**
	 * Cursor behind the item dialog's list. It is a field because the click listener reads rows
	 * from it after the dialog has been built.
	 */
	private Cursor mCursor2;
	private final static String TABLE="spend_info";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spend_create);
		
		choiceItemBtn = (Button) findViewById(R.id.choiceItemBtn);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		textDate = (TextView) findViewById(R.id.viewDate);
		textItem = (TextView) findViewById(R.id.textItem);
		editAmount = (EditText) findViewById(R.id.editAmount);
		editNote = (EditText) findViewById(R.id.editNote);
		// A single handle opened here serves both the dialog query and the save handler.
		db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE, null);
		data2 = new ArrayList<String>();
		
		choiceItemBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogSelectOption();
			}
		});
		
		String today = getIntent().getStringExtra("ddate");
        textDate.setText(today); 

        btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ddate = textDate.getText().toString();
				String item_name = textItem.getText().toString();
				String ppp = editAmount.getText().toString();
				int amount;
				// An empty field stores 0 rather than failing; a value past int range is not
				// saved: a message shows and the form stays open.
				if(ppp==null||ppp.equals("")){
					amount = 0;
				}else{
					try {
						amount = Integer.parseInt(ppp);
					} catch (NumberFormatException e) {
						Toast.makeText(Spend_create.this, "금액이 너무 큽니다", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Display copy of the amount saved next to the numeric value. In the default
				// locale, "%, d" groups thousands and adds a leading space to non-negative
				// numbers, so 1234567 becomes " 1,234,567".
				String s_amount = String.format("%, d", amount);
				String note1 = editNote.getText().toString();
				String ttype = "지출";
				ContentValues values = new ContentValues();
        		values.put("ddate",ddate);
        		values.put("ttype",ttype);
        		values.put("item_name",item_name);
        		values.put("amount",amount);
        		values.put("s_amount",s_amount);
        		values.put("note1",note1);
        		// insert returns -1 on failure. Here that case is only logged, and the activity
        		// still closes.
        		if(db.insert(TABLE, null, values)==-1){
        			Log.e(getLocalClassName(), "db insert - error occurred");
        		}
				
				db.close();
				finish();
			}
		});
        
        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
    
	/**
	 * Shows the expense items from item_info in insertion order of num. Tapping one copies its
	 * item_name into textItem and its amount into editAmount, then closes the dialog.
	 */
	private void DialogSelectOption() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Spend_create.this);
		View view = getLayoutInflater().inflate(R.layout.dialog_main, null);
		builder.setView(view);
		
			ListView listview = (ListView) view.findViewById(R.id.dialog_listview);
			final AlertDialog dialog = builder.create();
			
			String Q_GET_LIST2 = "SELECT * from item_info where ttype='지출' order by num asc";
			// Kept in a field because the click listener reads the row back by position; the
			// previous dialog's cursor is closed when a new one replaces it.
			if (mCursor2 != null) mCursor2.close();
			mCursor2 = db.rawQuery(Q_GET_LIST2, null);

	    	mCursor2.moveToFirst();
		    String[] from = {"item_name"};
    	    int[] to = {R.id.item_name};
    	    SimpleCursorAdapter simpleAdapter = new SimpleCursorAdapter(listview.getContext(), R.layout.dialog_list, mCursor2, from, to);
       	 
    	    listview.setAdapter(simpleAdapter);
    	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
	             @Override  
	             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	// The adapter is backed by this same cursor, so the list position equals the
	            	// cursor row.
	            	mCursor2.moveToPosition(position);
	            	String item_name = mCursor2.getString(mCursor2.getColumnIndex("item_name"));
					// The amount is read as text so it can go straight into the EditText.
					String amount = mCursor2.getString(mCursor2.getColumnIndex("amount"));
					
					textItem.setText(item_name);
					editAmount.setText(amount);
	                dialog.dismiss();
	             }      
	        });  
    	    
    	    dialog.setCancelable(true);
        
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Releases the cursor from the last dialog that was opened, then the database.
		if (mCursor2 != null) mCursor2.close();
		db.close();
		super.onDestroy();
	}
}
