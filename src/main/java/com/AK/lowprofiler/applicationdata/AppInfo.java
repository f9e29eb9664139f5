package com.AK.lowprofiler.applicationdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppInfo extends Activity implements  AdapterView.OnItemClickListener {
	
	

	/* Variables */
	TextView appLabel, packageName, version ,andVersion , installed, lastModify, permissions, features , path;
	ListView listView;
	ArrayAdapter<AppInfoData> adapter;
	List<AppInfoData> list = new ArrayList<AppInfoData>();
	PackageInfo packageInfo;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_info);
		
		App appData = (App) getApplicationContext();
		// The package must be fetched before the adapter is built, because getAppInfoData and
		// getValue read packageInfo.
		packageInfo = appData.getPackageInfo();
		listView = findViewById(R.id.appInfolistView);
		adapter = new AppInfoAdapter(this, getAppInfoData());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The title repeats getValue(1), the same label shown in the first row.
		getActionBar().setTitle(getValue(1));
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position, long id) 
	{
		try 
		{
			// Each row view must carry its CheckBox as a tag under R.id.checked; if it is missing,
			// the cast or toggle throws and the message is shown in a toast.
			CheckBox checkbox = (CheckBox) view.getTag(R.id.checked);
			checkbox.toggle();
		}
		catch(Exception e)
		{
			Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Adding details to the Listview through List;
	 */
	private  List<AppInfoData> getAppInfoData() 
	{
		// If any getValue call throws, the rows added so far stay in the list and the rest are
		// skipped.
		try
		{
					
			// Row order here is the order for both display and sharing, so the codes run 1, 2, 3,
			// 5, 6, 7, 10, 8, 9. Code 4 is never listed. Only this first row starts checked.
			list.add(new AppInfoData("Application Name : ",getValue(1) ,true));
			list.add(new AppInfoData("Package Name : ",getValue(2),false));
			list.add(new AppInfoData("Version : ",getValue(3),false));
			list.add(new AppInfoData("Required Permissions : ",getValue(5),false));
			list.add(new AppInfoData("Taget SDK Version : " , getValue(6) ,false));
			list.add(new AppInfoData("Path Info : " ,getValue(7), false));
			list.add(new AppInfoData("Main Class: ", getValue(10) ,false));
			list.add(new AppInfoData("Installed : " , getValue(8), false));
			list.add(new AppInfoData("Last Modified : " , getValue(9) , false));
			
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Get Device : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		return list;
	}

	
	/**
	 * Returns the text for one detail of the selected package
	 * 
	 * @param code - which detail to return, chosen by switch...case
	 */
	@SuppressLint("NewApi")
	private String getValue(int code) 
	{
		String value;
		
		switch(code)
		{
		case 1:		value = getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
					break;
		case 2:		value = packageInfo.packageName;
					break;
		case 3:		value = packageInfo.versionName;
					break;
					
		// A null array gives "-" rather than an empty string.
		case 4:		value  = (packageInfo.reqFeatures != null) ? getFeatures(packageInfo.reqFeatures) : "-";
					break;
		case 5:		value  = (packageInfo.requestedPermissions != null) ? getPermissions(packageInfo.requestedPermissions) : "-";
					break;
		case 6:		value = Integer.toString(packageInfo.applicationInfo.targetSdkVersion);
					break;
			
		case 7:		value = packageInfo.applicationInfo.sourceDir;
					break;

		case 8:		value = formatDate(packageInfo.firstInstallTime);
					break;

		case 9:		value = formatDate(packageInfo.lastUpdateTime);
					break;
			
		case 10:	Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
					// packages without a launcher activity have no launch intent
					value = (launchIntent != null) ? launchIntent.getComponent().getClassName() : "-";
					break;

		// Codes 11 and above, and any unlisted code, give an empty string.
		case 11: 	value = "";
					break;
			
		default :	value = "";
					break;
		}
		
		return value;	
	}

	/**
	 * Get the approximate date and timings from Epoch time to the required format 
	 * 
	 * @param time - milliseconds since Epoch
	 * @return Date / Timings as yyyy-MM-dd HH:mm
	 */
	
	@SuppressLint("SimpleDateFormat")
	private String formatDate(long time) 
	{
	    // The pattern uses the default time zone, so 86400000 ms gives "1970-01-02 00:00" in UTC
	    // but a different hour elsewhere.
	    SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
		return formatter.format(new Date(time));
	}

	/**
	 * Reading all the permissions requested by the Application
	 * 
	 * @return String containing all the permissions in the lines.
	 */
	private String getPermissions(String[] requestedPermissions) 
	{
		String permission = "";
		
		for(int i=0; i < requestedPermissions.length; i++)
		{
			// Every entry ends with ",\n", including the last, so {"a","b"} gives "a,\nb,\n". An
			// empty array gives "".
			permission = permission + requestedPermissions[i] + ",\n"; 
		}
		return permission;
	}

	private String getFeatures(FeatureInfo[] reqFeatures) 
	{
		String features = "";
		
		for(int i=0; i < reqFeatures.length; i++)
		{
			// Each entry is written with FeatureInfo.toString().
			features = features + reqFeatures[i] + ",\n"; 
		}	
		return features;
	}
	
	//actionBar Menu
	
	
	@Override
	public  boolean onCreateOptionsMenu(Menu menu) 
	{
	    getMenuInflater().inflate(R.menu.inner_share_menu, menu);
	    return true;
	}

 
	@Override
	public  boolean onOptionsItemSelected(MenuItem item) 
	{  
	    switch(item.getItemId()) 
	    {
	    case android.R.id.home : this.finish();
	    						 break;
	    						 
	    case R.id.menu_item_share : 
	    							Toast.makeText(getApplicationContext(), "Sharing Data", Toast.LENGTH_LONG).show();
	    							startShareIntent();
	    	                    	break;
	        
	    case R.id.menu_item_rate : 
	    							Toast.makeText(getApplicationContext(), "Rate this App....", Toast.LENGTH_LONG).show();
	    							getRating();
	    	                   		break;
		
	    case R.id.menu_item_search : 
	    						Toast.makeText(getApplicationContext(), "Search for More Apps...", Toast.LENGTH_LONG).show();
	    						getMore();
	                       			break;
	        
	    case R.id.menu_item_exit : finish();
	    							break;
	        
	        default: break;
	    }
	    // True is returned for every item, including ids not handled above.
	    return true; 
	 
	}
	
	public void getSettings(View view) 
	{
		Toast.makeText(getApplicationContext(), "Settings", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * created a intent which contains the data.
	 */
	
	private void startShareIntent() 
	{
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,"'Application Data'");
		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareData());
		// The chooser shows the picker every time, even if the user has set a default app.
		startActivity(Intent.createChooser(shareIntent, "Choose..."));		
	}
	
	/**
	 * 
	 * @return String which contains selected values from the List.
	 */
	
	public String getShareData() 
	{
		String share_text = "";
		for(int i=0; i < list.size(); i++)
		{
			if(list.get(i).isChecked())
			{
				// Title and data are joined with no extra separator, since each title already ends
				// in " : ". If no rows are checked, the result is "".
				share_text = share_text + list.get(i).getTitle() + list.get(i).getData() + "\n";
			}
		}
		return share_text;
	}

	/**
	 * This method call the Play Store directly within the application
	 */
	
	public void getRating() 
	{
		
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
		intent.setData(Uri.parse("market://details?id=com.AK.lowprofiler.androiddata"));
	    startActivity(intent);
	}

	/**
	 * Opens the Play Store to search for more apps.
	 */
 
	private void getMore() 
	{
		
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
		intent.setData(Uri.parse("market://details?id=com.AK.lowprofiler"));
	    startActivity(intent);
		
	}
	
}
