// Stand-in for the Flurry analytics SDK (com.flurry.android): FlurryAgent.
// It sends nothing; it keeps the events logged, in order, as "event {key=value}".
package com.flurry.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	public static final List<String> events = new ArrayList<String>();

	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		events.add(eventId + " " + parameters);
	}
}
