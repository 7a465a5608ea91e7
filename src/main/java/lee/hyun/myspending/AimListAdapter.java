package lee.hyun.myspending;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for spending goals: each row shows the goal name, the share spent, two bars whose widths
 * together fill 70% of the screen width, and the "current/goal" amounts.
 */
public class AimListAdapter  extends BaseAdapter {
	
	private ArrayList<AimListDTO> data = new ArrayList<AimListDTO>();
	private Context maincon;
	private int layout;
	private LayoutInflater inflater;
	/**
	 * Starts at 320 but is replaced in the constructor by the default display's width in pixels.
	 */
	int screen_width = 320;
	
	public AimListAdapter(Context context,int layout,ArrayList<AimListDTO> data){
		
		this.maincon=context;
		this.layout=layout;
		this.data=data;
		inflater = (LayoutInflater) maincon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		Display display = wm.getDefaultDisplay();
		screen_width = display.getWidth();
	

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
		// 리스트 추가된 목록을 어댑터에 의해서 실제 리스트로 만들어 주는 중요한 함수
		// 스크롤을 하거나 다시 데이터가 보일 때마다 호출된다. 데이터 개수만큼 호출되기 때문에 속도 향상을 위해서
		// 가장 기본적인 방법은 View 객체를 재사용할 수 있도록 해야 한다.
		// 최종이 되는 view를 convertView에 저장을 하고 만들어진 view를 반환시킨다.
		View v = convertView;
		if (convertView == null) {
			// xml을 메모리에 객체 처리한다는 의미인데
			// inflate( xml파일이름, 적용할뷰, false);
			v = inflater.inflate(layout, parent, false);
		}
		
		//xml안의 항목과 java의 매개변수를 연결한다.
		TextView item_name = (TextView) v.findViewById(R.id.item_name);
		item_name.setText(data.get(position).getName());
		//연결한다.
		TextView ratio = (TextView) v.findViewById(R.id.ratio);
		TextView textgraph = (TextView) v.findViewById(R.id.viewGraph);
		
		// The bar area is 70% of the screen, e.g. 1080 px wide gives 756 px.
		int screen_width2=(int)(this.screen_width*0.7);
		int aim=data.get(position).getAim();
		int cur=data.get(position).getCur();
		
		// Percent of the goal used, e.g. cur 15000 and aim 20000 give 75.0. An aim of 0 produces
		// Infinity or NaN here, not an exception, because the division is in double.
		double rr=(double)cur/(double)aim*100.0;
		String s_ratio=String.format("%.1f", rr);
		int wwo;
		
		// Red above 100%, black otherwise, so a reused row does not keep an earlier red.
		if(rr>100.0){
			ratio.setTextColor(Color.RED);
		}else{
			ratio.setTextColor(Color.BLACK);
		}
		ratio.setText("("+s_ratio+"%)");
		
		// The ',' flag groups thousands and the space flag puts a leading space before
		// non-negative numbers, e.g. 20000 becomes " 20,000".
		String s_aim=String.format("%, d", aim);
		String s_cur=String.format("%, d", cur);
		
		
		
		
		
		// Above 140% the filled bar is capped at 1.4 times the bar area, so the second bar's width
		// (screen_width2 - wwo) becomes negative.
		if(rr>140.0){
			wwo=(int)(screen_width2*1.4);
		}else{
			// Filled width is proportional to the share spent, e.g. 75% of 756 px is 567 px.
			wwo=(int)(((double)cur/(double)aim)*(double)screen_width2);
		}
		
		
		
		
		
		textgraph.setText("");
		textgraph.setBackgroundResource(R.drawable.rounded_a);
		textgraph.setWidth(wwo);
		//연결한다.
		TextView textgraph2 = (TextView) v.findViewById(R.id.viewGraph2);
		textgraph2.setText("");
		textgraph2.setBackgroundResource(R.drawable.rounded_d);
		// The remainder bar takes what the filled bar leaves, so both bars together span
		// screen_width2 while spending is at or under the goal.
		textgraph2.setWidth(screen_width2-wwo);
		
		//연결한다.
		TextView amount = (TextView) v.findViewById(R.id.amount);
		amount.setText(s_cur+"/"+s_aim);
				
		return v;
	}

}
