package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class App_share extends Activity {

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        shareApp();
    }
    
    /**
     * Sends a plain-text recommendation through a chooser so the user picks the app that shares
     * it.
     */
    private void shareApp() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		String msg="용돈가계부 앱을 한번 이용해 보세요. https://play.google.com/store/apps/details?id=lee.hyun.myspending";
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		
		Intent i = Intent.createChooser(emailIntent, "친구에게 공유하기");
		// The activity closes once the chooser starts, so no blank screen is left behind.
		startActivity(i);
		finish();

	}
    
}
