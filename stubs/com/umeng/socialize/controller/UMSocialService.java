package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's UMSocialService. Shares nowhere and shows nothing: openShare
 * records what it was asked to share, readable with getLastShare.
 */
public class UMSocialService {

	/** One openShare: the platforms offered, the share text and the content set for each platform kind. */
	public static class Share {
		public final List<SHARE_MEDIA> platforms;
		public final String text;
		public final List<BaseShareContent> contents;

		Share(List<SHARE_MEDIA> platforms, String text, List<BaseShareContent> contents) {
			this.platforms = platforms;
			this.text = text;
			this.contents = contents;
		}
	}

	private static Share lastShare;

	private final SocializeConfig config = new SocializeConfig();
	private final Map<Class<?>, BaseShareContent> media = new LinkedHashMap<Class<?>, BaseShareContent>();
	private String shareContent;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** The last content of each kind is kept. */
	public void setShareMedia(BaseShareContent content) {
		media.put(content.getClass(), content);
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void openShare(Activity activity, boolean silent) {
		lastShare = new Share(config.getPlatforms(), shareContent, new ArrayList<BaseShareContent>(media.values()));
	}

	/** @return what the last openShare of any service was asked to share, or null before the first */
	public static Share getLastShare() {
		return lastShare;
	}
}
