/*
 * Income-side editor that changes only the name of one item_info row and renames matching
 * spend_info rows. It follows the same order as the expense editor: open spending.db, load the row
 * named by the "id" extra, remember its name, then on save update item_info by _id and spend_info
 * by the old name before closing and finishing. Cancel finishes with nothing written.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

// 수입 항목수정

public class Item_edit2 extends Activity{

    private int _id = 0;
    Button btnSave = null;
    Button btnCancel = null;
    EditText editItem = null;
    /**
     * Name as loaded; used as the spend_info WHERE value so spending records follow the renamed
     * item.
     */
    String old_item = null;

    SQLiteDatabase db = null;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_edit2);

        btnSave  = (Button) findViewById(R.id.btnSave);
        btnCancel  = (Button) findViewById(R.id.btnCancel);
        editItem = (EditText) findViewById(R.id.editItem);

        db = openOrCreateDatabase("spending.db", MODE_PRIVATE,null);
        loadUserData();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String item_name = editItem.getText().toString();

                // Only item_name changes here; num, amount and note3 of the row are left as they
                // are.
                String query2 = "UPDATE item_info SET "+"item_name = ?"
                        +" WHERE _id = "+_id;
                String query = "UPDATE spend_info SET "+"item_name = ?"
                        +" WHERE item_name = ?";
                db.execSQL(query2, new Object[]{item_name});
                // Example: if the loaded name was "salary" and the field now reads "wage", every
                // spend_info row with "salary" is set to "wage".
                db.execSQL(query, new Object[]{item_name, old_item});
                db.close();
                finish();
                Toast.makeText(Item_edit2.this, "수정되었습니다", Toast.LENGTH_SHORT).show();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }

    private void loadUserData() {

        // The "id" extra must be a numeric string, or parseInt throws before any field is filled.
        String id = this.getIntent().getExtras().getString("id");
        this._id = Integer.parseInt(id);
        String query = "SELECT * FROM item_info WHERE _id = "+ _id;
        Cursor c = db.rawQuery(query, null);
        String item_name = "";


        // Without a matching row the field and old_item both stay "".
        if(c.moveToNext()){
            int item_name_idx = c.getColumnIndex("item_name");
            item_name = c.getString(item_name_idx);

        }

        c.close();

        editItem.setText(item_name);
        // Saved before editing so the later rename matches the original name.
        old_item = item_name;


    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
