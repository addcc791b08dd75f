/*
 * Hosts the five-tab main screen and starts the app's background work. onCreate starts the card
 * and expense upload services, sets up push messages, registers the device token, checks a
 * database backup file and registers with EventBus. TabsFragment reports tab choices to a
 * TabSelectionListener built around this activity. showTab creates each tab's fragment on first
 * use, tags it "index=N", shows it and hides the other four. updateCarInfo keeps the latest
 * LinkConfig for the More tab. releaseResources undoes the receiver and EventBus registrations
 * made in onCreate.
 */
package com.zalremex.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.zalremex.app.base.BaseFragment;
import com.zalremex.database.CMBackupService;
import com.zalremex.database.DbVersionStore;
import com.zalremex.login.UploadCardService;
import com.zalremex.basedata.config.LinkConfig;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.request.DeviceRegistrar;
import com.zalremex.net.request.SyncMonitor;
import com.zalremex.ui.main.*;
import com.zalremex.ui.note.UploadExpenseService;
import com.zalremex.ui.push.PushMessageHandler;
import com.zalremex.youhao.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.baseEvent.BaseEvent;
import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 主页面
 */
public class MainlActivity extends MyFragmentActivity {
    /**
     * Found in the inflated layout by initTabs, so it is set only after setContentView.
     */
    private TabsFragment tabsFragment;
    /**
     * The five tab fragments are null until their tab is first shown, or until showTab finds them
     * again by tag after the activity is recreated.
     */
    private BaseFragment homeFragment;
    private FeeFragment expenseFragment;
    private BaseFragment expertFragment;
    private BaseFragment personalFragment;
    private MoreFragment moreFragment;
    private SyncMonitor syncMonitor;
    /**
     * The last non-null LinkConfig; its linkList is handed to moreFragment whenever tab 4 is
     * shown.
     */
    private LinkConfig carInfo;
    private Handler handler = new MainHandler(this);
    private PushMessageReceiver pushReceiver = new PushMessageReceiver(this);

    /**
     * With CLEAR_TOP, an instance already in the task is reused and the activities above it are
     * closed.
     */
    public static void start(Activity context) {
        final Intent i = new Intent(context, MainlActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing no car makes the service upload any cars that are still unsynced.
        UploadCardService.start(this, null);

        requestNoTitle();
        setContentView(R.layout.cm20_main_tabs_fragment);
        // Must come after setContentView, because initTabs looks the tabs fragment up in that
        // layout.
        initTabs();

        UpdateManager.getInstance().checkUpdate(this);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.onAppStart();
        mPushAgent.setDebugMode(false);
        mPushAgent.setMessageHandler(new PushMessageHandler());
        // A message that arrives while this screen is up is shown here; releaseResources() unregisters this.
        registerReceiver(pushReceiver, new IntentFilter("showmessageDialog"));
        // A message tapped in the background opens this screen with its url and title; it is shown the same way.
        if (getIntent().hasExtra("url")) {
            pushReceiver.onReceive(this, getIntent());
        }


        // The token can be empty, for example before push registration has finished; in that case
        // no device registration is sent.
        String device_token = UmengRegistrar.getRegistrationId(this);
        if (!TextUtils.isEmpty(device_token)) {
            DeviceRegistrar dr = new DeviceRegistrar(this);
            dr.register(device_token, null, null);
        }

        // The backup check runs only when ParamSigner is not in offline mode.
        if (!ParamSigner.getInstance().isOffline()) {
            DbVersionStore dbVersionStore = new DbVersionStore(this);
            int version = dbVersionStore.getVersion();
            // For any stored version other than 1000, an existing file starts CMBackupService and
            // a missing file resets the version to 0. When the version is 1000, a leftover file is
            // deleted instead.
            if (version != 1000) {
                File file = new File(Environment.getExternalStorageDirectory(), "youhaoapp/cafecar.db");
                if (file.exists()) {
                    startService(new Intent(this, CMBackupService.class));
                } else {
                    dbVersionStore.setVersion(0);
                }
            } else {
                File file = new File(Environment.getExternalStorageDirectory(), "youhaoapp/cafecar.db");
                if (file.exists())
                    file.delete();
            }
        }

        // This registration is needed for onEventMainThread to be called. releaseResources() unregisters it.
        EventBus.getDefault().register(this);
        // Starts the expense upload service after the setup above.
        UploadExpenseService.start(this);
    }


    private void initTabs() {
        tabsFragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.cm20_tabs_fragment);
        // Passing 0 makes TabsFragment select the first tab at once, with dataType 0 and
        // changeType false.
        tabsFragment.setTabListener(new TabSelectionListener(this), 0);
    }

    /**
     * The event is sent through tabsFragment rather than straight to showTab, so the tab bar
     * highlight moves to tab 1 as well.
     */
    public void onEventMainThread(BaseEvent.HomeChangePageTypeEvent event) {
        selectTab(1, event.getDataType());
    }

    public void selectTab(int tab, int dataType) {
        tabsFragment.selectTab(tab, dataType, true);
    }

    /**
     * Adds the chosen tab's fragment the first time it is shown and only shows it after that, then
     * hides the rest in one transaction. For tab 1, changeType also moves the fee fragment to
     * dataType.
     */
    void showTab(int tab, int dataType, boolean changeType) {
        final android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        final android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        // For example, tab 2 gives "index=2", the same tag searched for below.
        String TAG = "index=" + tab;
        // After the activity is recreated these fields start out null while the fragment manager
        // still holds the tagged fragments. Looking them up first stops a second copy from being
        // added.
        if (homeFragment == null) homeFragment = (BaseFragment) fm.findFragmentByTag("index=0");
        if (expenseFragment == null) expenseFragment = (FeeFragment) fm.findFragmentByTag("index=1");
        if (expertFragment == null) expertFragment = (BaseFragment) fm.findFragmentByTag("index=2");
        if (personalFragment == null) personalFragment = (BaseFragment) fm.findFragmentByTag("index=3");
        if (moreFragment == null) moreFragment = (MoreFragment) fm.findFragmentByTag("index=4");

        BaseFragment show, hideOne, hideTwo, hideThree, hideFour;
        switch (tab) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = MainPageFragment.newInstance();
                }

                show = homeFragment;

                hideOne = expenseFragment;
                hideTwo = expertFragment;
                hideThree = personalFragment;
                hideFour = moreFragment;
                break;
            case 1:
                if (expenseFragment == null) {
                    expenseFragment = FeeFragment.newInstance();
                }

                show = expenseFragment;
                hideOne = homeFragment;
                hideTwo = expertFragment;
                hideThree = personalFragment;
                hideFour = moreFragment;

                // Set only on a requested type change, such as from onEventMainThread; an ordinary
                // tab click keeps the current selection.
                if (changeType)
                    expenseFragment.setSelectedIndex(dataType);
                break;
            case 2:
                if (expertFragment == null) {
                    expertFragment = ExpertQaFragment.newInstance();
                }
                show = expertFragment;
                hideOne = homeFragment;
                hideTwo = expenseFragment;
                hideThree = personalFragment;
                hideFour = moreFragment;
                break;
            case 3:
                if (personalFragment == null) {
                    personalFragment = UserCenterFragment.newInstance();
                }
                show = personalFragment;
                hideOne = homeFragment;
                hideTwo = expenseFragment;
                hideThree = expertFragment;
                hideFour = moreFragment;
                break;

            case 4:
                if (moreFragment == null) {
                    moreFragment = MoreFragment.newInstance();
                }

                // The More tab gets the stored links every time it is shown, which covers links
                // that arrived before it existed.
                if (carInfo != null)
                    moreFragment.setMenuData(carInfo.linkList);

                show = moreFragment;
                hideOne = homeFragment;
                hideTwo = expenseFragment;
                hideThree = expertFragment;
                hideFour = personalFragment;
                break;
            // An index outside 0 to 4 returns before anything is committed, so the visible tab
            // stays as it is.
            default:
                return;
        }

        // A fragment created in the switch above has no tag yet, so it is added to the container;
        // one already there is only shown.
        if (fm.findFragmentByTag(TAG) == null) {
            transaction.add(R.id.cm20_tab_fragment_container, show, TAG);
        } else {
            transaction.show(show);
        }

        // Each hide is null-checked because a tab that was never opened has no fragment.
        if (hideOne != null)
            transaction.hide(hideOne);
        if (hideTwo != null)
            transaction.hide(hideTwo);
        if (hideThree != null)
            transaction.hide(hideThree);
        if (hideFour != null)
            transaction.hide(hideFour);

        transaction.commit();

    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when isExitConfirmed, given the exit_info text, returns
        // true.
        if (isExitConfirmed(getResources().getString(R.string.exit_info))) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // One SyncMonitor is kept for the activity's life, and a new request is sent with handler
        // on every resume.
        if (syncMonitor == null)
            syncMonitor = new SyncMonitor(this);
        syncMonitor.request(handler, null);
    }

    void updateCarInfo(LinkConfig carInfo) {
        // A null value is ignored, so the links stored earlier stay in place.
        if (carInfo == null) {
            return;
        }
        this.carInfo = carInfo;
        // If the More tab does not exist yet, showTab applies carInfo when the tab is first
        // opened.
        if (moreFragment != null)
            moreFragment.setMenuData(carInfo.linkList);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void releaseResources() {
        // Pairs with the registerReceiver and EventBus.register calls in onCreate.
        unregisterReceiver(pushReceiver);
        EventBus.getDefault().unregister(this);
    }
}
