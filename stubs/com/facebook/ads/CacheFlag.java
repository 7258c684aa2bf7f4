// Stand-in for Facebook Audience Network (com.facebook.ads): CacheFlag.
package com.facebook.ads;

public enum CacheFlag {
	VIDEO
}
