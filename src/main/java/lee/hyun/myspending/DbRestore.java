/*
 * Overwrites spending.db with spending_backup.db from the app's external files directory, the
 * reverse of DbBackup, then shows a toast and finishes.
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

public class DbRestore extends Activity {
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreDB();

    }
    private void restoreDB() {
		Context context = getApplicationContext();
		try {
			
			File sd = context.getExternalFilesDir(null);
			File data = new File(sd, "spending_backup.db");
			File restoreDB = context.getDatabasePath("spending.db");
			

			// The backup is opened before the database, so a missing backup throws here and leaves
			// spending.db untouched; once the output stream opens, the database file is truncated
			// before the copy.
			FileChannel src = new FileInputStream(data).getChannel();
			FileChannel dst = new FileOutputStream(restoreDB).getChannel();
			try {
				dst.transferFrom(src, 0, src.size());
			} finally {
				src.close();
				dst.close();
			}

			Toast.makeText(this, R.string.toast_restore_1, Toast.LENGTH_SHORT).show();
			
		} catch (Exception e) {

			Toast.makeText(this, R.string.toast_restore_0, Toast.LENGTH_SHORT).show();
			

		}
		finish();
	}
}
