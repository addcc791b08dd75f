/*
 * Hosts the login screen. start always opens the activity in a new task and, when asked, also
 * clears the existing task, passing that same choice as an extra. onCreate reads the extra back
 * and hands it to LoginFragment, which is added only on first creation, so a restored activity
 * keeps the fragment the framework recreated.
 */
package com.zalremex.ui.login;

import android.content.Context;
import android.content.Intent;
import android.mysupport.v4.app.MyFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;

public class LoginActivity extends MyFragmentActivity {

    private boolean clearTask;

    public static final String COMMON_ACTIVITY_CLASS = "com.zalremex.common.MyQuestionAnswerCommActivity";

    public static void start(Context context, boolean clearTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isClearTask", clearTask);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true when the extra is missing, as it is when the activity was started
            // without going through start; if getIntent returns null the field stays false.
            clearTask = intent.getBooleanExtra("isClearTask", true);
        }

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, LoginFragment.newInstance(clearTask));
            fragmentTransaction.commit();
        }
    }

    @Override
    public void releaseResources() {

    }
}
