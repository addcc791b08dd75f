package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's TencentWbShareContent: what a share by Tencent Weibo carries.
 */
public class TencentWbShareContent extends BaseShareContent {

	public TencentWbShareContent(UMImage image) {
		super(image);
	}
}
