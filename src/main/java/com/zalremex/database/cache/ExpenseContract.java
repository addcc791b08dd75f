/*
 * Describes the expenses table: its name, the provider authority and URIs, the column names, and
 * the SQL that creates and drops it. ExpenseUris builds the content URI from the authority, the
 * handler class name and the table name. buildCreateSql adds the ExpenseColumns names in
 * declaration order. ExpenseContentHelper and ExpenseTableHandler both use these constants. A
 * column added here must also go into buildCreateSql and toContentValues, and into
 * queryAllExpenses, which looks columns up by literal names.
 */
package com.zalremex.database.cache;

import android.content.ContentResolver;
import android.net.Uri;

import com.db.base.ProviderColumns;
import com.db.sql.SqlUtil;
import com.db.sql.TableBuilder;

public class ExpenseContract {

    public static final String tableName = "expenses";
    /**
     * Evaluates to "expenses_page_notification".
     */
    public static final String pageNotificationPath = tableName + "_page_notification";
    public static final String authority = "com.zalremex.youhao.provider";
    /**
     * The handler's fully qualified name is part of every URI path, so renaming or moving
     * ExpenseTableHandler changes each expense URI.
     */
    public static final String handlerClassName = ExpenseTableHandler.class.getName();

    public final String utilsClassName = "com.db.price.ExpenseUtils";
    
    public static interface ExpenseColumns extends ProviderColumns {

        /**
         * The text column id, separate from the _id key; updates and single deletes match on both.
         */
        public static final String idColumn2 = "id";
        public static final String dataTypeColumn = "dataType";
        public static final String dateColumn = "date";
        public static final String moneyColumn = "money";
        public static final String oilTypeColumn = "oilType";
        /**
         * queryAllExpenses looks these up by literal strings such as "oilname" and
         * "InsuranceCompanyid", so each name here must keep exactly those spellings.
         */
        public static final String oilNameColumn = "oilname";

        public static final String oilPriceColumn = "oilPrice";
        public static final String oilStateColumn = "oilState";
        public static final String fuelChargeColumn = "fuelCharge";
        public static final String fuelLeftColumn = "fuel_left";
        public static final String addressNameColumn = "address_name";

        public static final String tankageColumn = "tankage";
        public static final String mileageColumn = "mileage";
        public static final String itemsColumn = "items";
        public static final String itemNamesColumn = "itemnames";
        public static final String upKeepItemsColumn = "upKeepItems";

        
        public static final String pointColumn = "point";
        public static final String rulesColumn = "rules";
        
        public static final String dutyColumn = "duty";
        
        public static final String startAddressNameColumn = "start_address_name";
        public static final String endAddressNameColumn = "end_address_name";
        
        
        public static final String insuranceCompanyIdColumn = "InsuranceCompanyid";
        public static final String insuranceCompanyNameColumn = "InsuranceCompanyName";
        
        public static final String carInsuranceIdsColumn = "CarInsuranceIds";
        public static final String carInsuranceNamesColumn = "CarInsurancenames";
        
        public static final String remarkColumn = "remark";
        public static final String carIdColumn = "car_id";
        public static final String carTypeIdColumn = "cartype_id";
        
    }
    
    public static interface ExpenseUris extends ExpenseColumns {
        
        /**
         * Ascending _id returns rows in key order.
         */
        public static final String defaultSortOrder = "_id ASC";

        static final Uri contentUri = Uri.parse("content://"
                + ExpenseContract.authority + "/" + handlerClassName + "/"
                + ExpenseContract.tableName);

        /**
         * Built the same way, with expenses_page_notification as the last segment.
         */
        static final Uri pageNotificationUri = Uri.parse("content://"
                + ExpenseContract.authority + "/" + handlerClassName + "/"
                + ExpenseContract.pageNotificationPath);

        /**
         * ContentResolver.CURSOR_DIR_BASE_TYPE is vnd.android.cursor.dir, marking a many-row
         * result; the handler class path and the table name follow it.
         */
        static final String contentType = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/" + handlerClassName + "/" + ExpenseContract.tableName;
    }
    
    public static final String buildCreateSql() {
        // Each ExpenseColumns name goes to the table builder in declaration order, between
        // createTableHeader and endTable, and its toString is the SQL that
        // ExpenseTableHandler.prepareTable runs.
        final TableBuilder tb = new TableBuilder(ExpenseContract.tableName);
        tb.createTableHeader();

        tb.addTextColumn(ExpenseColumns.idColumn2);
        tb.addTextColumn(ExpenseColumns.dataTypeColumn);
        tb.addTextColumn(ExpenseColumns.dateColumn);
        tb.addTextColumn(ExpenseColumns.moneyColumn);
        tb.addTextColumn(ExpenseColumns.oilTypeColumn);
        tb.addTextColumn(ExpenseColumns.oilNameColumn);

        tb.addTextColumn(ExpenseColumns.oilPriceColumn);
        tb.addTextColumn(ExpenseColumns.oilStateColumn);
        tb.addTextColumn(ExpenseColumns.fuelChargeColumn);
        tb.addTextColumn(ExpenseColumns.fuelLeftColumn);
        tb.addTextColumn(ExpenseColumns.addressNameColumn);
        
        
        tb.addTextColumn(ExpenseColumns.tankageColumn);
        tb.addTextColumn(ExpenseColumns.mileageColumn);
        tb.addTextColumn(ExpenseColumns.itemsColumn);
        tb.addTextColumn(ExpenseColumns.itemNamesColumn);
        tb.addTextColumn(ExpenseColumns.upKeepItemsColumn);
        
        
        tb.addTextColumn(ExpenseColumns.pointColumn);
        tb.addTextColumn(ExpenseColumns.rulesColumn);
        
        tb.addTextColumn(ExpenseColumns.dutyColumn);
        
        tb.addTextColumn(ExpenseColumns.startAddressNameColumn);
        tb.addTextColumn(ExpenseColumns.endAddressNameColumn);
        
        tb.addTextColumn(ExpenseColumns.insuranceCompanyIdColumn);
        tb.addTextColumn(ExpenseColumns.insuranceCompanyNameColumn);
        tb.addTextColumn(ExpenseColumns.carInsuranceIdsColumn);
        tb.addTextColumn(ExpenseColumns.carInsuranceNamesColumn);
        
        tb.addTextColumn(ExpenseColumns.remarkColumn);
        tb.addTextColumn(ExpenseColumns.carIdColumn);
        tb.addTextColumn(ExpenseColumns.carTypeIdColumn);
        
        
        
        tb.endTable();
        
        return tb.toString();
    }
    
    public static final String buildDropSql() {
        // ExpenseTableHandler.onUpgrade runs this SQL, so an upgrade removes the table and its
        // rows.
        return SqlUtil.dropTableSql(ExpenseContract.tableName);
    }
}
