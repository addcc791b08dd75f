/*
 * Reads and updates fee rows through the inherited ORMLite dao: look-ups by car and time, a list
 * of fees per car, and a per-car summary of summed money, row count and summed fen packed into a
 * CountTriple.
 */
package com.zalremex.database.cache;

import android.content.Context;

import com.zalremex.database.CountTriple;
import com.zalremex.database.table_model.FeeItem;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class CarFeeDao extends BaseDao<FeeItem>{

	public CarFeeDao(Context context) throws Throwable {
		super(DatabaseHelper.getHelper(context).getFeeItemDao());
	}
	
	/**
	 * 通过carId和时间查询费用
	 */
	public FeeItem findByCarAndDateTime(int carId, String  time) throws Throwable{
		QueryBuilder<FeeItem, Integer> qb = dao.queryBuilder();
		qb.where().eq("car_id", carId)
				.and().eq("date_time", time);
		return dao.queryForFirst(qb.prepare());
	}
	
	/**
	 * 通过carId查询车辆的费用
	 */
	public List<FeeItem> findByCar(int carId) throws Throwable{
		return dao.queryForEq("car_id", carId);
	}
	
	/**
	 * Runs SELECT SUM(money), COUNT(id), SUM(fen) for one car_id; column 0 goes to third, 1 to
	 * first and 2 to second. With no row the triple comes back unset, and a non-integer value such
	 * as "12.5" stops parsing while keeping fields already set.
	 */
	public CountTriple getCarSummary(int carId) throws Throwable{
		QueryBuilder<FeeItem, Integer> qb = dao.queryBuilder();
		String colName = "car_id";
		qb.selectRaw("SUM(money) money,COUNT(id) num,SUM(fen) fen")
				.groupBy(colName)
				.where().eq(colName, carId);
		String[] results = qb.queryRawFirst();
		CountTriple triple = new CountTriple();
		if(results != null && results.length == 3){
			try {
				triple.setThird(Integer.parseInt(results[0]));
				triple.setFirst(Integer.parseInt(results[1]));
				triple.setSecond(Integer.parseInt(results[2]));
			} catch (Exception e) {
			}
		}
		return triple;
	}

	public void updateItem(FeeItem item) throws Throwable {
		dao.update(item);
	}

}
