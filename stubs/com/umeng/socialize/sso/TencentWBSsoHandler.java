package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK's TencentWBSsoHandler (Tencent Weibo sign-in); signs in nowhere.
 */
public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(null, null, null);
	}
}
