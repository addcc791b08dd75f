package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's SocializeConfig: a share service's sign-in handlers (one per kind)
 * and the platforms its share offers, in order.
 */
public class SocializeConfig {

	private final Map<Class<?>, UMSsoHandler> ssoHandlers = new LinkedHashMap<Class<?>, UMSsoHandler>();
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getClass(), handler);
	}

	public void setPlatforms(SHARE_MEDIA... media) {
		platforms.clear();
		Collections.addAll(platforms, media);
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return new ArrayList<SHARE_MEDIA>(platforms);
	}
}
