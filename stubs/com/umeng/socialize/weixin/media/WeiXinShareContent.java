package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the Umeng social SDK's WeiXinShareContent: what a share to WeChat carries.
 */
public class WeiXinShareContent extends BaseShareContent {
}
