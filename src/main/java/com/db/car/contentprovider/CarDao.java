/*
 * Converts CarBean objects to and from rows of the cars table, reaching the table only through a
 * ContentResolver and CarContract.CONTENT_URI. Writes go through toValues, which turns null
 * strings into empty ones and numbers into text, and reads go through load, which parses that text
 * back. Rows are matched by local _id or by the server carId through selection and selectionArgs.
 * Batch writes use applyBatch on CarDbConfig.AUTHORITY, and many failures are printed rather than
 * thrown, so callers see -1, null or no change.
 */
package com.db.car.contentprovider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.mycar.CarBean;
import com.db.car.contentprovider.CarDataUtils.CarContract;

import java.util.ArrayList;

public class CarDao implements CarContract {

	public final String name = "com.db.city.contentprovider.cityDao";

	/**
	 * Returns the row id: a bean with a localId is updated in place and that id returned,
	 * otherwise a new row is inserted; -1 comes back for a null bean or a failed insert.
	 */
	public static long save(ContentResolver resolver, CarBean bean) {
		if (bean == null) {
			return -1;
		}
		if (!TextUtils.isEmpty(bean.localId)) {
			// Parsed before the update runs, so a non-numeric localId throws NumberFormatException
			// here and nothing is written.
			long localId = Long.parseLong(bean.localId);
			update(resolver, bean);
			return localId;
		}
		try {
			ContentValues values = toValues(bean);
			// parseId reads the trailing number of the returned Uri, e.g. .../cars/12 gives 12; a
			// null Uri throws and is caught below.
			long id = ContentUris.parseId(resolver
					.insert(CONTENT_URI, values));
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Beans equal to a stored row replace it in the loaded list, the others are added to it, and
	 * that list is then deleted and reinserted. When the table is empty, the given beans are
	 * inserted as they are. Static synchronized, so two saveAll calls cannot interleave the delete
	 * and the reinsert.
	 */
	public static synchronized void saveAll(ContentResolver resolver,
			ArrayList<? extends CarBean> beans) {
		if (beans == null || beans.size() < 1) {
			return;
		}
		// 先清理重复数据
		ArrayList<CarBean> beansExist = load(resolver,true);
		// load gives null both for an empty table and on any read error, and either case skips the
		// merge and inserts the given beans directly.
		if(beansExist != null) {
			for(int i=0;i<beans.size();i++) {
				CarBean bean = beans.get(i);
				int index = beansExist.indexOf(bean);
				if(index>=0) {
					beansExist.set(index, bean);
				} else {
					beansExist.add(bean);
				}
			}
			// Every merged row is deleted first so the reinsert below does not meet the old
			// copies; the delete and the insert are two separate batches.
			deleteBatch(resolver, beansExist);
		}

		// The values carry each bean's localId as _id, so reinserted rows are written with the
		// local ids they were loaded with.
		ArrayList<ContentValues> values = toValuesList((beansExist != null)?beansExist:beans);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < values.size(); i++) {
			ops.add(ContentProviderOperation.newInsert(CONTENT_URI)
					.withValues(values.get(i)).build());
		}
		try {
			resolver.applyBatch(CarDbConfig.AUTHORITY, ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	public static void updateAll(ContentResolver resolver,
			ArrayList<? extends CarBean> beans) {
		// toValuesList returns null for a null or empty list, which ends the method here.
		ArrayList<ContentValues> values = toValuesList(beans);
		if (values == null || values.size() < 1) {
			return;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < values.size(); i++) {
			// Each operation is built from the bean at the same index, so values and beans stay
			// aligned; a row matches on _id or on a non-empty carId.
			ops.add(ContentProviderOperation.newUpdate(CONTENT_URI)
					.withValues(values.get(i))
					.withSelection(selection(beans.get(i)), selectionArgs(beans.get(i)))
					.build());
		}
		try {
			resolver.applyBatch(CarDbConfig.AUTHORITY, ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects the row by local _id or by a non-empty carId, and either match is enough.
	 */
	public static void update(ContentResolver resolver, CarBean bean) {
		// Writes every column, _id included, over the matched rows; the count of changed rows is
		// discarded.
		ContentValues values = toValues(bean);
		resolver.update(
				CONTENT_URI,
				values,
				selection(bean),
				selectionArgs(bean));
	}

	public static void delete(ContentResolver resolver, CarBean bean) {
		// Uses the same _id-or-carId match as update, so one call can remove two rows when the
		// localId and carId point at different rows.
		resolver.delete(
				CONTENT_URI,
				selection(bean),
				selectionArgs(bean));
	}

	private static String selection(CarBean bean) {
		// Example: localId "5" and carId "A1" give "_id=? or car_id=?" with args {"5","A1"}; an
		// empty carId keeps only the _id test, so an unsynced bean does not match every row whose
		// car_id was stored as "".
		return TextUtils.isEmpty(bean.carId) ? "_id=?" : "_id=? or " + CAR_ID + "=?";
	}

	private static String[] selectionArgs(CarBean bean) {
		// Argument order follows the placeholders in selection: localId first, then carId.
		return TextUtils.isEmpty(bean.carId) ? new String[] { bean.localId }
				: new String[] { bean.localId, bean.carId };
	}

	public static void deleteAll(ContentResolver resolver) {
		// Deletes row by row from a full load rather than clearing the table; an empty table makes
		// load return null and nothing is deleted.
		ArrayList<CarBean> beans = load(resolver,true);
		if(beans != null) {
			deleteBatch(resolver, beans);
		}
		
	}

	private static void deleteBatch(ContentResolver resolver,
			ArrayList<? extends CarBean> beans) {
		if(beans == null) {
			return;
		}
		ArrayList<String> carIds =new ArrayList<String>();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < beans.size(); i++) {
			CarBean bean = beans.get(i);
			if(!TextUtils.isEmpty(bean.carId)) {
				carIds.add(bean.carId);
			}
			// One delete per bean, always testing both _id and car_id, all sent in one applyBatch
			// whose failures are only printed.
			ops.add(ContentProviderOperation
					.newDelete(CONTENT_URI)
					.withSelection(
							"_id=? or " + CAR_ID + "=?",
							new String[] { bean.localId, bean.carId})
					.build());
		}
		try {
			resolver.applyBatch(CarDbConfig.AUTHORITY, ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	private static ArrayList<ContentValues> toValuesList(
			ArrayList<? extends CarBean> beans) {
		if (beans == null || beans.size() < 1) {
			return null;
		}
		ArrayList<ContentValues> l_values = new ArrayList<ContentValues>();
		for (int i = 0; i < beans.size(); i++) {
			l_values.add(toValues(beans.get(i)));
		}
		return l_values;
	}

	private static ContentValues toValues(CarBean bean) {
		ContentValues values = new ContentValues();
		values.put("_id", bean.localId);//保存本地id
		
		// Null strings are stored as "", which load then reads back as "" rather than null.
		values.put(CAR_ID, bean.carId != null ? bean.carId : "");
		values.put(BRAND_ID, bean.brandId != null ? bean.brandId : "");
		values.put(BRAND_NAME, bean.brandName != null ? bean.brandName : "");
		values.put(BRAND_PIC, bean.brandPic != null ? bean.brandPic : "");
		values.put(SERIES_ID, bean.seriesId != null ? bean.seriesId : "");
		values.put(SERIES_NAME, bean.seriesName != null ? bean.seriesName : "");
		values.put(PIC_URL, bean.seriesPic != null ? bean.seriesPic : "");
		values.put(CARTYPE_ID, bean.carTypeId != null ? bean.carTypeId : "");
		values.put(CARTYPE_NAME, bean.carTypeName != null ? bean.carTypeName : "");
		// Numbers become text, e.g. isDefault 1 is stored as "1", and load parses it back with
		// Integer.parseInt.
		values.put(IS_DEFAULT, ""+bean.isDefault);
		values.put(IS_NEW, ""+bean.isNew);
		values.put(BUY_DATE, bean.buyDate != null ? bean.buyDate : "");
		values.put(PRICE, bean.price != null ? bean.price : "");
		values.put(CAR_RUNCITY, bean.carRunCity != null ? bean.carRunCity : "");
		values.put(CAR_RUNCITY_NAME, bean.carRunCityName != null ? bean.carRunCityName : "");
		values.put(CAR_NO, bean.carNo != null ? bean.carNo : "");
		values.put(CAR_KM, bean.carKm != null ? bean.carKm : "");
		values.put(TANKAGE, ""+bean.tankage);
		values.put(ENGINE, bean.engine);
		
		return values;
	}

	public static ArrayList<CarBean> loadAll(ContentResolver resolver) {
		// false reverses the ascending _id order, so the row with the highest _id comes first.
		return load(resolver,false);
	}

	/**
	 * True when a stored car has no server carId yet, i.e. was saved only locally.
	 */
	public static boolean hasUnsyncedCars() {
		// Goes through the application's resolver, so MyApplication must already have an instance
		// when this is called.
		return !loadUnsynced(MyApplication.getInstance().getContentResolver()).isEmpty();
	}

	/**
	 * The stored cars that have no server carId yet; an empty list when there are none.
	 */
	public static ArrayList<CarBean> loadUnsynced(ContentResolver resolver) {
		ArrayList<CarBean> unsynced = new ArrayList<CarBean>();
		ArrayList<CarBean> beans = loadAll(resolver);
		// loadAll returns null for an empty table, which leaves the result as an empty list.
		if (beans != null) {
			for (CarBean bean : beans) {
				if (TextUtils.isEmpty(bean.carId)) {
					unsynced.add(bean);
				}
			}
		}
		return unsynced;
	}

	public static ArrayList<CarBean> load(ContentResolver resolver,boolean order) {
		// Every column in ascending _id order; the order=false branch below reverses exactly this
		// order.
		Cursor cursor = resolver.query(CONTENT_URI, null, null,
				null, ORDER_BY);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty table returns null rather than an empty list, so callers must check for
			// null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			ArrayList<CarBean> beans =new ArrayList<CarBean>();

			// A missing column throws here, and the catch below turns that into a null result.
			int c_localId = cursor.getColumnIndexOrThrow("_id");
			
			int c_carId = cursor.getColumnIndexOrThrow(CAR_ID);
			int c_brandId = cursor.getColumnIndexOrThrow(BRAND_ID);
			int c_brandName = cursor.getColumnIndexOrThrow(BRAND_NAME);
			int c_brandPic = cursor.getColumnIndexOrThrow(BRAND_PIC);
			int c_seriesId = cursor.getColumnIndexOrThrow(SERIES_ID);
			int c_seriesName = cursor.getColumnIndexOrThrow(SERIES_NAME);
			int c_seriesPic = cursor.getColumnIndexOrThrow(PIC_URL);
			int c_carType_id = cursor.getColumnIndexOrThrow(CARTYPE_ID);
			int c_carType_name = cursor.getColumnIndexOrThrow(CARTYPE_NAME);
			int c_isDefault = cursor.getColumnIndexOrThrow(IS_DEFAULT);
			int c_isNew = cursor.getColumnIndexOrThrow(IS_NEW);
			int c_buyDate= cursor.getColumnIndexOrThrow(BUY_DATE);
			int c_price = cursor.getColumnIndexOrThrow(PRICE);
			int c_carRunCity = cursor.getColumnIndexOrThrow(CAR_RUNCITY);
			int c_carRunCity_name = cursor.getColumnIndexOrThrow(CAR_RUNCITY_NAME);
			int c_carNo = cursor.getColumnIndexOrThrow(CAR_NO);
			int c_carKm = cursor.getColumnIndexOrThrow(CAR_KM);
			int c_tankage = cursor.getColumnIndexOrThrow(TANKAGE);
			int c_engine = cursor.getColumnIndexOrThrow(ENGINE);

			do {
				String localId = cursor.getString(c_localId);
				
				String carId = cursor.getString(c_carId);
				String brandId = cursor.getString(c_brandId);
				String brandName = cursor.getString(c_brandName);
				String brandPic = cursor.getString(c_brandPic);
				String SeriesId = cursor.getString(c_seriesId);
				String SeriesName = cursor.getString(c_seriesName);
				String SeriesPic = cursor.getString(c_seriesPic);
				String carTypeId = cursor.getString(c_carType_id);
				String carTypeName = cursor.getString(c_carType_name);
				String isDefault = cursor.getString(c_isDefault);
				String isNew = cursor.getString(c_isNew);
				String buyDate = cursor.getString(c_buyDate);
				String price = cursor.getString(c_price);
				String carRunCity = cursor.getString(c_carRunCity);
				String carRunCityName = cursor.getString(c_carRunCity_name);
				String carNo = cursor.getString(c_carNo);
				String carKm = cursor.getString(c_carKm);
				String tankage = cursor.getString(c_tankage);
				String engine = cursor.getString(c_engine);
				
				CarBean bean =new CarBean();
				bean.localId=localId;
				bean.carId=carId;
				bean.brandId=brandId;
				bean.brandName=brandName;
				bean.brandPic=brandPic;
				bean.seriesId=SeriesId;
				bean.seriesName=SeriesName;
				bean.seriesPic=SeriesPic;
				bean.carTypeId=carTypeId;
				bean.carTypeName=carTypeName;
				// A non-numeric is_default, e.g. "" or null, leaves whatever value new CarBean()
				// gave, whereas tankage below falls back to 0.
				try {
					bean.isDefault=Integer.parseInt(isDefault);
				} catch (Exception e) {
				}
				bean.isNew=isNew;
				bean.buyDate=buyDate;
				bean.price=price;
				bean.carRunCity=carRunCity;
				bean.carRunCityName=carRunCityName;
				bean.carNo=carNo;
				bean.carKm=carKm;
				try {
					bean.tankage=Long.parseLong(tankage);
				} catch (Exception e) {
					bean.tankage=0;
				}
				bean.engine=engine;
				beans.add(bean);
			} while (cursor.moveToNext());

			// With order false the list is copied backwards, e.g. rows with _id 1, 2, 3 come back
			// as 3, 2, 1.
			if(!order && beans != null) {
				ArrayList<CarBean> tbeans = new ArrayList<CarBean>();
				for(int i = beans.size()-1;i>-1;i--) {
					tbeans.add(beans.get(i));
				}
				return tbeans;
			}
			return beans;
		} catch (Exception e) {
			return null;
		} finally {
			cursor.close();
		}
	}

}
