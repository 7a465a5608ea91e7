package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class App_link2 extends Activity {

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        appLink();
    }

    /**
     * Opens the app's store web page in a browser.
     */
    private void appLink() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// SettingsTest.shareAndStoreLinks asserts this exact action and https address, so changing
		// the URL breaks that test.
		i.setData(Uri.parse("https://play.google.com/store/apps/details?id=lee.hyun.myspending"));
		startActivity(i);
	}

}
