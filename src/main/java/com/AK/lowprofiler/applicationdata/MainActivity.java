/*
 * Lists installed packages by application label. On a tap, it stores the chosen PackageInfo in
 * App, then starts AppInfo with an Intent that carries nothing else.
 */
package com.AK.lowprofiler.applicationdata;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the installed apps by label and opens AppInfo for the one tapped.
 */
public class MainActivity extends ListActivity
{
	/**
	 * Same order as the adapter's labels, so a list position indexes straight into it.
	 */
	List<PackageInfo> packages;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PackageManager packageManager = getPackageManager();
		// GET_PERMISSIONS fills requestedPermissions in each PackageInfo that is later handed to
		// App.
		packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		List<CharSequence> labels = new ArrayList<CharSequence>();
		for (PackageInfo packageInfo : packages)
		{
			labels.add(packageManager.getApplicationLabel(packageInfo.applicationInfo));
		}
		setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id)
	{
		((App) getApplication()).setPackageInfo(packages.get(position));
		startActivity(new Intent(this, AppInfo.class));
	}
}
