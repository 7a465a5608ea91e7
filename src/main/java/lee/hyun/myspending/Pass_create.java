/*
 * Turns the app password on or off by updating row _id=1 of pass_info in spending.db. The radio
 * group sets sel to "XX" or "OO", and the create button acts on it. "XX" turns the password off at
 * once, whatever text is typed. "OO" needs non-empty text and a confirmation before the text is
 * stored with yesno 'OO'.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class Pass_create extends Activity {

	private Button btnCreate;
	private RadioGroup rg;
	RadioButton radioButton;
	/**
	 * Starts as "XX", so pressing create without touching the radios takes the turn-off path.
	 */
	String sel = "XX";
	private EditText editPass;
	
	SQLiteDatabase db = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_create);

		db = this.openOrCreateDatabase("spending.db", MODE_PRIVATE, null);
		
		btnCreate = (Button) findViewById(R.id.btnCreate);

		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio1) {
					sel = "XX";
				} else if (checkedId == R.id.radio2) {
					sel = "OO";
				}
			}
		});

		editPass = (EditText) findViewById(R.id.editPass);
		
		btnCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pass_num = editPass.getText().toString();
				String QUERY;
				if (sel.equals("XX")) {
					// Only yesno changes; any stored pass_num is left as it is.
					QUERY = "update pass_info set yesno='XX' where _id=1";
					db.execSQL(QUERY);
					Toast mToast = Toast.makeText(Pass_create.this,
							"비밀번호가 해제되었습니다", Toast.LENGTH_LONG);
					mToast.show();
					finish();
				} else if (sel.equals("OO") && pass_num.equals("")) {
					Toast mToast = Toast.makeText(Pass_create.this,
							"비밀번호를 입력해 주세요", Toast.LENGTH_LONG);
					mToast.show();
				} else if (sel.equals("OO") && !pass_num.equals("")){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Pass_create.this);
					builder.setMessage("비밀번호를 잊어버리면 앱을 이용할 수 없습니다." + "비밀번호를 설정하시겠습니까?");
					// The positive button, labelled as cancel, only dismisses; the negative
					// button, labelled as confirm, saves the password.
					builder.setPositiveButton("취소",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.setNegativeButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The field is read again at confirm time, so text edited
									// while the dialog is open is the text stored.
									String pass_num = editPass.getText()
											.toString();
									// The password is bound as a parameter; an UPDATE changes
									// nothing if row 1 does not exist.
									String QUERY2 = "update pass_info set yesno='OO', pass_num=? where _id=1";
									Toast mToast = Toast.makeText(
											Pass_create.this,
											"비밀번호(" + pass_num + ")가 설정되었습니다",
											Toast.LENGTH_LONG);
									mToast.show();
									db.execSQL(QUERY2, new Object[] { pass_num });
									finish();
								}
							});
					builder.show();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate.
		db.close();
		super.onDestroy();
	}
}
