/*
 * Adds one income category to item_info with ttype 수입, the name from the form, and num fixed to 1.
 * Income_create's item dialog lists rows with this ttype. The database is opened for each save and
 * closed before the screen finishes.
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

// 수입 항목 작성 클래스
public class Item_create2 extends Activity {
	private static final String TABLE = "item_info";
	Button btnSave=null;
	Button btnCancel=null;
	EditText editItem=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_edit2);

		btnSave = (Button)findViewById(R.id.btnSave);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		editItem = (EditText)findViewById(R.id.editItem);

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db = openOrCreateDatabase("spending.db", MODE_PRIVATE, null);
				
				String item_name = editItem.getText().toString();
				String ttype = "수입";
				// Every income item gets num 1; the form does not ask for a number.
				int num = 1;
                
				ContentValues values = new ContentValues();
				values.put("num", num);
				values.put("ttype", ttype);
				values.put("item_name",item_name);
				if(db.insert(TABLE, null, values) == -1) {Log.e(getLocalClassName(),"db insert - error occurred");}
				db.close();
				finish();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {finish();}});
	}
}
