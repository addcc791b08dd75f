/*
 * Adapter shared by the grid and list fragments: it holds the item list, asks the
 * ItemEventListener for view holders and click handling, and loads each item's images.
 * bindItemView attaches the shared click listeners, binds the item and shows whatever bitmaps the
 * cache already holds. loadImages requests each missing URL through the activity's ExpenseSource,
 * with this adapter as the callback. onMessage matches replies by requestCode, stores the bitmap
 * in bitmapCache under its URL and relays it through ImageHandler to the holder. Per-slot loading
 * flags on the holder keep a slot from being requested twice while a reply is pending.
 */
package com.zalremex.app.baseGridFragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalremex.app.baseActivity.MonitoredActivity;
import com.zalremex.basedata.BaseListItem;
import com.zalremex.net.callback_interface.PadMessage;
import com.zalremex.net.callback_interface.PadMessageCallback;
import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.request2.NetResponse;
import com.zalremex.view.listview.ListViewUtil;

import java.util.ArrayList;

/**
 * <p>Description: 列表及网格fragment共用的适配器</p>
 */
public class BaseListAdapter extends ListViewUtil.BaseListAdapter implements PadMessageCallback {

    public ArrayList<BaseListItem> items;
    /**
     * May be null: then createViewHolder returns null, clicks are ignored and images are requested
     * unscaled.
     */
    ItemEventListener fragment;
    ViewGroup listView;
    /**
     * Built with a size of 10. BitmapRecycler recycles the bitmaps when the cache is cleared, so
     * callers check isRecycled before use.
     */
    com.zalremex.net.core.MemoryCache<String, Bitmap> bitmapCache;
    private View.OnClickListener clickListener = new ItemClickListener(this);
    private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
    public final String tag = "com.module.baseListFragment.BaseListAdapter";

    /**
     * Tag on every outgoing image request; onMessage ignores replies whose request message carries
     * a different what.
     */
    private int requestCode = -100;
    public final int positionTag = 10;
    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that builds the adapter.
     */
    private Handler handler= new ImageHandler(this);
    private MonitoredActivity activity;
    private ExpenseSource requestManager;

    /**
     * The scroller must be a ViewGroup whose context is a MonitoredActivity; otherwise the casts
     * below throw ClassCastException.
     */
    public BaseListAdapter(ListViewUtil.ScrollEndSource scroller, ItemEventListener listener) {
        super(scroller);
        this.fragment = listener;
        listView =  (ViewGroup) scroller;
        activity = (MonitoredActivity) listView.getContext();
        requestManager = activity.getRequestManager();

        bitmapCache = new com.zalremex.net.core.MemoryCache<String, Bitmap>(10);
        bitmapCache.setOnRemovedListener(new BitmapRecycler(this));

        // Not stored in a field; once its onRelease runs, it clears bitmapCache.
        new ActivityRecycler(this, activity);
    }

    @Override
    public void onMessage(PadMessage message) {
        PadMessage requestMsg = ExpenseSource.getRequestMessage(message);
        NetResponse response = ExpenseSource.getResponse(message);
        if(requestMsg.what == requestCode){
            //取emsg,判断position
            Object[] obj = (Object[]) requestMsg.obj;

            // Reads the array built in requestImage in its order: holder, item, position, slot
            // index, URL. The two orders must stay in step or these casts fail.
            BaseListItemHolder holder = (BaseListItemHolder) obj[0];
            BaseListItem items = (BaseListItem) obj[1];
            int position = (Integer) obj[2];

            int index = (Integer)obj[3];
            String key = (String) obj[4];
            // Cleared whether or not the load succeeded, so a failed slot is requested again on
            // the next loadImages pass unless it is cached by then.
            holder.setLoading(false, index);

            // Only a result code of 3 from a live activity caches and shows the bitmap; otherwise
            // the default image set earlier stays.
            if(response.resultCode == 3 && !activity.isReleased()){
                Bitmap bitmap = (Bitmap) response.result;
                bitmapCache.put(key,bitmap);

                sendImageMessage(position, bitmap, holder, index);
            }
        }
    }

    private void sendImageMessage(int position, Bitmap bitmap, BaseListItemHolder holder, int index) {
        Message message = Message.obtain();
        message.what = positionTag;
        // ImageHandler reads this order: position, bitmap, holder, index.
        message.obj = new Object[]{position,bitmap,holder,index};

        handler.sendMessage(message);
    }

    /**
     * Keeps the caller's list itself through an unchecked cast; null is allowed and yields a count
     * of zero.
     */
    public  <T extends BaseListItem>  void setItems(ArrayList<T> items){
        @SuppressWarnings({ "rawtypes", "unchecked" })
        ArrayList<BaseListItem> anotherArray = (ArrayList<BaseListItem>)items;
        this.items = anotherArray;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.items==null?0:this.items.size();
    }

    /**
     * Null for a null list or a position at or past the end; a negative position is not guarded.
     */
    public BaseListItem getItemAt(int position){
        return items != null && position < items.size()? items.get(position):null;
    }
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    /**
     * Per slot: a slot already loading is skipped. An empty URL shows the default image and is
     * marked loading, which nothing here clears. A cached, unrecycled bitmap is shown directly;
     * anything else is requested, shown as default and marked loading. For URLs ["", "u1"] with u1
     * uncached, slot 0 gets the default image and no request, and slot 1 triggers one request.
     */
    @Override
    public void loadImages(int position, View convertView,
                           final ListViewUtil.ViewHolder holder) {
        BaseListItem items = getItemAt(position);

        ArrayList<String> imgUrls = items.getValues();
        boolean shouldCache = this.fragment==null?false:fragment.isCacheable();

        ArrayList<ImageView> containers = holder.getImageViews();

        BaseListItemHolder h = (BaseListItemHolder) holder;
        if(h!=null && containers!=null){
            if(imgUrls == null){//没有图片
                holder.clearImages();
            }else{
                for(int index=0;index<imgUrls.size();index++){
                    boolean isLoading =h.isLoading(index);
                    if(isLoading){
                        continue;
                    }
                    String url = imgUrls.get(index);
                    if(TextUtils.isEmpty(url)){
                        h.showDefaultImage(index);
                        h.setLoading(true, index);
                        continue;
                    }else{
                        String key = url;
                        Bitmap bitmap = bitmapCache.get(key);
                        if(bitmap!=null && !bitmap.isRecycled()){
                            h.setImage(bitmap, position, index);
                        }else{
                            requestImage(url, h, items, position, index, shouldCache);
                            h.showDefaultImage(index);
                            h.setLoading(true, index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows cached bitmaps only: a URL missing from the cache passes null to setImage, and
     * fetching is left to loadImages. Empty URLs are skipped here.
     */
    @Override
    public void bindItemView(int pos, View convertView, ViewGroup parent, ListViewUtil.ViewHolder holder) {
        final BaseListItem items = getItemAt(pos);
        if(items!=null){
            BaseListItemHolder h = (BaseListItemHolder) holder;
            convertView.setOnClickListener(clickListener);
            convertView.setOnLongClickListener(longClickListener);
            h.bindItem(items, pos, convertView);

            ArrayList<String> imgUrls = items.getValues();

            ArrayList<ImageView> containers = h.getImageViews();
            if(imgUrls!=null && containers!=null){
                for(int index = 0;index<imgUrls.size();index++){
                    String url = imgUrls.get(index);
                    if (TextUtils.isEmpty(url)) {
                    } else {
                        Bitmap bitmap = bitmapCache.get(url);
                        //显示
                        showBitmap(bitmap, pos, h, index);
                    }
                }
            }
        }
    }

    /**
     * 展示bitmap。
     */
    private void showBitmap(final Bitmap bitmap, int pos, BaseListItemHolder h, int index) {
        h.setImage(bitmap, pos, index);
    }

    public BaseListItemHolder newItemHolder(){
        return this.fragment==null?null: this.fragment.createItemHolder();
    }

    @Override
    public ListViewUtil.ViewHolder createViewHolder() {
        return newItemHolder();
    }


    /**
     * 请求加载图片
     */
    private void requestImage(final String imgUrl,
                              BaseListItemHolder h, BaseListItem items, int pos, int index, boolean shouldCache) {
        PadMessage msg = new PadMessage(requestCode);
        final Object[] emsg = new Object[]{h,items,pos,index, imgUrl};
        msg.obj = emsg;
        if(shouldCache){
            requestManager.requestScaledImage(this, msg, imgUrl, 384, 384);
        }else{
            requestManager.requestImage(this, msg, imgUrl);
        }
    }

    public interface ItemEventListener{
        public void onItemClick(View parent, View view,int position,long id);
        public void onItemLongClick(View parent, View view,int position,long id);
        public boolean isCacheable();
        public BaseListItemHolder createItemHolder();
    }

}
