/*
 * Shows each YearListDTO as one row built from a given layout, filling four text views: month,
 * income, expense and difference. The list passed to the constructor is kept by reference, so the
 * caller's own list object is what gets displayed.
 */
package lee.hyun.myspending;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class YearListAdapter extends BaseAdapter {
    private Context maincon;
    private LayoutInflater inflater;
    private int layout;
    private ArrayList<YearListDTO> data = new ArrayList<YearListDTO>();
 
    public YearListAdapter(Context context, int layout, ArrayList<YearListDTO> data) {
        this.maincon = context;
        this.layout = layout;
        this.data = data;
        inflater = (LayoutInflater) maincon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return data.size();
    }
    public Object getItem(int position) {
        return data.get(position);
    }
    public long getItemId(int position) {
        // The item id is the list position.
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated view. All four texts are set again on every call, so
        // no values from an earlier row remain.
        if(convertView == null)
        {
            // Passing parent with attachToRoot false applies the parent's layout params and leaves
            // attaching the view to the ListView.
            convertView = inflater.inflate(layout, parent, false);
        }
        
        TextView ddate=(TextView)convertView.findViewById(R.id.ddate);
        ddate.setText(data.get(position).getDate());
        
        TextView inamount=(TextView)convertView.findViewById(R.id.inamount);
        inamount.setText(data.get(position).getInamount());
        
        TextView outamount=(TextView)convertView.findViewById(R.id.outamount);
        outamount.setText(data.get(position).getOutamount());
        
        TextView difamount=(TextView)convertView.findViewById(R.id.difamount);
        difamount.setText(data.get(position).getDifamount());

        return convertView;
    }
}
