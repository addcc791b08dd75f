/*
 * Abstract base for the table models that holds the shared generated id column and exposes it
 * through Identifiable.
 */
package com.zalremex.database.table_model;

import com.j256.ormlite.field.DatabaseField;

public abstract class BaseEntity implements Identifiable {
	@DatabaseField(columnName = "id", generatedId = true,allowGeneratedIdInsert=true)
    protected long id;

	public BaseEntity(long id) {
    	super();
    	this.id = id;
    }

    protected BaseEntity() {
    	super();
    }

	@Override
	public long getId() {
		return id;
	}

}
