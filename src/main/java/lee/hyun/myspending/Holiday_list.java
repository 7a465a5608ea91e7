/*
 * Lists every holiday2_info row ordered by ddate, lets the user tick rows and delete them after a
 * confirm dialog, and opens Holiday_create or Holiday_edit. SiteAdapter and the delete handler
 * share the check array, which holds one 0/1 flag per cursor position. It is rebuilt whenever a
 * new adapter is made and read by position when deleting. getDbData reruns the query on create, on
 * resume and after deletes, so changes made in other screens show up on return.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

public class Holiday_list extends Activity {
	Button btnCreate = null;
	Button btnDel = null;
	SiteAdapter site_adapter  = null;
	SQLiteDatabase	db = null;
	Cursor m_cursor;
	/**
	 * Index is the cursor position; 1 means that row's checkbox is ticked.
	 */
	int[] check;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_main);
		
		btnCreate = (Button)findViewById(R.id.btnCreate);
		btnDel = (Button)findViewById(R.id.btnDel);
		db = openOrCreateDatabase("spending.db", MODE_PRIVATE, null);
		
		btnCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Holiday_list.this, Holiday_create.class);
		    	startActivity(intent);
			}});
		
		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Holiday_list.this);
				builder.setMessage("삭제 하시겠습니까?");
				builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}});
				// The button labeled 확인 is set as the negative button and does the deletion. 취소 on
				// the positive button only closes the dialog.
				builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Walks every position of the current cursor and moves to each ticked one
						// to read its _id. The list is requeried only after the loop, so positions
						// stay valid while rows are deleted.
						for(int i=0;i < m_cursor.getCount();i++){
							if(check[i]==1){
								m_cursor.moveToPosition(i);
								int del_item = m_cursor.getInt(m_cursor.getColumnIndex("_id"));							    	
								String query = "DELETE FROM holiday2_info"
												+ " WHERE _id= '"	+ del_item	+	"'";
								db.execSQL(query);
							}
						}
						getDbData();
					}});
				builder.show();
			}});
		getDbData();
	}

	private void getDbData() {
		String Q_GET_LIST = "SELECT * FROM holiday2_info order by ddate asc";
		ListView m_List = (ListView) findViewById(R.id.listView);
		// The old cursor is kept until the new one is bound to the list and is closed last, so the
		// list never holds a closed cursor.
		Cursor old_cursor = m_cursor;
		m_cursor = db.rawQuery(Q_GET_LIST, null);
		if (m_cursor.getCount() > 0) {
			site_adapter = new SiteAdapter(this, m_cursor);
			m_List.setAdapter(site_adapter);
			m_List.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			m_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent intent = new Intent(Holiday_list.this,Holiday_edit.class);
					// CursorAdapter passes the row's _id as id. It is sent as text under "idd",
					// which Holiday_edit parses back to an int.
					intent.putExtra("idd", Long.toString(id));
					startActivity(intent);
				}});
		}
		else{m_List.setAdapter(null);}
		if (old_cursor != null) old_cursor.close();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		getDbData();
	}
	
	class SiteAdapter extends CursorAdapter implements View.OnClickListener {
		public SiteAdapter(Context context, Cursor c) {
			super(context, c);
			// A fresh array sized to the new cursor, so ticks never carry over into a requeried
			// list.
			check = new int[c.getCount()];
			for(int i=0 ;i< c.getCount(); i++)
				check[i] = 0;
		}
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			Log.d("notepad", " bindView");
			String cate = cursor.getString(cursor.getColumnIndex("cate"));
			TextView cate_Text = (TextView) view.findViewById(R.id.cate);
			cate_Text.setText(cate);
			
			String ddate = cursor.getString(cursor.getColumnIndex("ddate"));
			TextView ddate_Text = (TextView) view.findViewById(R.id.ddate);
			ddate_Text.setText(ddate);
			
			String title = cursor.getString(cursor.getColumnIndex("title"));
			TextView title_Text = (TextView) view.findViewById(R.id.title);
			title_Text.setText(title);
			
			String note = cursor.getString(cursor.getColumnIndex("note"));
			String nnote;
			TextView note_Text = (TextView) view.findViewById(R.id.note);
			// note holds a year: a value N shows as "*N년도 적용", and null shows nothing.
			if (note != null) 	{nnote = "*"+note+"년도 적용";}
			else 				{nnote="";}
			note_Text.setText(nnote);
			
			// rgb(67, 116, 217) for 양력; any other category gets rgb(204, 61, 61).
			if(cate.equals("양력")) cate_Text.setTextColor(Color.rgb(67, 116, 217));
			else cate_Text.setTextColor(Color.rgb(204, 61, 61));
			
			CheckBox check_box = (CheckBox) view.findViewById(R.id.checkstate);
			int position = cursor.getPosition();
			String m_String = String.valueOf(position);
			// Row views are recycled, so the position is stored on the checkbox as text and its
			// checked state is reset from check on every bind.
			check_box.setTag(m_String);
			check_box.setChecked(check[cursor.getPosition()]==0?false : true);
		    check_box.setOnClickListener(this);
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d("notepad", " newView");
			View view = LayoutInflater.from(context).inflate(R.layout.holiday_list, parent, false);
			return view;
		}

		@Override
		public void onClick(View v) {
			 // v is the clicked checkbox itself, so findViewById returns v when its id matches.
			 // The tag set in bindView gives the position to update.
			 CheckBox ch = (CheckBox) v.findViewById(R.id.checkstate);
			 if(ch.isChecked())
				 check[Integer.parseInt((String)v.getTag())] = 1;
		     else
		    	 check[Integer.parseInt((String)v.getTag())] = 0;
		}
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
