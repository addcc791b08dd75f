/*
 * Each test logs in a fresh user and then seeds fees, either on the test server through
 * backup/newSetExpenses or locally through CarDataManager. It runs UploadCardService the way the
 * login starts it, then reads the local fee rows through FeeDao. The three tests cover three
 * cases: a fresh install pulling the server's fees, pending local fees uploaded in one batch, and
 * fees already synced, where the server is asked first. The third test swaps ApiClient's thread
 * pool through Requests, because the result it expects is that nothing changes, and so no data
 * change can show when the sync is over.
 */
package com.zalremex.ui.login;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;

import com.zalremex.database.CarDataManager;
import com.zalremex.database.Fee;
import com.zalremex.database.cache.FeeDao;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.main.MainlActivity;
import com.zalremex.net.api.ApiClient;
import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Two-way fee sync, started as the login does, and the branch it takes. */
@RunWith(RobolectricTestRunner.class)
public class UploadCardServiceTest {
    private Application app;
    private CarDataManager db;
    private String query;

    @Before
    public void setUp() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        AppTesting.loginNewUser();
        // The same sid and uid are used on every server call, so the seeded fees and the fetched
        // fees belong to the logged-in user.
        query = "?sid=" + UserPrefs.getInstance().getSidmEditor() + "&uid=" + UserPrefs.getInstance().getUid();
        db = new CarDataManager(app);
    }

    @Test
    public void freshInstallGetsTheServerFeesBackAndTheHomePageShowsItsLoading() throws Throwable {
        // The id the server assigns is the one the downloaded fee must carry as its violationId.
        int serverId = serverFee("66");
        // The main screen exists before the sync, and the last assertion expects a ProgressDialog
        // showing over it.
        Robolectric.buildActivity(MainlActivity.class).setup();

        sync();

        AppTesting.waitUntil(() -> localFees().size() == 1);
        FeeEntity fee = localFees().get(0);
        assertEquals(serverId, fee.getViolationId());
        // compareTo is used because BigDecimal.equals also compares scale, so "66" and "66.00"
        // would not be equal under equals.
        assertEquals(0, new BigDecimal("66").compareTo(fee.getFeeSum()));
        assertEquals(0, fee.getSyncFlag());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pendingFeesGoUpInOneBatchAndComeBackSynced() throws Throwable {
        // A local fee with no server id, which the next sync has to upload.
        Fee pending = new Fee();
        pending.setFeeType(5);
        pending.setCarId(1);
        pending.setAddDate("2024-03-01");
        pending.setFeeSum(new BigDecimal("25"));
        pending.setUid(UserPrefs.getInstance().getUid());
        db.saveFee(pending);

        sync();

        // Both conditions are needed: CarDataManager's list has emptied, and FeeDao holds exactly
        // one row.
        AppTesting.waitUntil(() -> db.getAllFees().isEmpty() && localFees().size() == 1);
        // The server must hold exactly one copy of the fee, so it went up once.
        assertEquals(1, AppTesting.call("backup/getAllExpenses" + query).getAsJsonObject("data").getAsJsonArray("list").size());
        // The local row now carries the id the server gave it.
        assertTrue(localFees().get(0).getViolationId() > 0);
    }

    @Test
    public void syncedFeesAskTheServerFirstAndFetchOnlyWhenItHoldsMore() throws Throwable {
        // The server holds two fees, while the local store holds only the one saved below.
        serverFee("10");
        serverFee("20");
        Fee synced = new Fee();
        synced.setFeeType(5);
        synced.setAddDate("2024-03-01");
        synced.setViolationId(1000000);
        synced.setUid(UserPrefs.getInstance().getUid());
        FeeEntity entity = db.saveFee(synced, 0);

        // The pool is restored in finally, so a failed wait cannot leave the counting pool on the
        // ApiClient client that other tests share.
        ExecutorService pool = Requests.count();
        try {
            sync(); // un_sync 0: nothing fetched
            // The wait targets the moment requests settle rather than a fee count, since this sync
            // is expected to change nothing.
            AppTesting.waitUntil(Requests::handled);
        } finally {
            Requests.restore(pool);
        }
        assertEquals(1, localFees().size());
        // No broadcast is sent when nothing is fetched.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Only the stored violationId changes before the second sync, which then replaces the
        // local fees with the server's two.
        entity.setViolationId(1);
        db.saveEntity(entity);
        sync(); // un_sync 1: the whole list replaces the local fees
        AppTesting.waitUntil(() -> localFees().size() == 2);
    }

    private int serverFee(String money) throws Exception {
        // money is written into the JSON unquoted, as a number, so "66" is sent as 66.
        String fee = "[{\"datatype\":5,\"car_id\":1,\"money\":" + money + ",\"datelong\":1709251200}]";
        // The JSON is URL-encoded because its quotes, braces and brackets cannot go in a query
        // string as they are; the call returns the server's insert_id.
        return AppTesting.call("backup/newSetExpenses" + query + "&fees=" + URLEncoder.encode(fee, "UTF-8"))
                .getAsJsonObject("data").get("insert_id").getAsInt();
    }

    private void sync() {
        // start captures the intent as the login would send it, and the service is then built from
        // that captured intent.
        UploadCardService.start(app, null);
        // Robolectric does not run started services on its own, so the test creates the service
        // and delivers start command 1 with no flags.
        Robolectric.buildService(UploadCardService.class, AppTesting.startedService(UploadCardService.class)).create().startCommand(0, 1);
    }

    /** The service's requests through ApiClient, counted from the hand-over to its pool until the answer is posted to the main looper. */
    private static class Requests extends ApiClient {
        /**
         * Static and atomic because it is raised on the caller's thread and lowered on pool
         * threads.
         */
        static final AtomicInteger running = new AtomicInteger();

        static ExecutorService count() {
            ExecutorService before = client.getThreadPool();
            // With no core threads, no upper limit and a SynchronousQueue, each request is handed
            // straight to a thread and never waits in a queue.
            client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
                @Override
                public void execute(Runnable request) {
                    // The count goes up before the task is handed over, so handled() cannot see
                    // zero between the submission and the start of the request.
                    running.incrementAndGet();
                    super.execute(() -> {
                        try {
                            request.run();
                        } finally {
                            // Lowered in finally, so a request that throws still counts down.
                            running.decrementAndGet();
                        }
                    });
                }
            });
            // The previous pool is returned so that restore can put it back.
            return before;
        }

        static void restore(ExecutorService pool) {
            client.setThreadPool(pool);
        }

        /** No request is running and every answer has been handled: nothing more follows. */
        static boolean handled() {
            // A request posts its answer before its decrement runs, so once the count reaches zero
            // any answer is already queued, and the looper stays busy until that answer is
            // handled.
            return running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        }
    }

    private List<FeeEntity> localFees() {
        try {
            // Wrapping the checked Throwable in an AssertionError lets this be called inside
            // waitUntil's lambdas.
            return new FeeDao(app).listByUser();
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }
}
