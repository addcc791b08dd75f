/*
 * Queries address rows through the ORMLite DAO that the shared DatabaseHelper supplies, handing it
 * to BaseDao's constructor and then using it as dao. One query returns the first row with a given
 * address; the other returns at most two rows of one type.
 */
package com.zalremex.database.cache;

import android.content.Context;

import com.zalremex.database.table_model.AddressEntity;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class AddressDao extends BaseDao<AddressEntity> {

    public AddressDao(Context context) throws Throwable {
        super(DatabaseHelper.getHelper(context).getAddressDao());
    }

    public AddressEntity findByAddress(String address) throws Throwable {
        QueryBuilder<AddressEntity, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("address", address);
        // ORMLite's queryForFirst returns null when no row has this address.
        return dao.queryForFirst(queryBuilder.prepare());
    }

    public List<AddressEntity> findByType(int type) throws Throwable {
        QueryBuilder<AddressEntity, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("type", type);
        String orderByRaw = "address_count desc,id desc";
        // Sorts by address_count, then id, both descending, and keeps two rows; for example,
        // counts 5, 9 and 9 return the two rows with 9, the higher id first.
        queryBuilder.orderByRaw(orderByRaw).limit(2l);
        return dao.query(queryBuilder.prepare());
    }

}
