/*
 * Accumulates a SQLite CREATE TABLE IF NOT EXISTS statement, and toString returns the text built
 * so far. Call createTableHeader first, which opens the parenthesis and adds an INTEGER PRIMARY
 * KEY _id column, then add columns, then call endTable.
 */
package com.db.sql;

public class TableBuilder {
    private String tableName;
    private StringBuffer sqlBuffer;
    /**
     * Set once any column is written, so every later column gets a leading comma.
     */
    private boolean hasColumns;

    public TableBuilder(String tableName) {
        this.tableName = tableName;
        sqlBuffer = new StringBuffer();
    }

    public void createTableHeader() {
        sqlBuffer.append("CREATE TABLE  IF NOT EXISTS ");
        sqlBuffer.append(tableName);
        sqlBuffer.append(" (");
        sqlBuffer.append("_id");
        sqlBuffer.append(" INTEGER ");
        sqlBuffer.append(" PRIMARY KEY");
        hasColumns = true;
    }

    public void endTable() {
        sqlBuffer.append(" );");
    }

    /**
     * E.g. after the header, addTextColumn("name") leaves "... (_id INTEGER  PRIMARY KEY, name
     * TEXT".
     */
    public void addTextColumn(String name) {
        if (hasColumns) {
            sqlBuffer.append(",");
        }
        hasColumns = true;
        sqlBuffer.append(" ");
        sqlBuffer.append(name);
        sqlBuffer.append(" TEXT");
    }

    public void addLongColumn(String name) {
        if (hasColumns) {
            sqlBuffer.append(",");
        }
        hasColumns = true;
        sqlBuffer.append(" ");
        sqlBuffer.append(name);
        sqlBuffer.append(" Long");
    }

    public void addIntegerColumn(String name) {
        if (hasColumns) {
            sqlBuffer.append(",");
        }
        hasColumns = true;
        sqlBuffer.append(" ");
        sqlBuffer.append(name);
        sqlBuffer.append(" INTEGER");
    }

    public void addBlobColumn(String name) {
        if (hasColumns) {
            sqlBuffer.append(",");
        }
        hasColumns = true;
        sqlBuffer.append(" ");
        sqlBuffer.append(name);
        sqlBuffer.append(" BLOB");
    }

    /**
     * Appended right after the last column written, so it makes that column unique and replaces a
     * conflicting row on insert.
     */
    public void addOnConflictReplace() {
        sqlBuffer.append(" UNIQUE ON CONFLICT REPLACE");
    }

    @Override
    public String toString() {

        if (sqlBuffer == null) {
            return super.toString();
        } else {
            return sqlBuffer.toString();
        }
    }


}
