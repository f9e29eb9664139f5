/*
 * Binds AppInfoData rows into recycled app_info_row views. Each inflated view gets its CheckBox
 * listener once. On every bind, the CheckBox is pointed at whichever row the view now shows.
 */
package com.AK.lowprofiler.applicationdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each AppInfoData row with a CheckBox, kept on the row view as tag R.id.checked, that
 * ticks the row for sharing.
 */
public class AppInfoAdapter extends ArrayAdapter<AppInfoData>
{
	public AppInfoAdapter(Context context, List<AppInfoData> list)
	{
		super(context, R.layout.app_info_row, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
		{
			// Only freshly inflated views get a listener. A recycled view keeps its listener,
			// which finds its row through the CheckBox tag rather than a captured position.
			view = LayoutInflater.from(getContext()).inflate(R.layout.app_info_row, parent, false);
			CheckBox checkbox = view.findViewById(R.id.checked);
			// The CheckBox carries its row as a tag, so toggling it changes that row.
			checkbox.setOnCheckedChangeListener((button, isChecked) -> ((AppInfoData) button.getTag()).setChecked(isChecked));
			view.setTag(R.id.checked, checkbox);
		}
		AppInfoData row = getItem(position);
		CheckBox checkbox = (CheckBox) view.getTag(R.id.checked);
		// The tag must change before setChecked. setChecked fires the listener, and with the old
		// tag it would write this row's state into the previously shown row.
		checkbox.setTag(row);
		checkbox.setChecked(row.isChecked());
		((TextView) view.findViewById(R.id.title)).setText(row.getTitle());
		((TextView) view.findViewById(R.id.data)).setText(row.getData());
		return view;
	}
}
