/*
 * Copies the live spending.db file to spending_backup.db in the app's external files directory,
 * then closes itself. onCreate runs backupDB, which reports success or failure with a toast and
 * finishes either way.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class DbBackup extends Activity {
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backupDB();
    }
    private void backupDB() {
		Context context = getApplicationContext();
		// Any exception, such as a missing database file, lands in the catch and shows the failure
		// toast; no partly written backup is removed.
		try {
			
			File sd = context.getExternalFilesDir(null);
			File data = context.getDatabasePath("spending.db");
			
			File backupDB = new File(sd, "spending_backup.db");

			FileChannel src = new FileInputStream(data).getChannel();
			FileChannel dst = new FileOutputStream(backupDB).getChannel();
			// This copy overwrites any earlier backup; the channels are closed even if it fails.
			try {
				dst.transferFrom(src, 0, src.size());
			} finally {
				src.close();
				dst.close();
			}

			Toast.makeText(this, R.string.toast_backup_1,Toast.LENGTH_LONG).show();
			

		} catch (Exception e) {

			Toast.makeText(this, R.string.toast_backup_0, Toast.LENGTH_LONG).show();
			

		}
		finish();
	}
}
