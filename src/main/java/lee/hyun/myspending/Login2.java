/*
 * Password gate for the app. The login button reads pass_num from pass_info row _id 1 and compares
 * it with the typed text. On a match it starts Main_cal; otherwise it shows an error, and the
 * field is cleared either way. The other button copies the typed text into a TextView. Back must
 * be pressed twice within two seconds to leave the app, with a toast after the first press.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Login2 extends Activity {
    private EditText passEdit;
    private Button btnPass;
    private Button login;
    private TextView pass;
    private TextView result;

    SQLiteDatabase db = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login2);

        passEdit = (EditText)findViewById(R.id.pass);
        pass = (TextView)findViewById(R.id.viewPass);
        result = (TextView)findViewById(R.id.resultLabel);
        btnPass = (Button)findViewById(R.id.btnPass);
        login = (Button)findViewById(R.id.loginBtn);
        db = openOrCreateDatabase("spending.db", MODE_PRIVATE,null);

       login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The stored password is read on every click, so a changed password applies
                // without restarting this screen.
                String Q_SELECT_PASS = "select pass_num from pass_info"+" where _id=1";
                String pass_num="";
                Cursor c = db.rawQuery(Q_SELECT_PASS,null);

                if(c.moveToNext()){
                    int pass_num_idx = c.getColumnIndex("pass_num");
                    pass_num=c.getString(pass_num_idx);

                }
                c.close();

                String inputPass = passEdit.getText().toString();

                // An exact, case-sensitive string match.
                if(inputPass.equals(pass_num)){
                    Intent it = new Intent(Login2.this, Main_cal.class);
                    startActivity(it);
                    // Cleared so the field is empty when the user comes back to this screen.
                    passEdit.setText("");
                }
                else{
                    result.setText("비밀번호가 맞지 않습니다!!");
                    passEdit.setText("");
                }
            }
        });

        btnPass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pass.setText(passEdit.getText().toString());
            }
        });
    }

    /**
     * State for the double-back exit: whether a first press is pending and when it happened.
     */
    boolean m_isPressedBackButton = false;
    long    m_startTime           = 0;
    long    m_endTime             = 0;

    @Override
    public void onBackPressed() {
        m_endTime = System.currentTimeMillis();
        // A gap over 2000 ms resets the pending press; a press at 0 ms shows the toast, one at
        // 1500 ms exits, and one at 2500 ms shows the toast again.
        if (m_endTime - m_startTime > 2000)
            m_isPressedBackButton = false;

        if (!m_isPressedBackButton) {
            m_isPressedBackButton = true;
            m_startTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
        } else {
            // Sends the task to the background, finishes, and then ends the process.
            moveTaskToBack(true);
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
