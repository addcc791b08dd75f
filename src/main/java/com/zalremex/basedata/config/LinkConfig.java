/*
 * Builds the link configuration from one JSON object: ext_urls becomes linkList, and six named
 * entries under urls become ShareLink items added in a fixed order (message, ms_qa, data_transfer,
 * weizhang, faq_youhao, event). Each entry that is present is tagged with its name. Its url is
 * written to UserPrefs under that name, and its share text under the name plus _share. Absent
 * entries are skipped, so their stored values stay as they were.
 */
package com.zalremex.basedata.config;

import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseList;
import com.zalremex.storage.UserPrefs;

public class LinkConfig extends BaseList<ShareLink> {
    public LinkList linkList;

    public static LinkConfig fromJson(JsonObject json) {
        if (json == null) {
            return null;
        }
        ShareLink obj = null;
        LinkConfig linkObj = new LinkConfig();
        // linkList is null when ext_urls is missing or empty.
        linkObj.linkList = LinkList.fromJson(json);
        // The urls object must be present, because it is read below without a null check.
        JsonObject urls = json.getObject("urls");

        obj = ShareLink.fromJson(urls.getObject("message"));
        if (obj != null) {
            obj.key = "message";
            linkObj.addItem(obj);
            UserPrefs.getInstance().putString("message", obj.url);
            UserPrefs.getInstance().putString("message_share", obj.share);
        }

        obj = ShareLink.fromJson(urls.getObject("ms_qa"));
        if (obj != null) {
            obj.key = "ms_qa";
            linkObj.addItem(obj);
            UserPrefs.getInstance().putString("ms_qa", obj.url);
            UserPrefs.getInstance().putString("ms_qa_share", obj.share);
        }

        obj = ShareLink.fromJson(urls.getObject("data_transfer"));
        if (obj != null) {
            obj.key = "data_transfer";
            linkObj.addItem(obj);
            String url = obj.url;
            // A display of 0 stores an empty url for data_transfer, while its share text is still
            // saved.
            if (obj.display == 0) {
                url = "";
            }
            UserPrefs.getInstance().putString("data_transfer", url);
            UserPrefs.getInstance().putString("data_transfer_share", obj.share);
        }

        obj = ShareLink.fromJson(urls.getObject("weizhang"));
        if (obj != null) {
            obj.key = "weizhang";
            linkObj.addItem(obj);
            UserPrefs.getInstance().putString("weizhang", obj.url);
            UserPrefs.getInstance().putString("weizhang_share", obj.share);
        }

        obj = ShareLink.fromJson(urls.getObject("faq_youhao"));
        if (obj != null) {
            obj.key = "faq_youhao";
            linkObj.addItem(obj);
            UserPrefs.getInstance().putString("faq_youhao", obj.url);
            UserPrefs.getInstance().putString("faq_youhao_share", obj.share);
        }

        obj = ShareLink.fromJson(urls.getObject("event"));
        if (obj != null) {
            obj.key = "event";
            linkObj.addItem(obj);
            UserPrefs.getInstance().putString("event", obj.url);
            UserPrefs.getInstance().putString("event_share", obj.share);
        }


        return linkObj;
    }

}
