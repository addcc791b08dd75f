/*
 * Adds insertion and deletion of one entity to EntityReader's reads, each declared to throw any
 * Throwable.
 */
package com.zalremex.database.cache;

import com.zalremex.database.table_model.Identifiable;

public interface EntityWriter<TEntity extends Identifiable> extends EntityReader<TEntity> {


	void insert(TEntity entity) throws Throwable;
	
		
	void delete(TEntity entity) throws Throwable;

}
