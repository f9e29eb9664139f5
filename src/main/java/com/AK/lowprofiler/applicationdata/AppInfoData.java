/*
 * Mutable holder for one displayed title/data pair and a checked flag. The adapter's CheckBox
 * writes the flag back, so a row's selection outlives the view that showed it.
 */
package com.AK.lowprofiler.applicationdata;

/**
 * One row of AppInfo: a title, its data, and whether it is ticked for sharing.
 */
public class AppInfoData
{
	private String title, data;
	private boolean checked;

	public AppInfoData(String title, String data, boolean checked)
	{
		this.title = title;
		this.data = data;
		this.checked = checked;
	}

	public String getTitle()
	{
		return title;
	}

	public String getData()
	{
		return data;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
}
