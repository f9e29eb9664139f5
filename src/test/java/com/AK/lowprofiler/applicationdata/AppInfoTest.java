/*
 * Drives the real launcher-to-details flow under Robolectric against two fake installed packages.
 * Each test calls open, which builds MainActivity, clicks the labelled row and builds AppInfo from
 * the Intent MainActivity started, so App's hand-off is covered too. rows flattens AppInfo's row
 * list into one string for comparison. The tests check row contents and order, checkbox-driven
 * share text, and each menu item's toast and Intent.
 */
package com.AK.lowprofiler.applicationdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ListView;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs, run as the launcher starts them: MainActivity opens AppInfo for a tapped app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest
{
	@Before
	public void installApps()
	{
		// The expected install times are written in UTC, so the default zone is fixed before any
		// activity renders them.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Alpha has two permissions and a launcher activity. Beta has neither, which gives the
		// dash case.
		packageManager.installPackage(app("com.example.alpha", "Alpha", new String[] {"a.B", "c.D"}));
		packageManager.installPackage(app("com.example.beta", "Beta", null));
		ComponentName main = new ComponentName("com.example.alpha", "com.example.alpha.Main");
		// Registering the activity with a MAIN/LAUNCHER filter is what makes
		// com.example.alpha.Main appear as Alpha's main class.
		packageManager.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(main, filter);
	}

	private static PackageInfo app(String name, String label, String[] permissions)
	{
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = name;
		packageInfo.versionName = "1.2";
		packageInfo.requestedPermissions = permissions;
		// 86400000 ms is one day after the epoch, shown as 1970-01-02 00:00. 90060000 adds 3660000
		// ms (1 h 1 min), giving 01:01.
		packageInfo.firstInstallTime = 86400000L;
		packageInfo.lastUpdateTime = 90060000L;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = name;
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		packageInfo.applicationInfo.targetSdkVersion = 33;
		packageInfo.applicationInfo.sourceDir = "/data/app/" + name + ".apk";
		return packageInfo;
	}

	/**
	 * Starts the launcher, taps the app with this label, and opens AppInfo from the started intent.
	 */
	private static AppInfo open(String label)
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView apps = main.getListView();
		for (int i = 0; i < apps.getCount(); i++)
		{
			// Every matching position is clicked. If no label matches, nothing is started and
			// getNextStartedActivity returns null.
			if (label.equals(apps.getItemAtPosition(i).toString()))
			{
				apps.performItemClick(null, i, i);
			}
		}
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AppInfo.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AppInfo.class, intent).setup().get();
	}

	private static String rows(AppInfo appInfo)
	{
		String rows = "";
		for (AppInfoData row : appInfo.list)
		{
			// No separator is added between title and data, so the colons and spaces in the
			// expected strings come from the rows themselves.
			rows += (row.isChecked() ? "[x] " : "[ ] ") + row.getTitle() + row.getData() + "|";
		}
		return rows;
	}

	@Test
	public void startOpensTappedApp() throws Exception
	{
		// Row 1 holds the package name, so opening Beta must give com.example.beta. This shows the
		// tapped position picked the right PackageInfo.
		assertEquals("com.example.beta", open("Beta").list.get(1).getData());
		// Since Android 11 the launcher lists every installed app only with this permission.
		String name = RuntimeEnvironment.getApplication().getPackageName();
		String[] requested = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(name, PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(Arrays.asList(requested).contains(Manifest.permission.QUERY_ALL_PACKAGES));
	}

	@Test
	public void detailsListEveryRowInOrder()
	{
		AppInfo appInfo = open("Alpha");
		assertEquals("Alpha", appInfo.getActionBar().getTitle());
		// Only the first row starts checked. Permissions end with ",\n" after every entry,
		// including the last.
		assertEquals("[x] Application Name : Alpha|[ ] Package Name : com.example.alpha|[ ] Version : 1.2|"
				+ "[ ] Required Permissions : a.B,\nc.D,\n|[ ] Taget SDK Version : 33|"
				+ "[ ] Path Info : /data/app/com.example.alpha.apk|[ ] Main Class: com.example.alpha.Main|"
				+ "[ ] Installed : 1970-01-02 00:00|[ ] Last Modified : 1970-01-02 01:01|", rows(appInfo));
	}

	@Test
	public void detailsShowDashWithoutPermissionsOrLauncher()
	{
		String rows = rows(open("Beta"));
		// Beta's null requestedPermissions and missing launcher activity each show as "-".
		assertTrue(rows, rows.contains("|[ ] Required Permissions : -|"));
		assertTrue(rows, rows.contains("|[ ] Main Class: -|"));
	}

	@Test
	public void tapTogglesWhatIsShared()
	{
		AppInfo appInfo = open("Alpha");
		ListView listView = appInfo.findViewById(R.id.appInfolistView);
		// Clicking row 0 unticks the default name row, leaving no share text. Clicking row 1 then
		// ticks the package row, whose line ends in a newline.
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		assertEquals("", appInfo.getShareData());
		listView.performItemClick(listView.getChildAt(1), 1, 1);
		assertEquals("Package Name : com.example.alpha\n", appInfo.getShareData());
	}

	@Test
	public void shareSendsCheckedRows()
	{
		AppInfo appInfo = open("Alpha");
		shadowOf(appInfo).clickMenuItem(R.id.menu_item_share);
		assertEquals("Sharing Data", ShadowToast.getTextOfLatestToast());
		// The send is wrapped in a chooser, so the ACTION_SEND intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(appInfo).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// Untouched, only the first row is checked, so only its line is sent.
		assertEquals("Application Name : Alpha\n", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Each menu item must show its toast and start ACTION_VIEW on the given market URI.
	 */
	private static void assertMenuViews(int item, String toast, String uri)
	{
		AppInfo appInfo = open("Alpha");
		shadowOf(appInfo).clickMenuItem(item);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(appInfo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void rateOpensPlayStore()
	{
		assertMenuViews(R.id.menu_item_rate, "Rate this App....", "market://details?id=com.AK.lowprofiler.androiddata");
	}

	@Test
	public void moreAppsOpensPlayStore()
	{
		assertMenuViews(R.id.menu_item_search, "Search for More Apps...", "market://details?id=com.AK.lowprofiler");
	}

	@Test
	public void exitAndUpClose()
	{
		AppInfo appInfo = open("Alpha");
		shadowOf(appInfo).clickMenuItem(R.id.menu_item_exit);
		assertTrue(appInfo.isFinishing());
		// A fresh AppInfo is needed because the first one is already finishing.
		appInfo = open("Alpha");
		shadowOf(appInfo).clickMenuItem(android.R.id.home);
		assertTrue(appInfo.isFinishing());
	}

	@Test
	public void settingsButtonToasts()
	{
		open("Alpha").findViewById(R.id.settings).performClick();
		assertEquals("Settings", ShadowToast.getTextOfLatestToast());
	}
}
