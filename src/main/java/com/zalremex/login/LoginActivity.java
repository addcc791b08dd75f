/*
 * Opens the login screen and puts a LoginFragment into the activity's content area, carrying the
 * caller's clear-task choice. start() records that choice twice, as launch flags and as the
 * "isClearTask" extra, and onCreate reads the extra back to build the fragment.
 */
package com.zalremex.login;

import android.content.Context;
import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;

/**
 * 登录页面
 */
public class LoginActivity extends MyFragmentActivity {
    public static final String QUESTION_ANSWER_ACTIVITY = "com.zalremex.common.MyQuestionAnswerCommActivity";

    private boolean clearTask;

    public static void start(Context c, boolean clearTask) {
        Intent intent = new Intent(c, LoginActivity.class);
        if (clearTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        else
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isClearTask", clearTask);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra the value defaults to true, so a launch that skips start() is
            // treated as clear-task.
            clearTask = intent.getBooleanExtra("isClearTask", true);
        }
        // Only on a fresh creation; after a restore the fragment manager brings the earlier
        // fragment back, so adding one here would stack a second.
        if (savedInstanceState == null) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, LoginFragment.newInstance(clearTask));
            transaction.commit();
        }
    }

    @Override
    public void releaseResources() {
    }
}
