package com.db.car.contentprovider;

import com.zalremex.util2.ImageLoader;
import com.db.base.DbBaseProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Provider for cars.db, kept in the external database directory from CarDataUtils.
 */
public class carProvider extends DbBaseProvider {
	public final String name = "com.db.car.contentprovider.carProvider";
	@Override
	protected void createTables() {
		// Seeds the database from the bundled cars.db asset when no file exists yet, and never
		// overwrites an existing file. Failures are printed and any partial file is removed, so
		// CarDataUtils.initDb creates an empty one; the stream is closed in finally either way.
		if(!CarDataUtils.dbExists()) {
			InputStream is = null;
			try {
				is =getContext().getAssets().open(CarDbConfig.DB_NAME);
				ImageLoader.getInstance().createFile(getDbDirectory()+getDbName());
				ImageLoader.getInstance().writeStream(getDbDirectory()+getDbName(), is);
			} catch (Exception e) {
				e.printStackTrace();
				new File(getDbDirectory()+getDbName()).delete();
			} finally {
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	@Override
	protected ArrayList<String> getTableNames() {
		ArrayList<String> tableNames = new ArrayList<String>();
		// Entries are handler class names matching the segment in CarContract.CONTENT_URI.
		tableNames.add(CarTableHandler.class.getName());
		return tableNames;
	}
	@Override
	protected String getDbDirectory() {
		return CarDataUtils.getDbDirectory();
	}
	@Override
	protected String getDbName() {
		return CarDbConfig.DB_NAME;
	}
	@Override
	protected int getDbVersion() {
		return CarDbConfig.DB_VERSION;
	}
	@Override
	protected String getContentAuthority() {
		return CarDbConfig.AUTHORITY;
	}
}
