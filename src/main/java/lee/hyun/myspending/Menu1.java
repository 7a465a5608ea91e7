/*
 * Menu screen shown as a dialog-sized window of at least 70% of the screen in each direction. Six
 * option buttons share this activity's onClick, which maps each one to the screen it opens. The
 * backup and restore buttons each show a confirmation dialog first, and only the confirm choice
 * starts DbBackup or DbRestore.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

public class Menu1 extends Activity implements View.OnClickListener {
	private Button btnBackup = null;
	private Button btnRestore = null;
	private Button buttons[];
	
	/**
	 * The order of these IDs fixes each button's index in buttons, and onClick maps indexes to
	 * activities, so reordering this array changes which screen each button opens.
	 */
	private int btnR[] = { 
			R.id.btnPass, R.id.btnHoliday, R.id.btnDelete, R.id.btnAppTest, R.id.btnAppShare, R.id.btnAppLink2
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu1);
		
		int screen_width = getResources().getDisplayMetrics().widthPixels;
		int screen_height = getResources().getDisplayMetrics().heightPixels;
		// Integer math truncates, so a 1080-pixel-wide screen gives 1080*70/100 = 756.
		int new_window_width = screen_width*70/100;
	    int new_window_height = screen_height*70/100;
	    
	    ViewGroup.LayoutParams layout = getWindow().getAttributes();
	    // Math.max keeps the computed size whenever the window's width is MATCH_PARENT (-1) or
	    // WRAP_CONTENT (-2), because any positive pixel count is larger.
	    layout.width = Math.max(layout.width, new_window_width);
	    layout.height = Math.max(layout.height, new_window_height);
	    getWindow().setAttributes((WindowManager.LayoutParams) layout);
		/***********백업관련 옵션버튼 연결***********/
		btnBackup = (Button) findViewById(R.id.btnBackup);
		btnRestore = (Button) findViewById(R.id.btnRestore);
		buttons = new Button[btnR.length];
		for(int i=0; i < btnR.length; i++) {
			// Each found button is stored before the listener is set, so onClick can later compare
			// the clicked view against buttons[i].
			buttons[i] = (Button) findViewById(btnR[i]);
			buttons[i].setOnClickListener(this);
		}
		btnBackup.setOnClickListener(new View.OnClickListener() {				//백업버튼 클릭 시 이벤트
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Menu1.this);								
				builder.setMessage("백업하시겠습니까? 내부저장소에 백업 파일이 생성됩니다");
				
				// The cancel label sits on the positive slot and the confirm label on the negative
				// slot, so it is the negative handler below that starts the backup.
				builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}				
						});
				builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent iit = new Intent(Menu1.this, DbBackup.class);
								startActivity(iit);
							}				
						});			
				builder.show();
			}
		}) ;
		
		btnRestore.setOnClickListener(new View.OnClickListener() {				//복원버튼 클릭 시 이벤트
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Menu1.this);								
				builder.setMessage("백업받은 DB 파일을 이용하여 복원하시겠습니까?");
				
				builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}				
						});
				// As with backup, the restore activity is started from the negative slot, which
				// carries the confirm label.
				builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent iit = new Intent(Menu1.this, DbRestore.class);
								startActivity(iit);
							}				
						});			
				builder.show();
			}
		}) ;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = null;
		// Views are matched by identity against buttons, whose indexes follow btnR: 0 opens
		// Pass_create and 5 opens App_link2.
		if(v == buttons[0])
			it = new Intent(this, Pass_create.class);
		else if(v == buttons[1])
			it = new Intent(this, Holiday_list.class);
		else if(v == buttons[2])
			it = new Intent(this, Data_delete.class);
		else if(v == buttons[3])
			it = new Intent(this, App_test.class);
		else if(v == buttons[4])
			it = new Intent(this, App_share.class);
		else if(v == buttons[5])
			it = new Intent(this, App_link2.class);
		startActivity(it);
	}
}
