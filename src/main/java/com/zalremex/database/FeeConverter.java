/*
 * toEntity copies every field with a matching name through a Gson round trip, derives the date
 * fields from the addDate text, and marks the entity for sync. It stores nothing. parseId instead
 * builds a CarDataManager on the application instance and returns its countFees result for the
 * record id.
 */
package com.zalremex.database;

import com.google.gson.Gson;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.database.exception.DatabaseException;
import com.zalremex.database.table_model.FeeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fee form to FeeEntity, the conversion half of CarDataManager.saveFee without storing.
 */
public class FeeConverter {

    /**
     * Local row id of the fee with this record (violation) id, 0 when none.
     */
    public static long parseId(String recordId) {
        try {
            return new CarDataManager(MyApplication.getInstance()).countFees(recordId);
        } catch (Throwable e) {
            // Any failure, checked or unchecked, is rethrown as a RuntimeException, so parseId
            // needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    public static FeeEntity toEntity(Fee fee) throws DatabaseException {
        Gson gson = new Gson();
        FeeEntity entity = gson.fromJson(gson.toJson(fee), FeeEntity.class);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String feeDate = fee.getAddDate();
        Date feeDateTime = new Date();
        try {
            if (feeDate != null && feeDate.length() > 0) {
                // The 年 test picks the pattern. On a ParseException the stack trace is printed and
                // feeDateTime keeps the current time set above, so a bad date never stops the
                // conversion.
                feeDateTime = (feeDate.contains("年") ? new SimpleDateFormat("yyyy年MM月dd日") : sdf).parse(feeDate);
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        entity.setFeeDateTime(feeDateTime);
        // All four date fields come from the one feeDateTime, so they always agree: the date is
        // yyyy-MM-dd, the month yyyy-MM and monthName the year alone.
        entity.setFeeDate(sdf.format(feeDateTime));
        entity.setFeeMonth(new SimpleDateFormat("yyyy-MM").format(feeDateTime));
        entity.setMonthName(new SimpleDateFormat("yyyy").format(feeDateTime));
        // Only a fee without a positive id gets a fresh add time. An existing fee keeps its id and
        // the addDate that Gson copied.
        if (fee.getId() > 0) {
            entity.setId(fee.getId());
        } else {
            entity.setAddDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            entity.setAddDateTime(new Date());
        }
        entity.setSyncFlag(1);
        return entity;
    }
}
