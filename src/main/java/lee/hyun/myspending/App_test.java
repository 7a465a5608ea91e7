/*
 * Sends the user to the app's store listing. onCreate calls appLink, which first tries a market:
 * URI and falls back to a web URI when no activity can handle the first one.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class App_test extends Activity {

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        appLink();
    }
    
    private void appLink() {
   	 
		Intent i = new Intent(Intent.ACTION_VIEW);
 
		try {
			// 구글플레이 마켓 링크
			i.setData(Uri.parse("market://details?id=lee.hyun.myspending"));
			startActivity(i);
		} catch (ActivityNotFoundException anfe) {
			// 기본 브라우저 링크
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=lee.hyun.myspending"));
			// Same intent with only the data replaced; an exception here is not caught.
			startActivity(i);
		}
	}
    
}
