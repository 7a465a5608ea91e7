/*
 * Lists the spend_info rows for one day in a window smaller than the screen and links to the
 * create, copy and edit screens. The day arrives as the "dday" extra, is shown in textDate and is
 * passed on as "ddate" to the create and copy screens. onResume rebuilds the list from the
 * database each time, so rows added or edited on those screens appear on return. Each list entry
 * keeps its row's _id, which a tap sends as the string extra "id" to Money_edit.
 */
package lee.hyun.myspending;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Money_list extends Activity {

	TextView textDate = null;
	Button btnCreate = null;
	Button btnIn = null;
	Button btnCopy = null;
	MoneyListAdapter adapter;
	ArrayList<MoneyListDTO> data = new ArrayList<MoneyListDTO>();
	String ddate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_list_main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The window takes 80% of the screen width and 60% of its height, e.g. 1080x1920 pixels
		// gives 864x1152.
		this.getWindow().setLayout((int) (width * .8), (int) (height * .6));

		textDate = (TextView) findViewById(R.id.textDate);
		ddate = this.getIntent().getStringExtra("dday");
		textDate.setText(ddate);

		btnCreate = (Button) findViewById(R.id.btnCreate);
		btnCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Money_list.this, Spend_create.class);
				intent.putExtra("ddate", ddate);
				startActivity(intent);
			}
		});

		btnIn = (Button) findViewById(R.id.btnIn);
		btnIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Money_list.this, Income_create.class);
				intent.putExtra("ddate", ddate);
				startActivity(intent);
			}
		});

		// 복사 기능 구현
		btnCopy = (Button) findViewById(R.id.btnCopy);
		btnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Money_list.this, Money_copy.class);
				intent.putExtra("ddate", ddate);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on first display and after returning from any launched screen, keeping the list
		// current.
		getDbData();

	}

	private void getDbData() {
		// Reads the day back from the label that onCreate set from the extra.
		String ddate = textDate.getText().toString();
		// Sorting by ttype groups entries of the same type together, ordered by item name within
		// each.
		String Q_GET_LIST = "SELECT * FROM spend_info where ddate=? order by ttype,item_name";

		SQLiteDatabase db = this.openOrCreateDatabase("spending.db",
				MODE_PRIVATE, null);
		Cursor mCursor = db.rawQuery(Q_GET_LIST, new String[] { ddate });

		mCursor.moveToFirst();

		data.clear();
		int iid;
		String ttype, item, amount, note;
		while (!mCursor.isAfterLast()) {
			// _id is read as a string and parsed to the int that the edit screen later needs.
			iid = Integer.parseInt(mCursor.getString(mCursor
					.getColumnIndex("_id")));
			ttype = mCursor.getString(mCursor.getColumnIndex("ttype"));
			item = mCursor.getString(mCursor.getColumnIndex("item_name"));
			amount = mCursor.getString(mCursor.getColumnIndex("s_amount"));
			note = mCursor.getString(mCursor.getColumnIndex("note1"));
			MoneyListDTO md;
			// Only the income label gets the income image; every other ttype is shown as an
			// expense.
			if (ttype.equals("수입")) {
				md = new MoneyListDTO(R.drawable.in_image, iid, "수입", item,
						amount + "원", note);
			} else {
				md = new MoneyListDTO(R.drawable.out_image, iid, "지출", item,
						amount + "원", note);
			}
			data.add(md);
			mCursor.moveToNext();
		}

		mCursor.close();
		db.close();

		// A new adapter over the refilled list is set on each resume.
		adapter = new MoneyListAdapter(this, R.layout.money_list, data);
		final ListView listView = (ListView) findViewById(R.id.money_list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match the order of data, which follows the query order.
				MoneyListDTO dd = data.get(position);
				int iii = dd.getIid();
				String iid = Integer.toString(iii);
				Intent intent = new Intent(Money_list.this, Money_edit.class);
				intent.putExtra("id", iid);
				startActivity(intent);
			}
		});

	}

}
