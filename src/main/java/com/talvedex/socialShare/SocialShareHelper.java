/*
 * Opens a social share panel over an activity, preloaded with a title, text, an optional image and
 * a link for each target platform. Each of the three static entry points releases any earlier
 * helper kept in the static slot, logs an analytics event, builds a new helper bound to the
 * activity, then opens the panel through it. Construction registers the sign-on handlers for every
 * platform. openShareDialog then fills one content object per platform before showing the panel. A
 * null or empty link is turned into the empty string before it reaches any of these steps.
 */
package com.talvedex.socialShare;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalremex.app.baseActivity.ActivityContext;
import com.zalremex.app.baseActivity.MonitoredActivity;
import com.zalremex.app.baseStruct.DialogHelper;
import com.zalremex.youhao.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;

public class SocialShareHelper extends ActivityContext.ActivityDelegateBase {

    /**
     * Only one helper is kept at a time; each entry point calls release() on the previous one
     * before replacing it.
     */
    private static SocialShareHelper sharedInstance = null;

    /**
     * Assigned by initSdk during construction, so it is set before openShareDialog first uses it.
     */
    private UMSocialService socialService = null;

    public interface ShareCallback {
        void onResult(HashMap<String, String> result);
    }

    /**
     * pic is either an image URL or "#" followed by a resource id. For example, shareUrl(a, null,
     * null, "#42", null) gets the app name as its title, an empty link, empty text (taken from
     * that link) and the image from resource 42.
     */
    public static void shareUrl(MonitoredActivity context, String title, String content, String pic, String targetUrl) {
        if (sharedInstance != null) {
            sharedInstance.release();
            sharedInstance = null;
        }

        MobclickAgent.onEvent(context, "ShareAll");
        // The normalised link goes both to the constructor, which gives it to the QQ handler, and
        // to openShareDialog for the content objects.
        sharedInstance = new SocialShareHelper(context, ((TextUtils.isEmpty(targetUrl)) ? emptyString : targetUrl));
        sharedInstance.openShareDialog(title, content, pic, ((TextUtils.isEmpty(targetUrl)) ? emptyString : targetUrl), null);
    }

    /**
     * Works like shareUrl, but pic is passed as null so the image is always built from the bitmap.
     */
    public static void shareBitmap(MonitoredActivity context, String title, String content, Bitmap bitmap, String targetUrl) {
        if (sharedInstance != null) {
            sharedInstance.release();
            sharedInstance = null;
        }
        MobclickAgent.onEvent(context, "ShareAll");
        sharedInstance = new SocialShareHelper(context, ((TextUtils.isEmpty(targetUrl)) ? emptyString : targetUrl));
        sharedInstance.openShareDialog(title, content, null, ((TextUtils.isEmpty(targetUrl)) ? emptyString : targetUrl), bitmap);
    }

    /**
     * Follows the same flow as shareUrl; only the event name differs, so invites are counted apart
     * from ordinary shares.
     */
    public static void inviteFriends(MonitoredActivity context, String title, String content, String pic, String targetUrl) {
        if (sharedInstance != null) {
            sharedInstance.release();
            sharedInstance = null;
        }

        MobclickAgent.onEvent(context, "InviteFriends");
        sharedInstance = new SocialShareHelper(context, ((TextUtils.isEmpty(targetUrl)) ? emptyString : targetUrl));
        sharedInstance.openShareDialog(title, content, pic, ((TextUtils.isEmpty(targetUrl)) ? emptyString : targetUrl),null);
    }

    @Override
    public boolean onDestroy() {
        if (callback != null) {
            callback.dismiss();
        }
        return super.onDestroy();
    }

    private static final String emptyString = "";
    /**
     * The constructor is private, so instances come only from the static entry points. initSdk
     * runs after super(context) because the handlers it builds read the inherited activity field.
     */
    private SocialShareHelper(ActivityContext context, String targetUrl) {
        super(context);

        initSdk(targetUrl);
    }

    private static final String qqAppId = "YOUR_QQ_APP_ID";
    private static final String qqAppKey = "YOUR_QQ_APP_KEY";
    private static final String wxAppId = "YOUR_WEIXIN_APP_ID";
    private static final String wxAppSecret = "YOUR_WEIXIN_APP_SECRET";
    /**
     * Registers the Sina and Tencent Weibo handlers directly on the service config. The QQ, QZone
     * and WeChat handlers register themselves through addToSocialSDK.
     */
    private void initSdk(String targetUrl) {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        setupQQ(targetUrl);
        setupWeixin(targetUrl);
    }

    /**
     * Only the QQ handler is given the link. The QZone handler shares the same id and key but
     * takes no link itself.
     */
    private void setupQQ(String targetUrl) {
        // QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqAppId, qqAppKey);
        qqSsoHandler.setTargetUrl(targetUrl);
        qqSsoHandler.addToSocialSDK();

        // qq qzone sso
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, qqAppId, qqAppKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Registers two handlers with the same credentials. The second one is flagged with
     * setToCircle(true), so the circle target has its own handler.
     */
    private void setupWeixin(String targetUrl) {
        // 微信
        UMWXHandler wxHandler = new UMWXHandler(activity, wxAppId, wxAppSecret);
        wxHandler.addToSocialSDK();
        UMWXHandler wxqzHandler = new UMWXHandler(activity, wxAppId, wxAppSecret);
        // 微信朋友圈
        wxqzHandler.setToCircle(true);
        wxqzHandler.addToSocialSDK();
    }

    /**
     * Limits the panel to these seven targets. This is called just before openShare, after every
     * content object is in place.
     */
    private void setSharePlatforms() {
        socialService.getConfig().setPlatforms(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.EMAIL,
                SHARE_MEDIA.SMS);
    }

    private DialogHelper.LoadingDialog callback = null;

    @Override
    public void onStop(ActivityContext context) {
        super.onStop(context);
        if (callback != null) {
            callback.dismiss();
        }
    }

    /**
     * Fills in defaults first. An empty title becomes the app name. Null content becomes the link,
     * but empty content is kept, and blank text is then not set on most content objects.
     */
    private void openShareDialog(String title, String content, String pic, String targetUrl, Bitmap bitmap) {
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.app_name);
        }

        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        if (content == null) {
            content = targetUrl;
        }

        // pic is either an image URL or "#" followed by a resource id
        UMImage umImage = null;
        // The image is chosen in this order: the bitmap, then a pic URL, then "#" plus a resource
        // id. For example, "#42" is parsed as resource 42. A pic of "#" or "#abc" makes parseInt
        // throw NumberFormatException. With no usable source, umImage stays null.
        if (bitmap != null) {
            umImage = new UMImage(activity, bitmap);
        }
        else if (!TextUtils.isEmpty(pic) && !pic.startsWith("#")) {
            umImage = new UMImage(activity.getContext(), pic);
        }
        else if (pic != null && pic.startsWith("#")){
            umImage = new UMImage(activity.getContext(), Integer.parseInt(pic.substring(1)));
        }
        // Gives a non-null image the same link as the content, or the empty string if there is
        // none.
        if (umImage != null) {
            if (TextUtils.isEmpty(targetUrl)) {
                umImage.setTargetUrl(emptyString);
            }
            else {
                umImage.setTargetUrl(targetUrl);
            }
        }

        // Each platform gets its own content object carrying the same title, text, link and image,
        // which may be null.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(title);
        if (!TextUtils.isEmpty(content)) {
            weixinContent.setShareContent(content);
        }
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareMedia(umImage);
        socialService.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();

        if (!TextUtils.isEmpty(content)) {
            circleMedia.setShareContent(content);
        }
        circleMedia.setTitle(title);
        circleMedia.setShareMedia(umImage);
        circleMedia.setTargetUrl(targetUrl);
        socialService.setShareMedia(circleMedia);

        QZoneShareContent qzone = new QZoneShareContent();
        if (!TextUtils.isEmpty(content)) {
            qzone.setShareContent(content);
        }
        qzone.setTargetUrl(targetUrl);
        qzone.setTitle(title);
        qzone.setShareMedia(umImage);
        socialService.setShareMedia(qzone);

        QQShareContent qqShareContent = new QQShareContent();
        if (!TextUtils.isEmpty(content)) {
            qqShareContent.setShareContent(content);
        }
        qqShareContent.setTitle(title);
        qqShareContent.setShareMedia(umImage);
        qqShareContent.setTargetUrl(targetUrl);
        socialService.setShareMedia(qqShareContent);

        // The Tencent Weibo content takes the image through its constructor and the text
        // unconditionally. It has no title or link.
        TencentWbShareContent tencent = new TencentWbShareContent(umImage);
        tencent.setShareContent(content);
        socialService.setShareMedia(tencent);

        if (!TextUtils.isEmpty(content)) {
            socialService.setShareContent(content);
        }

        // The mail content also takes the image through its constructor and gets a title but no
        // link.
        MailShareContent mail = new MailShareContent(umImage);
        mail.setTitle(title);
        if (!TextUtils.isEmpty(content)) {
            mail.setShareContent(content);
        }
        socialService.setShareMedia(mail);
        if (!TextUtils.isEmpty(content)) {
            socialService.setShareContent(content);
        }

        // Platforms are set last; openShare then shows the panel over the activity.
        setSharePlatforms();
        socialService.openShare(activity, false);
    }

    @Override
    public void onPause() {
        if (callback != null) {
            callback.dismiss();
        }
    }
}
