/*
 * Declares reads of every entity or of one by long id, each allowed to throw any Throwable.
 */
package com.zalremex.database.cache;

import com.zalremex.database.table_model.Identifiable;

public interface EntityReader<TEntity extends Identifiable> {

	Iterable<TEntity> findAll() throws Throwable;

	TEntity findById(long id) throws Throwable;
}
