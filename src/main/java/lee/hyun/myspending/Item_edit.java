/*
 * Edits one item_info row, chosen by the numeric "id" string extra, and carries a name change over
 * to spend_info. onCreate opens spending.db and calls loadUserData, which fills the four fields
 * from the row and remembers its item name in old_item. Save writes num, item_name, amount and
 * note3 back to that row. It then renames every spend_info row that still holds old_item, closes
 * the database and finishes. Cancel finishes without writing, and the rename depends on
 * loadUserData having set old_item before any click.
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

// 지출 항목수정

public class Item_edit extends Activity{

    /**
     * Row key parsed from the "id" extra in loadUserData; it stays 0 until then and is
     * concatenated into both the SELECT and the item_info UPDATE.
     */
    private int _id = 0;
    Button btnSave = null;
    Button btnCancel = null;
    EditText editNum = null;
    EditText editItem = null;
    EditText editAmount = null;
    EditText editAim = null;
    /**
     * Item name as it was when loaded; it is the WHERE key of the spend_info rename, so if "food"
     * becomes "meals" every spend_info row named "food" becomes "meals".
     */
    String old_item = null;

    SQLiteDatabase db = null;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_edit);

        btnSave  = (Button) findViewById(R.id.btnSave);
        btnCancel  = (Button) findViewById(R.id.btnCancel);
        editNum = (EditText) findViewById(R.id.editNum);
        editItem = (EditText) findViewById(R.id.editItem);
        editAmount = (EditText) findViewById(R.id.editAmount);
        editAim = (EditText) findViewById(R.id.editAim);

        // The database must be open before loadUserData runs, because that method queries it
        // straight away.
        db = openOrCreateDatabase("spending.db", MODE_PRIVATE,null);
        loadUserData();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = editNum.getText().toString();
                String item_name = editItem.getText().toString();
                String amount = editAmount.getText().toString();
                String aim = editAim.getText().toString();
                // Placeholders are bound by position: num, item_name, amount, then the aim field
                // into the note3 column; only _id is concatenated.
                String query2 = "UPDATE item_info SET "+"num = ?"
                        +", item_name = ?, amount = ?, note3= ?"+" WHERE _id = "+_id;
                String query = "UPDATE spend_info SET "+"item_name = ?"
                        +" WHERE item_name = ?";
                // item_info is updated first and spend_info second; both take the text exactly as
                // typed, with no numeric check on num or amount.
                db.execSQL(query2, new Object[]{num, item_name, amount, aim});
                db.execSQL(query, new Object[]{item_name, old_item});
                db.close();
                finish();
                Toast.makeText(Item_edit.this, "수정되었습니다", Toast.LENGTH_SHORT).show();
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

        // Requires the starting Intent to carry a numeric string under "id"; a non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        String id = this.getIntent().getExtras().getString("id");
        this._id = Integer.parseInt(id);
        String query = "SELECT * FROM item_info WHERE _id = "+ _id;
        Cursor c = db.rawQuery(query, null);
        String num = "";
        String item_name = "";
        String amount = "";
        String aim = "";


        // Only the first matching row is read; with no match all fields stay "" and old_item
        // becomes "".
        if(c.moveToNext()){
            int num_idx = c.getColumnIndex("num");
            num = c.getString(num_idx);
            int item_name_idx = c.getColumnIndex("item_name");
            item_name = c.getString(item_name_idx);
            int amount_idx = c.getColumnIndex("amount");
            amount = c.getString(amount_idx);
            // The note3 column is what the aim field shows and saves.
            int aim_idx = c.getColumnIndex("note3");
            aim = c.getString(aim_idx);
        }

        c.close();

        editNum.setText(num);
        editItem.setText(item_name);
        // Captured before the user can edit, so the save handler knows which spend_info rows to
        // rename.
        old_item = item_name;
        editAmount.setText(amount);
        editAim.setText(aim);

    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
