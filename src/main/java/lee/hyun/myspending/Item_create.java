/*
 * Adds one expense category row to item_info from the form: num, item_name, amount, and a goal
 * stored in note3, with ttype fixed to 지출. The database is opened for each save and closed before
 * the screen finishes. Cancel closes the screen without writing.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

// 지출 항목 작성 클래스
public class Item_create extends Activity {
	private static final String TABLE = "item_info";
	Button btnSave=null;
	Button btnCancel=null;
	EditText editNum=null;
	EditText editItem=null;
	EditText editAmount=null;
	EditText editAim=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	    
		setContentView(R.layout.item_edit);
		
		btnSave = (Button)findViewById(R.id.btnSave);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		editNum = (EditText)findViewById(R.id.editNum);
		editItem = (EditText)findViewById(R.id.editItem);
		editAmount = (EditText)findViewById(R.id.editAmount);
		editAim = (EditText)findViewById(R.id.editAim);

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db = openOrCreateDatabase("spending.db", MODE_PRIVATE, null);
				
				String num = editNum.getText().toString();
				String item_name = editItem.getText().toString();
				// Amount is stored as the entered text without parsing, so an empty field is saved
				// as an empty string.
				String amount = editAmount.getText().toString();
				String aim = editAim.getText().toString();
				String ttype = "지출";
                
				ContentValues values = new ContentValues();
				values.put("num", num);
				values.put("ttype", ttype);
				values.put("item_name",item_name);
				values.put("amount",amount);
				values.put("note3",aim);
				// A failed insert is only logged; the screen still closes.
				if(db.insert(TABLE, null, values) == -1) {Log.e(getLocalClassName(),"db insert - error occurred");}
				db.close();
				finish(); // 닫기
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {finish();}});
	}
}
