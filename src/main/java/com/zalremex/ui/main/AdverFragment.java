/*
 * Shows one advert page of the home pager: a description text and an image that opens the advert
 * when tapped. The advert comes from the fragment arguments in onCreate, and onActivityCreated
 * binds it to the views. The image is taken from the activity's bitmap cache, keyed by the
 * hashCode of the trimmed URL. On a cache miss a placeholder is shown and a request is sent with
 * the ImageView as the message tag. onMessage receives the reply and hands the bitmap to
 * AdverBitmapRunnable on the UI thread, which caches it and shows it.
 */
package com.zalremex.ui.main;

import android.graphics.Bitmap;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.basedata.home.AdverData;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.youhao.R;

public class AdverFragment extends BaseFragment implements PadMessageCallback {
    /**
     * AdverClickListener reads the link from here. While it is null, onActivityCreated binds
     * nothing and attaches no click listener.
     */
    AdverData adver;
    MyFragmentActivity activity;
    private View rootView;

    private void loadImage(String imagePath, ImageView imageView) {
        // An empty or null path leaves the image as inflated: no placeholder is set and no request
        // is sent.
        if (!TextUtils.isEmpty(imagePath)) {
            String path = imagePath.trim();
            // AdverBitmapRunnable caches under the hashCode of the response key, so a later load
            // finds the bitmap only if that key equals this trimmed path.
            Bitmap bitmap = this.activity.getCachedBitmap(path.hashCode());
            if (bitmap == null || bitmap.isRecycled()) {
                imageView.setImageResource(R.drawable.cm20_car_icon);
                PadMessage message = new PadMessage();
                // The ImageView travels in the message tag so the reply can find the view it must
                // fill.
                message.tag = imageView;
                this.activity.getRequestManager().requestImage(this, message, path);
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setAdver(AdverData adver2) {
        this.adver = adver2;
    }

    /**
     * The advert travels in a bundle under "adverData" and is read back in onCreate.
     */
    public static AdverFragment newInstance(AdverData adverData) {
        AdverFragment adverFragment = new AdverFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("adverData", adverData);
        adverFragment.setArguments(bundle);
        return adverFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // When getArguments() returns a bundle, a value set through setAdver is overwritten here. The
        // activity is only assigned in that case too.
        if (args != null) {
            this.adver = (AdverData) args.getParcelable("adverData");
            this.activity = getMyActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.cm20_home_page_item, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // rootView was set in onCreateView, which runs before this callback.
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.cm20_home_page_item_image);
        TextView textView = (TextView) this.rootView.findViewById(R.id.cm20_home_page_item_des);
        if (this.adver != null) {
            textView.setText(this.adver.description);
            loadImage(this.adver.imageUrl, imageView);
            imageView.setOnClickListener(new AdverClickListener(this));
        }
    }

    @Override
    public void onMessage(PadMessage padMessage) {
        PadMessage message = ExpenseSource.getRequestMessage(padMessage);
        NetResponse response = ExpenseSource.getResponse(padMessage);
        // Only status 3 is applied, and nothing happens once activity.isActivityGone() is true. The view itself
        // is updated through runOnUiThread.
        if (response.status == 3 && !this.activity.isActivityGone()) {
            Bitmap bitmap = (Bitmap) response.data;
            // The cast relies on the tag that loadImage put on the request message.
            ImageView imageView = (ImageView) message.tag;
            this.activity.runOnUiThread(new AdverBitmapRunnable(this, bitmap, response, imageView));
        }
    }
}
