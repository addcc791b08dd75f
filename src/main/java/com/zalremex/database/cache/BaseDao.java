/*
 * Wraps an ORMLite Dao keyed by Integer to supply the EntityWriter operations. findById narrows
 * the long id to int, insert creates or updates, and subclasses query through the shared dao
 * field.
 */
package com.zalremex.database.cache;

import com.zalremex.database.table_model.Identifiable;
import com.j256.ormlite.dao.Dao;

public class BaseDao<TEntity extends Identifiable> implements EntityWriter<TEntity> {

    protected Dao<TEntity, Integer> dao = null;

    protected BaseDao(Dao<TEntity, Integer> dao) throws Throwable {
        this.dao = dao;
    }

    @Override
    public TEntity findById(long id) throws Throwable {
        return dao.queryForId((int) id);
    }

    @Override
    public Iterable<TEntity> findAll() throws Throwable {
        return dao.queryForAll();
    }

    @Override
    public void insert(TEntity message) throws Throwable {
        // createOrUpdate means inserting an entity whose id already exists overwrites that row.
        dao.createOrUpdate(message);
    }

    @Override
    public void delete(TEntity message) throws Throwable {
        dao.delete(message);
    }

    @SuppressWarnings("unchecked")
    public void remove(Identifiable entity) throws Throwable {
        delete((TEntity) entity);
    }
}
