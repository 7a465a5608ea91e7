/*
 * Turns a list of MoneyListDTO2 entries into list rows showing an icon, date, item name, amount
 * and note. Rows whose type is "수입" get blue date, name and amount text and all others red, while
 * the note is grey in both cases. The caller's list is kept by reference, so getCount and getView
 * read its current contents.
 */
package lee.hyun.myspending;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MoneyListAdapter2 extends BaseAdapter {

	private Context maincon;
	private LayoutInflater inflater;
	private ArrayList<MoneyListDTO2> data= new ArrayList<MoneyListDTO2>();
	private int layout;
	
	public MoneyListAdapter2(Context context, int layout, ArrayList<MoneyListDTO2> data) {
		this.maincon = context;
		this.layout = layout;
		// This replaces the empty list from the field declaration with the caller's list.
		this.data = data;
		this.inflater = (LayoutInflater) maincon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; a recycled view is filled
		// again with the data at this position.
		if (convertView == null)
			convertView = inflater.inflate(layout, parent, false);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		imageView.setImageResource(data.get(position).getPicture());
		TextView ddate = (TextView)convertView.findViewById(R.id.ddate);
		ddate.setText(data.get(position).getDate());
		// The type is read once and used further down to choose the row colors.
		String ttype = data.get(position).getType();
		TextView item_name = (TextView)convertView.findViewById(R.id.item_name);
		item_name.setText(data.get(position).getItem());
		TextView amount = (TextView)convertView.findViewById(R.id.amount);
		amount.setText(data.get(position).getAmount());
		TextView note = (TextView)convertView.findViewById(R.id.note);
		note.setText(data.get(position).getNote());
		
		// Every color is set in both branches, the grey note included, so a recycled row always
		// drops the colors it had for its previous entry.
		if(ttype.equals("수입")){
			ddate.setTextColor(Color.rgb(67,116,217));
			item_name.setTextColor(Color.rgb(67,116,217));
			amount.setTextColor(Color.rgb(67,116,217));
			note.setTextColor(Color.rgb(130,130,130));
		}else{
			ddate.setTextColor(Color.rgb(204,61,61));
			item_name.setTextColor(Color.rgb(204,61,61));
			amount.setTextColor(Color.rgb(204,61,61));
			note.setTextColor(Color.rgb(130,130,130));
		}
		
		return convertView;
	}
}
