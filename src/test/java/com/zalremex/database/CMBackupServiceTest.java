/*
 * Seeds an old database file in external storage and starts the main screen, which starts
 * CMBackupService. The test then runs the service by hand, with its handler swapped for one that
 * stores each message's obj as a report string. Progress is read through DbVersionStore: 1000
 * after a good run, 0 after a failed read. The second test then sets 1000 itself and restarts the
 * main screen, which should delete the old file and start no service.
 */
package com.zalremex.database;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalremex.main.MainlActivity;
import com.zalremex.youhao.AppTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Migration of the old app's database, started by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CMBackupServiceTest {
    private Application app;
    private File oldDb;
    private final List<String> reports = new ArrayList<String>();

    @Before
    public void setUp() {
        // Starts the local test server before any test talks to it.
        AppTesting.server();
        app = RuntimeEnvironment.getApplication();
        oldDb = new File(Environment.getExternalStorageDirectory(), "youhaoapp/cafecar.db");
        // The folder must exist before SQLite can create the file in it.
        oldDb.getParentFile().mkdirs();
    }

    @Test
    public void oldCarsAndRecordsAreSentAndProgressReaches1000() {
        AppTesting.loginAs("13900000131");
        SQLiteDatabase db = oldDatabase();
        // Two cars and one toll record for the logged-in user; the test later waits for two
        // reports to reach the handler.
        db.execSQL("INSERT INTO car (id, user_id, plate_number, brand) VALUES (1, '7', 'A12345', 'B'), (2, '7', 'A54321', 'C')");
        db.execSQL("INSERT INTO toll_record VALUES (1, '2013年5月6日', '15', '1200', 'X&Y')");
        db.close();

        startFromMainScreen();

        assertEquals(1000, new DbVersionStore(app).getVersion());
        // Reports come from asynchronous server calls, so the test polls until two have arrived.
        AppTesting.waitUntil(() -> reports.size() == 2);
        assertTrue(reports.get(0), reports.get(0).contains("\"code\":200")); // the server kept the report
    }

    @Test
    public void aFailedReadLeavesProgressAt0AndAtDoneTheOldFileIsRemoved() {
        SQLiteDatabase db = oldDatabase();
        db.execSQL("INSERT INTO car (id) VALUES (1)");
        db.execSQL("DROP TABLE repair_record"); // the read fails and the run stops
        db.close();

        startFromMainScreen();
        assertEquals(0, new DbVersionStore(app).getVersion());
        assertTrue(reports.isEmpty());

        new DbVersionStore(app).update(1000);
        Robolectric.buildActivity(MainlActivity.class).setup();
        assertFalse(oldDb.exists());
        // Null means the main screen did not start the service on this launch.
        assertNull(AppTesting.startedService(CMBackupService.class));
    }

    @After
    public void closeOldDatabase() {
        // When a helper exists, closes its handle on cafecar.db so it does not stay open into the
        // next test.
        if (DatabaseHelper.getInstance() != null) {
            DatabaseHelper.getInstance().open("cafecar.db").close();
        }
    }

    private SQLiteDatabase oldDatabase() {
        // Creates the car table and five record tables with the same five columns. Callers fill
        // them and must close the database before the service reads it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(oldDb, null);
        db.execSQL("CREATE TABLE car (id INTEGER, user_id TEXT, plate_number TEXT, brand TEXT)");
        for (String table : new String[]{"service_record", "toll_record", "fine_record", "parking_record", "repair_record"}) {
            db.execSQL("CREATE TABLE " + table + " (car_id INTEGER, date TEXT, cost TEXT, mileage TEXT, detail TEXT)");
        }
        return db;
    }

    private void startFromMainScreen() {
        Robolectric.buildActivity(MainlActivity.class).setup();
        Intent intent = AppTesting.startedService(CMBackupService.class);
        CMBackupService service = Robolectric.buildService(CMBackupService.class, intent).create().get();
        // The handler is swapped after create and before onStartCommand, so every message the run
        // sends lands in reports.
        service.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reports.add(String.valueOf(msg.obj));
            }
        };
        service.onStartCommand(intent, 0, 1);
    }
}
