/*
 * Lists every item_info row with a checkbox, income and expense rows coloured apart. getDbData
 * requeries and builds a new SiteAdapter on create, on every resume and after a delete. The
 * adapter constructor replaces the shared check array, so ticks reset on each reload. Ticks are
 * stored in check by cursor position and read back by the delete dialog, which walks the same
 * m_cursor to find each row's _id. Tapping a row opens Item_edit_sel with that _id, and the two
 * buttons open the create screens.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

public class Item_list extends Activity{

    /**
     * Replaced on every reload that finds rows.
     */
    SiteAdapter site_adapter = null;
    /**
     * Current result set, shared by the adapter, the row click listener and the delete loop;
     * positions in check refer to this cursor.
     */
    Cursor m_cursor;
    Button btnIn = null;
    Button btnOut = null;
    Button btnDel = null;
    SQLiteDatabase db = null;
    /**
     * One flag per cursor position, 1 ticked and 0 not; SiteAdapter's constructor allocates it, so
     * its length matches the cursor count at that reload.
     */
    int[] check;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_main);

        btnDel = (Button) findViewById(R.id.btnDel);

        btnIn  = (Button) findViewById(R.id.btnIn);
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Item_list.this, Item_create.class);
                startActivity(intent);
            }
        });

        btnOut  = (Button) findViewById(R.id.btnOut);
        btnOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(Item_list.this, Item_create2.class);
                startActivity(intent2);
            }
        });

        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Item_list.this);
                builder.setMessage("체크된 항목을 삭제 하시겠습니까?");
                // The positive button, labelled "취소", only dismisses; the delete runs from the
                // negative button labelled "확인".
                builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Moves the shared cursor to each ticked position to read its _id; for
                        // example, check {0,1,1} deletes the rows at positions 1 and 2.
                        for(int i =0;i<m_cursor.getCount();i++) {
                            if (check[i] == 1) {
                                m_cursor.moveToPosition(i);
                                int del_item = m_cursor.getInt(m_cursor.getColumnIndex("_id"));
                                String query = "DELETE FROM item_info "+" WHERE _id= '"+
                                        del_item +"'";
                                db.execSQL(query);
                            }
                        }
                        // Reloads so the list and a fresh all-zero check array match the remaining
                        // rows.
                        getDbData();
                    }
                });

                builder.show();
            }
        });

        // Listeners use db only when clicked, so opening it here, before the first getDbData, is
        // enough.
        db = openOrCreateDatabase("spending.db", MODE_PRIVATE,null);
        getDbData();
    }

    private void getDbData() {

        // Sorted by ttype descending, then num ascending within each type.
        String Q_GET_LIST = "SELECT * FROM item_info order by ttype desc,num asc";
        ListView m_List = (ListView) findViewById(R.id.listView);

        // The previous cursor is kept until the new query is in place and only closed at the end.
        Cursor old_cursor = m_cursor;
        m_cursor = db.rawQuery(Q_GET_LIST, null);

       // With no rows the adapter is cleared and no row click listener is set; the delete loop
       // then runs zero times because the count is 0.
       if (m_cursor.getCount() > 0) {
            site_adapter = new SiteAdapter(this, m_cursor);
            m_List.setAdapter(site_adapter);
            m_List.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            m_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                //ListView 클릭시 수정하기
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list position equals the cursor position because the adapter wraps this
                    // same cursor.
                    m_cursor.moveToPosition(position);
                    // _id is read as a string, the form Item_edit_sel expects in its "id" extra.
                    String iid = m_cursor.getString(m_cursor.getColumnIndex("_id"));
                    Intent intent = new Intent(Item_list.this, Item_edit_sel.class);
                    intent.putExtra("id", iid);
                   startActivity(intent);
                }
            });

        }
        else{m_List.setAdapter(null);}
        if (old_cursor != null) old_cursor.close();
    }

    /**
     * Also runs right after onCreate, and again when a create or edit screen returns, so changes
     * made there appear.
     */
    protected void onResume(){
        super.onResume();
        getDbData();
    }

    /**
     * Binds cursor rows to item_list views and handles checkbox clicks itself, writing into the
     * outer check array.
     */
    class SiteAdapter extends CursorAdapter implements android.view.View.OnClickListener{

        public SiteAdapter(Context context,Cursor c){
            super(context, c);
            // Each new adapter resets every tick to 0.
            check = new int[c.getCount()];
            for(int i = 0; i < c.getCount();i++)
            {
                check[i] = 0;
            }

        }

        /**
         * Runs for every shown row, including recycled views, so the checkbox state is restored
         * from check rather than kept in the view.
         */
        public void bindView(View view, Context context, Cursor cursor){

            Log.d("notepad", " bindView");
            CheckBox check_box = (CheckBox)view.findViewById(R.id.checkstate);

            String ttype = cursor.getString(
                    cursor.getColumnIndex("ttype"));
            TextView type_Text = (TextView) view.findViewById(R.id.type);
            type_Text.setText(ttype);

            String i_item_name = cursor.getString(
                    cursor.getColumnIndex("item_name"));
            TextView item_name_Text = (TextView)view.findViewById(R.id.item_name);
            item_name_Text.setText(i_item_name);

            int i_amount = cursor.getInt(
                    cursor.getColumnIndex("amount"));
            // The "," flag groups digits and the " " flag pads non-negative values with a space,
            // so 12345 shows as " 12,345" and -500 as "-500".
            String amount = String.format("%, d", i_amount);
            TextView amount_Text = (TextView) view.findViewById(R.id.amount);
            amount_Text.setText(amount);


            int i_aim = cursor.getInt(
                    cursor.getColumnIndex("note3"));
            String aim = String.format("%, d", i_aim);
            TextView aim_Text = (TextView) view.findViewById(R.id.aim);
            aim_Text.setText(aim);

            // Income rows are drawn blue and expense rows red; other ttype values leave colours
            // unchanged.
            if(ttype.equals("수입")){
                type_Text.setTextColor(Color.rgb(85,134,235));
                item_name_Text.setTextColor(Color.rgb(85,134,235));
                amount_Text.setTextColor(Color.rgb(85,134,235));
                aim_Text.setTextColor(Color.rgb(85,134,235));
            }else if(ttype.equals("지출")){
                type_Text.setTextColor(Color.rgb(204,61,61));
                item_name_Text.setTextColor(Color.rgb(204,61,61));
                amount_Text.setTextColor(Color.rgb(204,61,61));
                aim_Text.setTextColor(Color.rgb(204,61,61));
            }

            int position = cursor.getPosition();
            String m_String = String.valueOf(position);
            // The tag holds the row position as a string so onClick can find its flag without the
            // cursor.
            check_box.setTag(m_String);
            check_box.setChecked(check[cursor.getPosition()]!=0);
            check_box.setOnClickListener(this);

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent){
            Log.d("notepad", " newView");
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_list, parent, false);

            return view;
        }

        @Override
        public void onClick(View v) {
            // The listener is set on the checkbox itself, so v is that checkbox and the lookup
            // returns it.
            CheckBox ch = (CheckBox) v.findViewById(R.id.checkstate);
            if(ch.isChecked()){
                // Example: clicking the box tagged "2" so it becomes ticked sets check[2] to 1.
                check[Integer.parseInt((String)v.getTag())] = 1;
            }else{
                check[Integer.parseInt((String)v.getTag())] = 0;
            }
        }

    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
