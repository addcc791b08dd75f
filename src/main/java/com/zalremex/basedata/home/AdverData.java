/*
 * Holds one carousel ad read from JSON and lets it cross Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same order, imageUrl, description, link,
 * because a Parcel returns values by position, not by name.
 */
package com.zalremex.basedata.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalremex.util.json.JsonObject;

/**
 * 轮播广告: one entry of carousel_top.
 */
public class AdverData implements Parcelable {
    public String imageUrl;
    public String description;
    public String link;

    public AdverData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    AdverData(Parcel parcel) {
        imageUrl = parcel.readString();
        description = parcel.readString();
        link = parcel.readString();
    }

    public static AdverData parse(JsonObject jo) {
        AdverData ad = new AdverData();
        ad.imageUrl = jo.getString("image_url");
        ad.description = jo.getString("description");
        ad.link = jo.getString("link");
        return ad;
    }

    @Override
    public int describeContents() {
        // 0 because none of the three string fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(link);
    }

    public static final Creator<AdverData> CREATOR = new AdverDataCreator();
}
