/*
 * Static helpers for an Android game: opening the app's store page, fetching a server time on a
 * worker thread, reading time zone offsets, checking for and prompting to enable a network, and
 * tracking a daily login bonus. The bonus methods share the static bonusCount and bonusTime, which
 * initDailyBonus loads from a private preferences file. initDailyBonus must therefore run before
 * GetBonusDayCount or SetBonusDay. Both take a time that is divided by DAY, so a value in seconds
 * maps to a whole-day index. A time of -1, which fetchServerTime reports on a parse failure, makes
 * both treat the day as unknown.
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.doodlemobile.helper.time.DDServerTime;
import com.doodlemobile.helper.time.DDServerTimeCallBack;
import com.doodlemobile.helper.time.GetServerTimeListener;

import java.util.TimeZone;

import org.json.JSONObject;

public class DDHelper
{
	/**
	 * Set to 0 by initDailyBonus; no other shown code assigns it.
	 */
	public static long serverTime;
	
	public static final String VERSION = "1.1";
	
	// Settings, not constants: both hosts are placeholders, so a run or test assigns its own time server.
	public static String SERVER_TEST_FEATUREVIEW_TIME_URL = "http://203.0.113.10/featureview/gettime/";
	public static String SERVER_NEW_FEATUREVIEW_TIME_URL = "http://newfeatureview.sample-games.example/featureview/gettime/";
	
	private static final String FILE_DM_PREFERENCES = ".dmgames_prefs";
	private static final String BONUS_COUNT = "BonusCount";
	private static final String BONUS_TIME = "BonusTime";
	
	/**
	 * 86400 seconds, so time / DAY gives a whole-day index whose boundaries fall on multiples of
	 * 86400.
	 */
	private static final long DAY = 60 * 60 * 24;

	private static int bonusCount;
	private static long bonusTime;
	
	private static final String TAG = "DDHelper";
	
	/**
	 * Posts to the UI thread and opens the store details URI for this package. Any Exception from
	 * the launch, such as no app handling the market scheme, is printed and swallowed;
	 * OutOfMemoryError is printed and rethrown.
	 */
	public static void rating(final Activity activity)
	{
		try
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id="+activity.getPackageName()));
						activity.startActivity(intent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					catch (OutOfMemoryError o)
					{
						o.printStackTrace();
						throw o;
					}
				}});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void setGetServerTimeListener(DDServerTimeCallBack listener)
	{
		// Registers nothing in this class; it only hands the callback to
		// DDServerTime.fetchNetworkTimeMultiHost.
		DDServerTime.fetchNetworkTimeMultiHost(listener);
	}
	
	/**
	 * The listener runs on the new worker thread, not the UI thread. If submitPostData returns
	 * null, the listener is never called. A body that is not JSON, or has no long "date", yields
	 * -1 instead.
	 */
	public static void fetchServerTime( final boolean isRealServer, final GetServerTimeListener getTimeListener )
    {
		new Thread(new Runnable()
		{
            @Override
            public void run()
            {
                String urlString = isRealServer ? SERVER_NEW_FEATUREVIEW_TIME_URL : SERVER_TEST_FEATUREVIEW_TIME_URL;
                String dataStr = HttpUtils.submitPostData(urlString, null, "utf-8");
                if( dataStr != null )
                {
                    try
                    {
                        JSONObject obj = new JSONObject(dataStr);
                        if (getTimeListener != null)
                        {
                        	getTimeListener.onServerTimeRecived(obj.getLong("date"));
                        }
                    } catch (Exception e)
                    {
                    	if (getTimeListener != null)
                        {
                        	getTimeListener.onServerTimeRecived(-1);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
	
	public static int getTimeZone()
    {
        TimeZone tz = TimeZone.getDefault();
        long timestamp = System.currentTimeMillis();
        // Integer division truncates, and the raw offset excludes daylight saving: a +5:30 zone
        // (19800000 ms) gives 5.
        int time_zone = tz.getRawOffset() / (1000 * 60 * 60);
        System.out.println("time_zone: " + time_zone + "  Unix TimeStamp: " + timestamp);
        return time_zone;
    }
	
	public static int getTimeZoneOffsetSecond()
	{
		// For example, UTC+8 gives 28800; the raw offset ignores daylight saving.
		return TimeZone.getDefault().getRawOffset() / 1000;
	}
	
	public static int getTimeZoneOffsetMills()
	{
		return TimeZone.getDefault().getRawOffset();
	}
	
	public static boolean isNetworkAvailable(Context activity)
    {
        if(activity == null)
        {
            return false;
        }
        try
        {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null && connectivity.getActiveNetworkInfo() != null)
            {
                return connectivity.getActiveNetworkInfo().isAvailable();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    public static void openNetwork(final Activity activity)
    {
        if(activity == null)
        {
            return;
        }
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("No network").setMessage("Do you want to setup network?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                	try {
			        	Intent intent = null;
			        	String sdk_version = Build.VERSION.SDK;
			        	// API level 14 and up opens general settings, 10 to 13 opens wireless
			        	// settings, and lower levels target the settings app's wireless screen by
			        	// explicit component.
			        	if (Integer.valueOf(sdk_version).intValue() >= 14 ) {
			        		intent = new Intent(Settings.ACTION_SETTINGS);
			        	}else if (Integer.valueOf(sdk_version).intValue() >= 10 ) {
			        		intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			        	}
			        	else {
				        	intent = new Intent();
				        	ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
				        	intent.setComponent(comp);
				        	intent.setAction("android.intent.action.VIEW");
			        	}
			        	activity.startActivity(intent);
                	}catch (Exception e) {
                		Log.w(TAG, "open network settings failed, please check...");
                		e.printStackTrace();
                	}
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            }).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * On first run both values default to 0, so bonusTime sits at day index 0.
	 */
	public static void initDailyBonus(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(FILE_DM_PREFERENCES, Context.MODE_PRIVATE);	
	
		bonusCount = preferences.getInt(BONUS_COUNT, 0);
		bonusTime = preferences.getLong(BONUS_TIME, 0);
		serverTime = 0;
		
	}
	
	/**
	 * Number of consecutive bonus days already collected, starting from 0.
	 */
	public static int GetBonusAlreadyGet()
	{	
		return bonusCount;
	}
	
	/**
	 * With bonusTime on day D and bonusCount 2, a time on day D+3 gives daySpan 3, equal to
	 * bonusCount+1, so 3 % 7 = 3 is returned. On day D+5 the streak is broken and 0 is returned.
	 * On day D+2 or earlier, -1 means today's bonus is already taken.
	 */
	public static int GetBonusDayCount(long time)
	{
		if(time == -1) return -1;
		long daySpan = (time / DAY)
				- (bonusTime / DAY);
		if (daySpan > bonusCount + 1)
		{
			return 0;
		}
		else if (daySpan == bonusCount + 1)
		{
			return (bonusCount + 1) % 7;
		}
		return -1;
	}
	
	
	/**
	 * Applies the same rules as GetBonusDayCount and persists them. A broken streak makes this
	 * time the new base with count 0. A consecutive day only increments the count, because daySpan
	 * is always measured from the unchanged base.
	 */
	public static void SetBonusDay(Context context, long time)
	{
		SharedPreferences preferences = context.getSharedPreferences(FILE_DM_PREFERENCES, Context.MODE_PRIVATE);		
		
		if(time == -1) return;
						
		long daySpan = (time / DAY)
				- (bonusTime / DAY);
		
		Log.e("BonusDay", "daySpan: " + daySpan);
		if (daySpan > bonusCount + 1)
		{
			bonusCount = 0;
			bonusTime = time;
			// Two separate edits, each committed synchronously.
			preferences.edit().putInt(BONUS_COUNT, bonusCount).commit();
			preferences.edit().putLong(BONUS_TIME, bonusTime).commit();
		}
		else if (daySpan == bonusCount + 1)
		{
			// The stored count is not wrapped; only GetBonusDayCount applies % 7 to its return
			// value.
			++bonusCount;
			preferences.edit().putInt(BONUS_COUNT, bonusCount).commit();
		}
	}
}
