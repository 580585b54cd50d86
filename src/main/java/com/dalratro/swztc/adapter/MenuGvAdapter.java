/*
 * Supplies one centred TextView for each string in navData to a grid. The entry whose position
 * equals currentClick is drawn in red. The text size is read once from the nav_bar_font_size
 * dimension in the constructor.
 */
package com.dalratro.swztc.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalratro.swztc.R;

import java.util.List;

/**
 * Class name: MenuGvAdapter.java
 * 
 * @explain: gridview数据适配器
 */
public class MenuGvAdapter extends BaseAdapter{

	
	//传过来的数据源
	private List<String> navData;
	
	private Context context;
	
	private float fontSize;
	
	/**
	 * Position of the highlighted entry, 0 at the start; null highlights nothing. getView builds
	 * new views, so a change shows once the grid redraws its items.
	 */
	public Integer currentClick=0;
	
	public MenuGvAdapter(List<String> navData,Context context){
		this.navData=navData;
		this.context=context;
		
		// getDimension returns pixels already scaled for the screen, which is why getView sets the
		// size in COMPLEX_UNIT_PX rather than sp.
		fontSize = context.getResources().getDimension(R.dimen.nav_bar_font_size);
	}
	
	@Override
	public int getCount() {
		return navData.size();
	}

	@Override
	public Object getItem(int position) {
		return navData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		// The null check prevents unboxing a null Integer in the comparison below, which would
		// throw NullPointerException.
		if(currentClick!=null){
			if (currentClick==position) {
				//被点击后的颜色
				textView.setTextColor(context.getResources().getColor(R.color.red));
			}
		}
		textView.setText(navData.get(position));
		
		return textView;
	}

}
