/*
 * Deletes spending rows in bulk. The user types a prefix and confirms in a dialog, and every
 * spend_info row whose ddate starts with that text is removed from spending.db. A second button
 * opens DbBackup so a copy can be saved first.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Data_delete extends Activity {

	EditText deleteData=null;
	Button deleteDataBTN=null;
	Button backUpBTN=null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.data_delete);
		
		deleteData = (EditText) findViewById(R.id.deleteData);
		deleteDataBTN = (Button) findViewById(R.id.deleteDataBTN);
		backUpBTN = (Button) findViewById(R.id.backUpBTN);
		
		
		backUpBTN.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Data_delete.this, DbBackup.class);
				startActivity(intent);
				
			}
		});
		
		deleteDataBTN.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder warning = new AlertDialog.Builder(Data_delete.this);
				warning.setMessage("삭제 하시겠습니까?");
				// The positive button, labeled 취소, only dismisses the dialog; the delete runs from
				// the negative button below.
				warning.setPositiveButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					}
				});
				warning.setNegativeButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					SQLiteDatabase db;
					db = openOrCreateDatabase("spending.db", Context.MODE_PRIVATE, null);

					// The text becomes a LIKE prefix, so an empty field gives the pattern % and
					// removes every row with a non-null ddate; a % or _ typed by the user also
					// acts as a wildcard.
					String cal_year=deleteData.getText().toString();
					String DELETE_TABLE="DELETE FROM spend_info  WHERE ddate like ?";
					db.execSQL(DELETE_TABLE, new Object[]{cal_year + "%"});
					db.close();
					// The activity closes after the delete and shows no count of removed rows.
					finish();
					
					
					}
				});
			
				warning.show();
			}
		});
	}
}
