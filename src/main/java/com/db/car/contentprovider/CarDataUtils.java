/*
 * Defines where the car database lives and what its cars table looks like: the provider authority,
 * content URIs, column names, create and drop SQL, and the database file path. The file sits under
 * ImageLoader's external directory, and dbExists also removes the internal-storage copy of that
 * directory whenever the two paths differ. CarDao, CarTableHandler and carProvider take their
 * names, URIs and paths from here.
 */
package com.db.car.contentprovider;

import android.net.Uri;
import android.text.TextUtils;

import com.zalremex.util2.ImageLoader;
import com.db.base.ProviderColumns;
import com.db.sql.SqlUtil;
import com.db.sql.TableBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CarDataUtils {

	/**
	 * The handler's class name is a path segment of both URIs and the content type below, and is
	 * the same name carProvider lists in getTableNames.
	 */
	public static final String DAO_CLASS_NAME = CarTableHandler.class.getName();

	public static final String AUTHORITY = CarDbConfig.AUTHORITY;

	/**
	 * Table name used by the create and drop SQL and by every CarTableHandler call.
	 */
	public static final String TABLE_CARS = "cars";

	/**
	 * Only a segment of NOTIFICATION_URI; no table of this name is created here.
	 */
	public static final String TABLE_NOTIFICATION = "car_page_notification";

	public final String name = "com.db.car.contentprovider.carDataUtils";


	//cars表
	public interface CarContract extends CarColumns {
		/**
		 * CarDao.load reads rows in this order and reverses it when its order flag is false.
		 */
		String ORDER_BY = "_id ASC";

		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
				+ DAO_CLASS_NAME + "/" + TABLE_CARS);

		String CONTENT_TYPE = "vnd.android.cursor.dir/" + DAO_CLASS_NAME
				+ "/" + TABLE_CARS;
		Uri NOTIFICATION_URI = Uri.parse("content://" + AUTHORITY + "/" + DAO_CLASS_NAME + "/" + TABLE_NOTIFICATION);

	}

	public interface CarColumns extends ProviderColumns {
		/**车的id*/
		public static final String CAR_ID = "car_id";
		/**品牌id*/
		public static final String BRAND_ID = "brand_id";
		/**品牌名称*/
		public static final String BRAND_NAME = "brand_name";
		/**品牌logo*/
		public static final String BRAND_PIC = "brand_pic";
		/**车系id*/
		public static final String SERIES_ID = "series_id";
		/**车系名称*/
		public static final String SERIES_NAME = "series_name";
		/**车系图片*/
		public static final String PIC_URL = "pic_url";
		/**车型id*/
		public static final String CARTYPE_ID = "cartype_id";
		/**车型名称*/
		public static final String CARTYPE_NAME= "cartype_name";
		/**是否是默认车型*/
		public static final String IS_DEFAULT = "is_default";
		/**是否是新车*/
		public static final String IS_NEW= "is_new";
		/**购买时间*/
		public static final String BUY_DATE = "buy_date";
		/**价格*/
		public static final String PRICE = "price";
		/**常驻城市id*/
		public static final String CAR_RUNCITY = "car_runcity";
		/**常驻城市名字*/
		public static final String CAR_RUNCITY_NAME = "car_runcity_name";
		/**车牌号码*/
		public static final String CAR_NO= "car_no";
		/**行驶公里*/
		public static final String CAR_KM= "car_km";
		/**油箱容量*/
		public static final String TANKAGE = "tankage";
		/**发动机*/
		public static final String ENGINE = "engine";
	}
	
	/**
	 * 公共存储中的数据库目录
	 */
	public static String getDbDirectory() {
		return ImageLoader.getInstance().getExternalDir()+"/chemi/chemidata/";
	}
	private static String getPrivateDbDirectory() {//内部存储中的数据库目录
		return ImageLoader.getInstance().getInternalDir()+"/chemi/chemidata/";
	}

	public static boolean dbExists() {
		String path = getPrivateDbDirectory();
		String path2 = getDbDirectory();
		// 内部目录与公共目录不同时删除内部目录
		if (!TextUtils.equals(path, path2)) {
			// A side effect on every call: the internal directory is deleted when it differs from
			// the external one, and only the external path decides the result below.
			ImageLoader.getInstance().delete(path);
		}
		return new File(path2 + CarDbConfig.DB_NAME).exists();
	}

	public static void initDb() {
		if (!dbExists()) {
			InputStream is = null;
			try {
				// Creates an empty database file when none exists; a failure is printed and the
				// file stays missing.
				ImageLoader.getInstance().createFile(
						getDbDirectory() + CarDbConfig.DB_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	public static void deleteDb() {//删除指定数据库
		String path = getDbDirectory() + CarDbConfig.DB_NAME;
		ImageLoader.getInstance().delete(path);
	}

	public static final String createTableSql() {
		TableBuilder builder = new TableBuilder(TABLE_CARS);
		builder.createTableHeader();
		// Every column is added as TEXT, so numeric fields like tankage and is_default are stored
		// as text and parsed back in CarDao.load.
		builder.addTextColumn(CarColumns.CAR_ID);
		builder.addOnConflictReplace();
		builder.addTextColumn(CarColumns.BRAND_ID);
		builder.addTextColumn(CarColumns.BRAND_NAME);
		builder.addTextColumn(CarColumns.BRAND_PIC);
		builder.addTextColumn(CarColumns.SERIES_ID);
		builder.addTextColumn(CarColumns.SERIES_NAME);
		builder.addTextColumn(CarColumns.PIC_URL);
		builder.addTextColumn(CarColumns.CARTYPE_ID);
		builder.addTextColumn(CarColumns.CARTYPE_NAME);
		builder.addTextColumn(CarColumns.IS_DEFAULT);
		builder.addTextColumn(CarColumns.IS_NEW);
		builder.addTextColumn(CarColumns.BUY_DATE);
		builder.addTextColumn(CarColumns.PRICE);
		builder.addTextColumn(CarColumns.CAR_RUNCITY);
		builder.addTextColumn(CarColumns.CAR_RUNCITY_NAME);
		builder.addTextColumn(CarColumns.CAR_NO);
		builder.addTextColumn(CarColumns.CAR_KM);
		builder.addTextColumn(CarColumns.TANKAGE);
		builder.addTextColumn(CarColumns.ENGINE);
		builder.endTable();
		return builder.toString();
	}

	/**
	 * 升级时删除cars表的SQL
	 */
	public static final String getUpgradeSql() {
		// CarTableHandler.onUpgrade runs only this drop, so an upgrade discards every stored car.
		return SqlUtil.dropTableSql(TABLE_CARS);
	}
}
