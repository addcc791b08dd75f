/*
 * Routes taps on the fixed rows of the More page. Most rows open web pages whose address and share
 * text come from UserPrefs under a per-row key, and a row whose stored address is empty does
 * nothing. Opening the data transfer page also sets the fragment's pendingRefresh, so
 * MoreFragment.onResume posts a refresh event on return.
 */
package com.zalremex.ui.main;

import android.text.TextUtils;
import android.view.View;

import com.zalremex.storage.UserPrefs;
import com.zalremex.ui.common.BaiduActivity;
import com.zalremex.ui.common.CommActivity;
import com.zalremex.util2.ActivityUtil;
import com.zalremex.youhao.R;
import com.umeng.fb.FeedbackAgent;

class MoreClickListener implements View.OnClickListener {
    final MoreFragment owner;

    MoreClickListener(MoreFragment frag) {
        this.owner = frag;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cm20_more_peccancy_view) {
            String url = UserPrefs.getInstance().getString("weizhang");
            // trim runs before any check, so the stored share text must be non-null, while the
            // address is only checked for emptiness.
            String sharetxt = UserPrefs.getInstance().getString("weizhang_share").trim();
            if(!TextUtils.isEmpty(url)){
                CommActivity.startH5(owner.activity,url,"",sharetxt);
            }
        } else if (v.getId() == R.id.cm20_more_backup_view) {
            CommActivity.startBackup(owner.activity);
        } else if(v.getId()==R.id.cm20_more_weiche_backup_view){
            // Re-reads the address into the fragment field, so the value used is the one stored at
            // click time.
            owner.transferData=UserPrefs.getInstance().getString("data_transfer");
            if(!TextUtils.isEmpty(owner.transferData)){
                String sharetxt = UserPrefs.getInstance().getString("data_transfer_share").trim();
                // Set before launching, so the refresh happens when the user comes back and the
                // fragment resumes.
                owner.pendingRefresh = true;
                CommActivity.startH5(owner.activity,owner.transferData,"",sharetxt);
            }
        } else if(v.getId()==R.id.cm20_more_jiayou_view){
            BaiduActivity.start(owner.activity);
        } else if (v.getId() == R.id.cm20_more_question_view) {
            String url = UserPrefs.getInstance().getString("faq_youhao");
            String sharetxt = UserPrefs.getInstance().getString("faq_youhao_share").trim();
            if(!TextUtils.isEmpty(url)){
                // Only this row passes a localized title; the other web rows pass an empty title.
                CommActivity.startH5(owner.activity, url, owner.activity.getResources().getString(R.string.cm20_more_question), sharetxt);
            }
        } else if (v.getId() == R.id.cm20_more_haoping_view) {
            ActivityUtil.openAppMarket();
        } else if (v.getId() == R.id.cm20_more_suggest_view) {
            FeedbackAgent agent = new FeedbackAgent(owner.activity);
            agent.startFeedbackActivity();
        } else if (v.getId() == R.id.cm20_more_about_view) {
            CommActivity.startAbout(owner.activity);
        }
    }
}
