/*
 * Edits the monthly goal stored in note3 of one item_info row and lists that item's expense
 * entries for the current month. It needs two intent extras: id, a string holding an integer row
 * id, and item_name. loadUserData reads the row for id and fills the form, while getDbList queries
 * spend_info by item_name and month prefix. Tapping an entry opens Money_edit for it, and Save
 * writes the edited goal back to the row and finishes.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Spend_aim_edit extends Activity {

/**
 * Row id of the item being edited, set by loadUserData and used by the Save UPDATE.
 */
private int _id=0;
Button	btnSave = null;
Button	btnCancel = null;

TextView	textItem = null;
EditText	editAim = null;
SQLiteDatabase db = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spend_aim_edit);

	     //화면 사이즈에 따른 창 조절
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
  
        int width = dm.widthPixels;
        int height  = dm.heightPixels;
        // Sizes the window to 90% of the screen width and 60% of its height.
        getWindow().setLayout((int) (width*.9),(int) (height*.6));
	 		
	 	//화면과 연결	
	 		btnSave = (Button)findViewById(R.id.btnSave);
	 		btnCancel = (Button)findViewById(R.id.btnCancel);
	 		textItem = (TextView)findViewById(R.id.textItem);	
	 		editAim = (EditText)findViewById(R.id.editAim);		
	    
	    //DB 연결상태를 만든다.
	   	db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE,null);
	   	 
		//수정 데이터와 DB리스를 불러온다.
	 		loadUserData();		//간편수정
	 		getDbList();   //세부 리스트 불러오기
	   	
//========= 수정 ================================================================	
	   	btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				String aim= editAim.getText().toString();
				
				String query = "UPDATE item_info SET  note3= ? WHERE _id = "+_id;
				// The goal is bound as the raw edited text; Spend_aim_chart lists the item only
				// while note3 is above 0, so entering 0 drops it from the chart.
				db.execSQL(query, new Object[]{aim});	//쿼리실행
				
				db.close();
				finish();
				Toast.makeText(
				Spend_aim_edit.this,
				"수정되었습니다",Toast.LENGTH_SHORT).show();	
			}
		  });
		    
	//취소 버튼을 눌렀을때
		  btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				finish();	
			}
		});	    
	}
	    
//	아래는 다른 함수로 정의된 메서드   
	private void getDbList(){
	//데이터 베이스 값을 리스트 하게 만들어 준다.
     	 SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");   
     	 Date df = new Date();
     	 // Month prefix such as 2024.03, matched with LIKE so only this month's entries are
     	 // listed, in ascending ddate order.
     	 String year_mon = sdf.format(df);
     	
     	 String item_name = getIntent().getExtras().getString("item_name");
     	 	
     	String Q_GET_LIST="select * from spend_info WHERE ttype='지출' " +
     					"and item_name=? and ddate like ? " +
     					"order by ddate asc";
     	
     	Cursor mCursor = db.rawQuery(Q_GET_LIST,
     			new String[]{String.valueOf(item_name), year_mon+"%"});		
     	mCursor.moveToFirst();
 	
     	String[] from = { "ddate","item_name", "s_amount", "note1"};
     	ListView listView= (ListView)findViewById(R.id.spend_list);
    	
     	// The four columns bind to the four row views in the same order. CursorAdapter requires
     	// the query to return an _id column, and that value is the id passed to the click listener
     	// below.
     	SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(listView.getContext(),
     						R.layout.spend_list2, mCursor, from,new int[] {R.id.date, R.id.item,R.id.s_amount,R.id.note});
     	listView.setAdapter(adapter2);
    	
    	// 테이블을 클릭할때 해당id값이 있는 곳으로 이동
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   	  @Override
   	  public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {			
   		Intent intent=new Intent(Spend_aim_edit.this,Money_edit.class);
   	    // Money_edit receives the spend_info row id as a string.
   	    intent.putExtra("id", Long.toString(id));			
   		startActivity(intent);
   	   }
   	});
	}
	    

	private void loadUserData()	{
		String id=getIntent().getExtras().getString("id");
		_id = Integer.parseInt(id);
		
		String query = "SELECT * FROM item_info WHERE _id = " + _id;
		Cursor c = db.rawQuery(query, null);
		
		String item_name="",aim="";
		
		// If no item has this id, the name and goal stay empty strings.
		if (c.moveToNext()) {
			int item_name_idx = c.getColumnIndex("item_name");
			item_name 	= c.getString(item_name_idx);	
			int aim_idx = c.getColumnIndex("note3");		
			aim	= c.getString(aim_idx);
		}
		c.close();
		
		textItem.setText(item_name);
	    editAim.setText(aim);
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
