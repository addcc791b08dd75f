/*
 * Declares one method that returns a list of table names.
 */
package com.db.base;

import java.util.ArrayList;

public interface TableNameSource {
    public ArrayList<String> getTableNames();
}
