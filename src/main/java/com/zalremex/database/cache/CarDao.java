/*
 * Reads and updates car rows for the current user only, since each query filters the user_token
 * column by the uid from UserPrefs. It wraps an ORMLite dao from DatabaseHelper. Default-car
 * handling uses the is_default column, where 1 marks the default. Lookups by car_id either read
 * the primary id or read the oil_box column.
 */
package com.zalremex.database.cache;

import android.content.Context;

import com.zalremex.database.table_model.CarEntity;
import com.zalremex.database.table_model.Identifiable;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.StringUtils;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class CarDao extends BaseDao<CarEntity> {
    public CarDao(Context context) throws Throwable {
        super(DatabaseHelper.getHelper(context).getCarInfoDao());
    }

    public List<CarEntity> getCars() throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        return dao.queryForEq("user_token", uid);
    }

    public List<CarEntity> getCarList() throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        return dao.queryForEq("user_token", uid);
    }

    public List<CarEntity> getCarItems() throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        return dao.queryForEq("user_token", uid);
    }

    @Override
    public void remove(Identifiable entity) throws Throwable {
        // A non-CarEntity argument fails here with a ClassCastException before any delete runs.
        deleteCar((CarEntity) entity);
    }

    public void deleteCar(CarEntity carEntity) {
        try {
            dao.delete(carEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 设置默认车 ， 需要先把默认的车设置为非默认
    public void clearDefaultCar() throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<CarEntity, Integer> builder = dao.queryBuilder();
        builder.where().eq("is_default", 1).and().eq("user_token", uid);
        // If several rows are marked default, each one is reset and updated on its own.
        for (CarEntity carEntity : dao.query(builder.prepare())) {
            carEntity.setIsDefault(0);
            dao.update(carEntity);
        }
    }

    // 获取默认车诶
    public CarEntity getDefaultCar() throws SQLException {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<CarEntity, Integer> builder = dao.queryBuilder();
        builder.where().eq("is_default", 1).and().eq("user_token", uid);
        // Returns null when the user has no default car. If more than one row matches, only the
        // first is returned.
        return builder.queryForFirst();
    }

    // 查询车ID(car_id)查找id
    public int findIdByCarId(int carId) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<CarEntity, Integer> builder = dao.queryBuilder();
        builder.where().eq("car_id", carId).and().eq("user_token", uid);
        // queryRawFirst returns the id as a string, or null when no row matches, which becomes -1
        // below.
        String[] objects = builder.selectRaw("id").queryRawFirst();
        return objects != null ? Integer.parseInt(objects[0]) : -1;
    }

    // 查询车ID(car_id)获取油箱容量
    public float getOilBox(int carId) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<CarEntity, Integer> builder = dao.queryBuilder();
        builder.where().eq("car_id", carId).and().eq("user_token", uid);
        String[] objects = builder.selectRaw("oil_box").queryRawFirst();
        // A missing row or an empty oil_box gives 60; a stored "45.5" gives 45.5. Non-numeric text
        // throws NumberFormatException.
        return objects != null && !StringUtils.isEmpty(objects[0]) ? Float.parseFloat(objects[0]) : Float.parseFloat("60");
    }
}
