/*
 * Routes an item to the right editor without showing a layout of its own. It reads the ttype of
 * the item_info row named by the "id" extra, starts Item_edit for "지출" and Item_edit2 for anything
 * else, passing the same id, and then finishes itself.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

//수입 지출 구분

public class Item_edit_sel extends Activity {

    private int _id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectView();

    }

    private void selectView() {

        // Local handle, opened and closed within this method because the activity only lives long
        // enough to forward.
        SQLiteDatabase db = openOrCreateDatabase("spending.db", MODE_PRIVATE,null);
        String id = this.getIntent().getExtras().getString("id");
        this._id = Integer.parseInt(id);
        String query = "SELECT * FROM item_info WHERE _id = "+ _id;
        String ttype = "";

        Cursor c = db.rawQuery(query, null);

        if(c.moveToNext()){
            int ttype_idx = c.getColumnIndex("ttype");
            ttype = c.getString(ttype_idx);

        }

        c.close();
        db.close();

        // Any value other than "지출", including "" when no row matched, goes to the income editor.
        if(ttype.equals("지출")){
            Intent intent = new Intent(this,Item_edit.class);
            // The int id is widened and sent back as a string, the form both editors parse with
            // Integer.parseInt.
            intent.putExtra("id", Long.toString(_id));
            startActivity(intent);
            // Finishing the chooser keeps it off the back stack, so Back from an editor returns to
            // the list.
            finish();
        }else{
            Intent intent = new Intent(this,Item_edit2.class);
            intent.putExtra("id", Long.toString(_id));
            startActivity(intent);
            finish();
        }


    }
}
