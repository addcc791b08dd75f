package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's MailShareContent: what a share by e-mail carries.
 */
public class MailShareContent extends BaseShareContent {

	public MailShareContent(UMImage image) {
		super(image);
	}
}
