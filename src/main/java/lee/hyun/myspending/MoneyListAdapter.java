/*
 * Turns a list of MoneyListDTO entries into list rows showing an icon, item, amount and note. Rows
 * whose type is "수입" are drawn in blue and all others in red. The constructor keeps the caller's
 * list itself, so later changes to that list are what getCount and getView read.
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

public class MoneyListAdapter extends BaseAdapter {

	private Context maincon;
	private LayoutInflater inflater;
	private ArrayList<MoneyListDTO> data= new ArrayList<MoneyListDTO>();
	private int layout;
	
	public MoneyListAdapter(Context context, int layout, ArrayList<MoneyListDTO> data) {
		this.maincon = context;
		this.layout = layout;
		// The empty list created at the field declaration is replaced here by the caller's list.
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
		// The row's position doubles as its ID, so IDs are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row view is inflated only when no recycled view is passed in; otherwise the old view
		// is refilled.
		if (convertView == null)
			convertView = inflater.inflate(layout, parent, false);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		imageView.setImageResource(data.get(position).getPicture());
		TextView item = (TextView)convertView.findViewById(R.id.item);
		item.setText(data.get(position).getItem());
		TextView amount = (TextView)convertView.findViewById(R.id.amount);
		amount.setText(data.get(position).getAmount());
		TextView note = (TextView)convertView.findViewById(R.id.note);
		note.setText(data.get(position).getNote());
		
		// Both branches set the text colors, so a recycled row never keeps the color of the entry
		// it showed before.
		if(data.get(position).getType().equals("수입")){
			item.setTextColor(Color.rgb(67,116,217));
			amount.setTextColor(Color.rgb(67,116,217));
		}else{
			item.setTextColor(Color.rgb(204,61,61));
			amount.setTextColor(Color.rgb(204,61,61));
		}
		
		return convertView;
	}
}
