package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UpdateResponse: a newer version and its change log.
 */
public class UpdateResponse {

	public String version;
	public String updateLog;
}
