package com.doodlemobile.helper.time;

import com.doodlemobile.helper.DDHelper;
import com.doodlemobile.helper.HttpUtils;

import org.json.JSONObject;

public class DDServerTime {
	/**
	 * On a new thread, asks each time host in turn (DDHelper's release server, then its test
	 * server) and calls back with the first time one answers. No answer calls nothing.
	 */
	public static void fetchNetworkTimeMultiHost(final DDServerTimeCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] hosts = { DDHelper.SERVER_NEW_FEATUREVIEW_TIME_URL, DDHelper.SERVER_TEST_FEATUREVIEW_TIME_URL };
				for (String host : hosts) {
					long time;
					try {
						time = new JSONObject(HttpUtils.submitPostData(host, null, "utf-8")).getLong("date");
					} catch (Exception e) {
						continue;
					}
					if (callBack != null)
						callBack.onServerTimeReceived(time);
					return;
				}
			}
		}).start();
	}
}
