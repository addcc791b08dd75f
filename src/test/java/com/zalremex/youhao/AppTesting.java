package com.zalremex.youhao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalremex.storage.UserPrefs;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in, waiting on the main looper, and a logged-in user. */
public final class AppTesting {
    private static BackendServer server;
    private static int users;

    private AppTesting() {
    }

    /** Starts the backend stand-in once per JVM and points the app's base URL setting at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("zalremex.api.base", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper (posted work and answers from the network threads) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in a phone number that no other test uses, so the stand-in holds nothing of it yet; returns the session id. */
    public static synchronized String loginNewUser() {
        loginAs(String.format("136%08d", ++users));
        return UserPrefs.getInstance().getSidmEditor();
    }

    /** Logs a phone number in at the stand-in and keeps the session where the app keeps it. */
    public static void loginAs(String phone) {
        server();
        call("new_user/sendSMS?phone=" + phone);
        JsonObject data = call("new_user/login?phone=" + phone + "&captcha=" + server.smsCode(phone))
                .getAsJsonObject("data");
        UserPrefs.getInstance().setUid(data.get("uid").getAsString());
        UserPrefs.getInstance().setSidmEditor(data.get("sid").getAsString());
        UserPrefs.getInstance().setUserPhone(phone);
    }

    /** The controller of the main screen that startMain opened last. */
    public static org.robolectric.android.controller.ActivityController<com.zalremex.main.MainlActivity> mainController;

    /** Opens the main screen as the app does (MainlActivity.start), runs its start-up and selects a tab. */
    public static com.zalremex.main.MainlActivity startMain(int tabGroupId) {
        server();
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.zalremex.main.MainlActivity.start(from);
        mainController = org.robolectric.Robolectric.buildActivity(com.zalremex.main.MainlActivity.class,
                nextStarted()).setup();
        com.zalremex.main.MainlActivity main = mainController.get();
        waitUntil(() -> linkConfigOf(main) != null); // the reply of SyncMonitor has reached MainHandler
        main.findViewById(tabGroupId).performClick();
        waitUntil(() -> true);
        return main;
    }

    private static Object linkConfigOf(com.zalremex.main.MainlActivity main) {
        try {
            java.lang.reflect.Field carInfo = com.zalremex.main.MainlActivity.class.getDeclaredField("carInfo");
            carInfo.setAccessible(true);
            return carInfo.get(main);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request to the stand-in, as the tests' own client. */
    public static JsonObject call(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + "/" + pathAndQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    /** Records one expense of the car in the local store as the add forms do (date, money, mileage, litres, tank share left). */
    public static com.zalremex.database.table_model.FeeEntity recordFee(int carId, int type, String date, String money, int mileage,
                                                                         String litres, String left) throws Exception {
        com.zalremex.database.Fee f = new com.zalremex.database.Fee();
        f.setCarId(carId);
        f.setFeeType(type);
        f.setAddDate(date);
        f.setFeeSum(new java.math.BigDecimal(money));
        f.setMileage(new java.math.BigDecimal(mileage));
        f.setYouliang(new java.math.BigDecimal(litres));
        f.setRemainingOil(new java.math.BigDecimal(left));
        f.setPrice("7.5");
        f.setUid(UserPrefs.getInstance().getUid());
        try {
            return new com.zalremex.database.CarDataManager(org.robolectric.RuntimeEnvironment.getApplication()).saveFee(f);
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /** The activity the app asked to start last, taken off the queue. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next start of the given service the app asked for, skipping starts of others; null if there is none. */
    public static Intent startedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        return null;
    }

    /** The first view of the type under v (v included, depth first) that passes the test. */
    public static <T> T find(View v, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(v) && test.test(type.cast(v))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
