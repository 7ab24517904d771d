/*
 * Supplies the date cells for the day page's horizontal strip. Each cell is an item_date layout
 * whose txtDay text shows the part of a date string before its first space, with a width of one
 * seventh of the screen measured once in the constructor. Cells are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.mivoto.readsport.ui.configpage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.adapter.BaseHorizontalScrollViewAdapter;

import java.util.List;

public class HorizontalScrollViewAdapter extends BaseHorizontalScrollViewAdapter
{
	private Context context;
	private LayoutInflater inflater;

	private List<String> dates;
	/**
	 * Captured once from the default display at construction, so later size or rotation changes
	 * are not picked up; a 1080-pixel-wide screen gives cells of 1080/7 = 154 pixels after integer
	 * division.
	 */
	DisplayMetrics metrics;
	public HorizontalScrollViewAdapter(Context context, List<String> dates)
	{
		super(context, dates);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.dates = dates;
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
	}



	@Override
	public int getCount()
	{
		return dates.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled view already carries its holder in the tag, so the lookup by id happens only
		// once per inflated cell.
		if (convertView == null)
		{

			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_date, null);
			holder.text = (TextView) convertView.findViewById(R.id.txtDay);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// one seventh of the screen width per date
		holder.text.setWidth(metrics.widthPixels / 7);
		// Shows only the text before the first space; a string without a space is shown whole.
		holder.text.setText(dates.get(position).split(" ")[0]);

		return convertView;
	}

	private class ViewHolder
	{
		TextView text;
	}

}
