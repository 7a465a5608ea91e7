/*
 * Records one income entry in spend_info for the date passed in the "ddate" extra. The item is
 * picked from a dialog that lists item_info rows whose ttype is 수입. Save parses the amount,
 * inserts the row with ttype 수입 and closes the screen.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

// 수입 데이터 작성 클래스
public class Income_create extends Activity  {
	private static final String TABLE = "spend_info";
	Button choiceItemBtn=null;
	Button btnSave=null;
	Button btnCancel=null;
	TextView textDate=null;
	TextView textItem=null;
	EditText editAmount=null;
	EditText editNote=null;
	SQLiteDatabase db = null;
	ArrayList<String> data2;
	/**
	 * Date from the caller. It is shown in textDate, and Save reads it back from that view.
	 */
	String today;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_create);

		choiceItemBtn = (Button)findViewById(R.id.choiceItemBtn);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		textDate = (TextView)findViewById(R.id.viewDate);
		textItem = (TextView)findViewById(R.id.textItem);
		editAmount = (EditText)findViewById(R.id.editAmount);
		editNote = (EditText)findViewById(R.id.editNote);
		data2 = new ArrayList<String>();
		
		db = openOrCreateDatabase("spending.db",MODE_PRIVATE, null);
		choiceItemBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {DialogSelectOption();}});
		
		Intent intent = getIntent();
		today = intent.getStringExtra("ddate");
		textDate.setText(today);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ddate = textDate.getText().toString(); //수입 날짜
				String item_name = textItem.getText().toString(); //수입 항목
				int amount;
				// An empty amount is saved as 0. Text past the int range is not saved: a message
				// shows and the form stays open.
				String ppp = editAmount.getText().toString(); //수입 금액
				try {
					if (ppp != null && !ppp.equals("")) amount = Integer.parseInt(ppp);
					else amount = 0;
				} catch (NumberFormatException e) {
					Toast.makeText(Income_create.this, "금액이 너무 큽니다", Toast.LENGTH_SHORT).show();
					return;
				}
				// The ',' flag groups thousands and the ' ' flag adds a leading space for
				// non-negative values. Where the locale groups with commas, 1234567 becomes "
				// 1,234,567".
				String s_amount = String.format("%, d", amount); 
				String note1 = editNote.getText().toString(); //수입 내용 note
				String ttype = "수입";
                
				ContentValues values = new ContentValues();
				values.put("ddate", ddate);
				values.put("ttype", ttype);
				values.put("item_name",item_name);
				// Both forms are kept: the int amount for sums such as Income_item_list2's, and
				// the formatted s_amount for display in lists.
				values.put("amount",amount);
				values.put("s_amount",s_amount);
				values.put("note1",note1);
				// A failed insert is only logged; the screen still closes.
				if(db.insert(TABLE, null, values) == -1) {Log.e(getLocalClassName(),"db insert - error occurred");}
				db.close();
				finish();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {finish();}});
	}
	
	 // 수입 항목 목록을 불러와 선택 대화상자로 보여주기
	 private void DialogSelectOption(){
		 // Cleared on each call so the choices reflect item_info as it is now and never double up.
		 data2.clear();
		 CharSequence[] items;
		    
		 String Q_GET_LIST2 = "SELECT * from item_info where ttype='수입'";
		 Cursor mCursor2 = db.rawQuery(Q_GET_LIST2, null);
		 mCursor2.moveToFirst();
		 // On an empty result, moveToFirst leaves the cursor after the last row, so the loop adds
		 // nothing and the dialog shows no items.
		 for (; !mCursor2.isAfterLast(); mCursor2.moveToNext()) {
			 String item_name = mCursor2.getString(mCursor2.getColumnIndex("item_name"));
			 data2.add(item_name);
		 }
		 mCursor2.close();
		 // The dialog works on this array of names, not on the cursor, which is already closed.
		 items = data2.toArray(new CharSequence[data2.size()]);
		 AlertDialog.Builder ab = new AlertDialog.Builder(Income_create.this);
		 ab.setCancelable(true);
		 ab.setTitle("선택");
		 ab.setItems(items, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			textItem.setText(items[whichButton]);
			dialog.cancel();
		}});
		 ab.show();
	 }

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
