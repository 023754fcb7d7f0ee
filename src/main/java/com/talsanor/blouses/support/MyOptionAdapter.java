/*
 * Adapter that fills option_row list rows with a label from names and an icon resource from icons
 * at the same position, reusing recycled rows through a ViewHolder stored as the row's tag.
 */
package com.talsanor.blouses.support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsanor.blouses.R;

public class MyOptionAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] names;
	private final int[] icons;
	
	public MyOptionAdapter(Activity context, String[] names, int[] icons){
		super(context, R.layout.option_row, names);
		this.context = context;
		this.names = names;
		this.icons = icons;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View rowView = convertView;
		
		// Rows are inflated and their child views looked up only when no recycled view is
		// supplied, so later calls skip findViewById.
		if(rowView == null){
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.option_row, null);


			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = rowView.findViewById(R.id.label);
			viewHolder.image = rowView.findViewById(R.id.icon);
			
			rowView.setTag(viewHolder);
		}
		
		ViewHolder holder = (ViewHolder) rowView.getTag();
		
		String s = names[position];
		// icons is read at the same position as names, so it must be at least as long as names,
		// whose length sets the row count.
		int i = icons[position];
		
		holder.text.setText(s);
		holder.image.setImageResource(i);
		
		return rowView;
	}
	
	static class ViewHolder{
		public TextView text;
		public ImageView image;
	}
	
}
