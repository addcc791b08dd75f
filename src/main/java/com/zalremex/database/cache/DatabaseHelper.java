/*
 * Opens the app's SQLite database through ORMLite, creates four tables on first run and adds
 * columns on upgrade. It also hands out a lazily built DAO for each entity. getHelper keeps one
 * static instance per application context, and AddressDao reaches its DAO through it. Each DAO
 * field is filled on first request and cleared by close, so a DAO asked for after close is built
 * anew.
 */
package com.zalremex.database.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import javax.inject.Singleton;
import com.zalremex.database.table_model.AddressEntity;
import com.zalremex.database.table_model.CarEntity;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.database.table_model.FeeItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

@Singleton
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String databaseName = "cafecar.db";

    /**
     * When this is higher than the stored version, the next open calls onUpgrade with the stored
     * value as oldVersion, so every step there must be keyed to run once per upgrade.
     */
    private static final int databaseVersion = 25;

    private Dao<CarEntity, Integer> carInfoDao = null;
    private Dao<FeeEntity, Integer> feeDao = null;
    private Dao<FeeItem, Integer> feeItemDao = null;
    private Dao<AddressEntity, Integer> addressDao = null;


    /**
     * The injector and getHelper each construct with new, so an injected instance is a separate
     * object from the static one getHelper returns.
     */
    @javax.inject.Inject
    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    private static DatabaseHelper sHelper;
    private static Context sContext;

    /**
     * The one helper, and so the one connection, that the DAOs share. A new Application, as each
     * Robolectric test has, gets its own.
     */
    static synchronized DatabaseHelper getHelper(Context context) {
        // Keeping the application context, not the one passed in, keeps a short-lived context such
        // as an Activity out of the static field.
        Context app = context.getApplicationContext();
        if (sHelper == null || sContext != app) {
            sHelper = new DatabaseHelper(app);
            sContext = app;
        }
        return sHelper;
    }

    /***
     * 建表
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            // The four tables are created in this order; a SQLException from any of them is logged
            // and rethrown unchecked, so opening the database fails.
            TableUtils.createTable(connectionSource, CarEntity.class);
            TableUtils.createTable(connectionSource, FeeEntity.class);
            TableUtils.createTable(connectionSource, FeeItem.class);
            TableUtils.createTable(connectionSource, AddressEntity.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /***
     * 增加列字段
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            Log.d("旧的版本号", String.valueOf(oldVersion));

            // At most one branch of this chain runs, keyed on the exact old version. The range
            // checks after it all run independently, except that the fees columns are skipped after
            // version 12 recreates that table. For example, upgrading from 19 adds duty
            // (<24), remaining_oil_rate (<20), the limitation columns (<21), check_date (<23) and
            // remark1 (<25).
            if (oldVersion != newVersion && oldVersion == 11) {
                // Only upgrades from exactly 11 add the read column, and violations is not one of
                // the tables onCreate builds.
                db.execSQL("ALTER TABLE violations ADD read INT  NULL  DEFAULT 0;");
            } else if (oldVersion != newVersion && oldVersion == 12) {
                try {
                    // Dropping with ignoreErrors true tolerates a table that is missing; the two
                    // fee tables are then rebuilt from the entity classes, and the rows they held
                    // are gone.
                    TableUtils.dropTable(connectionSource, FeeEntity.class, true);
                    TableUtils.dropTable(connectionSource, FeeItem.class, true);

                    TableUtils.createTable(connectionSource, FeeItem.class);
                    TableUtils.createTable(connectionSource, FeeEntity.class);

                } catch (SQLException e) {
                    // A failure here is only printed, and the range steps below still run.
                    e.printStackTrace();
                }
            } else if (oldVersion != newVersion && oldVersion == 13) {
                db.execSQL("ALTER TABLE address ADD name VARCHAR  NULL  DEFAULT '';");
            } else if (oldVersion != newVersion && oldVersion == 14) {
                // Upgrades from 14 add is_before_or_after here, which is why the range step below
                // excludes 14.
                db.execSQL("ALTER TABLE fees ADD  is_before_or_after  INT  DEFAULT 0;");
            }

            //加油前加油后的记录
            if (oldVersion < 18 && oldVersion != 14 && oldVersion != 12) {
                // Excludes 14, which added this column in the chain above, and 12, whose fees
                // table was just recreated.
                db.execSQL("ALTER TABLE fees ADD is_before_or_after  INT  DEFAULT 0;");
            }

            //duty字段
            if (oldVersion < 24 && oldVersion != 12) {
                db.execSQL("ALTER TABLE fees ADD duty  VARCHAR  NULL  DEFAULT '';");
            }


            if (oldVersion < 20 && oldVersion != 12) {
                //剩余油量
                db.execSQL("ALTER TABLE fees ADD remaining_oil_rate  VARCHAR  NULL  DEFAULT '';");
            }
            // These steps run for 12 as well, since that branch rebuilds only the fee tables and
            // leaves car_infos alone.
            if (oldVersion < 21) {
                db.execSQL("ALTER TABLE car_infos ADD limitation_date VARCHAR  NULL  DEFAULT '';");
                db.execSQL("ALTER TABLE car_infos ADD limitation_flag INT DEFAULT 0;");
            }

            if (oldVersion < 23) {
                db.execSQL("ALTER TABLE car_infos ADD check_date VARCHAR  NULL  DEFAULT '';");
            }

            if (oldVersion < 25 && oldVersion != 12) {
                //remark字段
                db.execSQL("ALTER TABLE fees ADD  remark1  VARCHAR  NULL  DEFAULT '';");
            }
        } catch (android.database.SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    public Dao<CarEntity, Integer> getCarInfoDao() throws SQLException {
        // Built on first call and reused until close sets the field back to null; the three
        // getters below work the same way.
        if (carInfoDao == null)
            carInfoDao = getDao(CarEntity.class);

        return carInfoDao;
    }

    public Dao<FeeEntity, Integer> getFeeDao() throws SQLException {
        if (feeDao == null)
            feeDao = getDao(FeeEntity.class);

        return feeDao;
    }

    public Dao<FeeItem, Integer> getFeeItemDao() throws SQLException {
        if (feeItemDao == null)
            feeItemDao = getDao(FeeItem.class);

        return feeItemDao;
    }

    public Dao<AddressEntity, Integer> getAddressDao() throws SQLException {
        if (addressDao == null)
            addressDao = getDao(AddressEntity.class);

        return addressDao;
    }

    @Override
    public void close() {
        // The connection is closed first; clearing the fields afterwards makes the next getter
        // build its DAO on a new connection.
        super.close();
        carInfoDao = null;
        feeDao = null;
        feeItemDao = null;
        addressDao = null;
    }
}
