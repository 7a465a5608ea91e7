/*
 * Adapter that shows a list of SpendDTO rows, each as the item name followed by its count in
 * parentheses, with its sum in a second text view. It keeps the caller's list itself rather than a
 * copy, so getView renders whatever that list holds when it is called.
 */
package lee.hyun.myspending;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Spend_by_item_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<SpendDTO> data = new ArrayList<SpendDTO>();		//값가져오기
	private int layout;
	private Context maincon;
	
	//생성자 선언
		public Spend_by_item_Adapter(Context context, int layout, ArrayList<SpendDTO>data) {
			this.maincon = context;
			this.layout = layout;		//이 레이아웃 속에
			this.data=data;		//이 값들을 집어 넣어라
			inflater=(LayoutInflater)maincon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

			@Override
			public int getCount() {
				return data.size();	}

			@Override
			public Object getItem(int position) {
				return data.get(position); }

			@Override
			public long getItemId(int position) {
				// Positions double as ids, so an item's id changes when rows before it are added
				// or removed.
				return position;}
	
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				// A recycled row is reused and only its texts are reset; a new row is inflated
				// without attaching it, because the list view attaches it itself.
				if(convertView ==null){
					convertView=inflater.inflate(layout, parent,false);		// 덮고 
				}
				
	
				
				TextView spend_item = (TextView)convertView.findViewById(R.id.spend_item);
				// For a row named Food with count 3, this shows Food(3회).
				String cnt ="("+data.get(position).getCnt() +"회)"; 
				spend_item.setText(data.get(position).getSpend_item()
						+ cnt);		// 글씨 넣기 	
				
				TextView sum = (TextView)convertView.findViewById(R.id.sum);
				sum.setText(data.get(position).getSum());	// 글씨 넣기 		
								
				return convertView;
				}	
	
}
