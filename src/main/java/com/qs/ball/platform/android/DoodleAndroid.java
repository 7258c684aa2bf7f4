/*
 * Android implementation of Doodle built around the host MainActivity. Server time comes from
 * DDHelper, a purchase is routed to the activity's billing handler by goods index, rating opens
 * the store page on the UI thread, and cancelling notifications goes to MyReceiver.
 */
package com.qs.ball.platform.android;

import android.content.Intent;
import android.net.Uri;

import com.doodlemobile.helper.DDHelper;
import com.doodlemobile.helper.time.GetServerTimeListener;
import com.qs.ball.DoodleGame;
import com.qs.ball.MainActivity;
import com.qs.ball.MyReceiver;
import com.qs.ball.data.DailyDatas;
import com.qs.ball.platform.Doodle;

public class DoodleAndroid implements Doodle {

	MainActivity mainActivity;
	private long serverTime = -1;

	public DoodleAndroid(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public long getServerTime() {
		try{
			DDHelper.fetchServerTime(DoodleGame.isRealServer, new GetServerTimeListener() {
				
				@Override
				public void onServerTimeRecived(long time) {
					System.out.println("servertime: success " + time);
					// When the server is not real, the device clock in seconds replaces the
					// received value.
					if (DoodleGame.isRealServer)
						DDHelper.serverTime = time;
					else
						DDHelper.serverTime = System.currentTimeMillis()/1000;
					if (DailyDatas.data != null)
						DailyDatas.data.updateTime(DDHelper.serverTime*1000);
				}
			});
			// Returns DDHelper.serverTime (seconds) converted to milliseconds at this moment; the
			// listener may only update it later, and it then also pushes the time to DailyDatas.
			return DDHelper.serverTime*1000;
		}catch(Exception e){
			System.out.println("get servertime Fail");
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void doBill(String sku) {
		for(int i=0;i<mainActivity.goodsArray.length;i++){
			// Matching by suffix lets the caller pass a short sku. Each matching goods entry sends
			// its array index as the message.
			if(mainActivity.goodsArray[i].getSku().endsWith(sku)){
				mainActivity.billHandler.sendEmptyMessage(i);
			}
		}
	}
	

	@Override
	public void rate() {
		try {
			// Posts the store launch to the activity's UI thread.
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					gotoRate();
				}
			});
		} catch (Exception e) {
			System.out.println("rate fail");
			e.printStackTrace();
		}
	}

	@Override
	public void cancelNotifications() {
		MyReceiver.cancelAll(this.mainActivity);
	}
	
	private void gotoRate(){
		try {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse("market://details?id=" + mainActivity.getPackageName()));
			mainActivity.startActivity(goToMarket);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// OutOfMemoryError is logged and then rethrown, while other exceptions are only
			// logged.
			throw e;
		}
	}
}
