package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's BaseShareContent, the base of the per-platform share contents.
 */
public abstract class BaseShareContent {

	public String title;
	public String shareContent;
	public String targetUrl;
	public UMImage shareMedia;

	protected BaseShareContent() {
	}

	protected BaseShareContent(UMImage image) {
		shareMedia = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareMedia(UMImage image) {
		shareMedia = image;
	}
}
