/*
 * Handler that applies a downloaded bitmap to an item holder on the thread of the looper it is
 * bound to; it acts only on messages whose what equals the adapter's positionTag.
 */
package com.zalremex.app.baseGridFragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * <p>Description: 通过回调设置图片</p>
 */
class ImageHandler extends Handler {

    final BaseListAdapter adapter;

    ImageHandler(BaseListAdapter listAdapter){
        this.adapter = listAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if(what == adapter.positionTag){
            //显示bitmap
            Object[] emsg = (Object[]) msg.obj;
            // Slots follow sendImageMessage: position, bitmap, holder, index.
            int position = (Integer) emsg[0];
            Bitmap bitmap = (Bitmap) emsg[1];
            BaseListItemHolder holder = (BaseListItemHolder) emsg[2];

            int index = (Integer)emsg[3];
            holder.setImage(bitmap,position, index);
        }
    }
}
