/*
 * Checks that an expense stored in the local content provider is uploaded by UploadExpenseService
 * once the main screen starts it, and that the local copy is removed only after a successful
 * reply. Each test logs in a fresh user and inserts one expense in setUp. The service instance is
 * built by Robolectric, and its start command is delivered by hand after MainlActivity is set up.
 * The second test wraps the service's handler so it can count replies while the session id is
 * invalid.
 */
package com.zalremex.ui.note;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalremex.basedata.expenses.Expenses;
import com.zalremex.database.cache.ExpenseContentHelper;
import com.zalremex.main.MainlActivity;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
/** Offline expense queue: the provider's expenses table is sent in one batch from the main screen's start. */
@RunWith(RobolectricTestRunner.class)
public class UploadExpenseServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A user no other test has used holds no expenses on the server, so the later count of
        // exactly 1 can only come from the row inserted here.
        AppTesting.loginNewUser();
        Expenses expenses = new Expenses();
        expenses.dataType = "6";
        expenses.carId = "1";
        expenses.date = "2024-04-02";
        expenses.money = "30";
        ExpenseContentHelper.insertExpense(app.getContentResolver(), expenses);
    }

    @Test
    public void mainScreenStartSendsTheQueueAndClearsIt() {
        startFromMainScreen(Robolectric.buildService(UploadExpenseService.class).create().get());

        // The wait ends when queryAllExpenses gives null, which these tests take as the emptied
        // queue; the server's list is read only after that.
        AppTesting.waitUntil(() -> ExpenseContentHelper.queryAllExpenses(app.getContentResolver()) == null);
        assertEquals(1, AppTesting.call("backup/getAllExpenses?sid=" + UserPrefs.getInstance().getSidmEditor())
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void queueIsKeptWhileUploadsFailAndClearedOnTheFirstSuccess() {
        String sid = UserPrefs.getInstance().getSidmEditor();
        // An invalid session id makes the uploads fail, so the expense must stay stored; the real
        // id is kept in sid so it can be restored later.
        UserPrefs.getInstance().setSidmEditor("expired");
        UploadExpenseService service = Robolectric.buildService(UploadExpenseService.class).create().get();
        AtomicInteger replies = new AtomicInteger();
        Handler upload = service.handler;
        // The handler is swapped before the start command, so every reply passes through this
        // counter and then into the service's own handler, which still runs the upload logic.
        service.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.incrementAndGet();
                upload.handleMessage(msg);
            }
        };
        startFromMainScreen(service);

        // Two or more replies means the service tried again after a failure, and the one expense
        // must still be stored at that point.
        AppTesting.waitUntil(() -> replies.get() >= 2);
        assertEquals(1, ExpenseContentHelper.queryAllExpenses(app.getContentResolver()).size());

        // Restoring the session lets a later attempt succeed, and the wait below then sees the
        // table emptied.
        UserPrefs.getInstance().setSidmEditor(sid);
        AppTesting.waitUntil(() -> ExpenseContentHelper.queryAllExpenses(app.getContentResolver()) == null);
    }

    /** MainlActivity's onCreate starts the service; its start command is delivered to the given instance. */
    private void startFromMainScreen(UploadExpenseService service) {
        Robolectric.buildActivity(MainlActivity.class).setup();
        service.onStartCommand(AppTesting.startedService(UploadExpenseService.class), 0, 1);
    }
}
