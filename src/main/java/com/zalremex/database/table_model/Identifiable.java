/*
 * Lets code read a long id from any implementing entity.
 */
package com.zalremex.database.table_model;

public interface Identifiable {
	public abstract long getId();
}
