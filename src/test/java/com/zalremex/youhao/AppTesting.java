package com.zalremex.youhao;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalremex.storage.UserPrefs;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in, waiting on the main looper, and a logged-in user. */
public final class AppTesting {
    private static BackendServer server;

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

    /** Opens the main screen as the app does (MainlActivity.start), runs its start-up and selects a tab. */
    /** The controller of the main screen that startMain opened last. */
    public static org.robolectric.android.controller.ActivityController<com.zalremex.main.MainlActivity> mainController;

    public static com.zalremex.main.MainlActivity startMain(int tabGroupId) {
        server();
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.zalremex.main.MainlActivity.start(from);
        mainController = org.robolectric.Robolectric.buildActivity(com.zalremex.main.MainlActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        com.zalremex.main.MainlActivity main = mainController.get();
        waitUntil(() -> !UserPrefs.getInstance().getString("event_share").isEmpty()); // the last link LinkConfig stores
        main.findViewById(tabGroupId).performClick();
        waitUntil(() -> true);
        return main;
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
    /** Records one expense of car 1 in the local store as the add forms do (date, money, mileage, litres, tank share left). */
    public static com.zalremex.database.table_model.FeeEntity recordFee(int type, String date, String money, int mileage,
                                                                         String litres, String left) throws Exception {
        com.zalremex.database.Fee f = new com.zalremex.database.Fee();
        f.setCarId(1);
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
}
