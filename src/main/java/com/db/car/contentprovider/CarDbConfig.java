/*
 * Fixed authority, database file name and schema version shared by provider and DAO.
 */
package com.db.car.contentprovider;

import com.db.base.UriScheme;

public class CarDbConfig implements UriScheme{
	
	public static final String AUTHORITY = "com.zalremex.youhao.provider";
	
	public static final String DB_NAME = "cars.db";
	
	public static final int DB_VERSION = 3;
	

}
