/*
 * Keeps one PackageInfo in the process-wide Application, so MainActivity can pass the tapped
 * package to AppInfo without putting it in the Intent.
 */
package com.AK.lowprofiler.applicationdata;

import android.app.Application;
import android.content.pm.PackageInfo;

/**
 * The Application: holds the package picked on the launcher, which AppInfo shows.
 */
public class App extends Application
{
	private PackageInfo packageInfo;

	public PackageInfo getPackageInfo()
	{
		return packageInfo;
	}

	public void setPackageInfo(PackageInfo packageInfo)
	{
		this.packageInfo = packageInfo;
	}
}
