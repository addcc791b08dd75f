/*
 * Queries and maintains fee rows for cars through the ORMLite Dao inherited from BaseDao, mostly
 * by building a QueryBuilder filtered by car_id, fee_type and the current uid read from UserPrefs.
 * The result is read back as whole entities or as raw string columns. A fee type of 0 (or not
 * positive, depending on the method) drops the fee_type filter. Aggregates come back as strings
 * from queryRawFirst and are turned into BigDecimal, int or float here, often scaled to two
 * decimals with half-up rounding. getTotalSummary and getExpenses fan out into getFeeTotals,
 * getFeeSumByType and countFees, so their results follow those methods' filters.
 */
package com.zalremex.database.cache;

import android.content.Context;

import com.zalremex.basedata.carfeeNew.CarFeeStatistics;
import com.zalremex.basedata.expenses.ExpenseCounts;
import com.zalremex.storage.UserPrefs;
import com.zalremex.util2.DateUtils2;
import com.zalremex.util2.StringUtils;
import com.zalremex.database.TotalFee;
import com.zalremex.database.table_model.FeeEntity;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 费用维护
 */
public class FeeDao extends BaseDao<FeeEntity> {

    /**
     * Routes deletes, including those made through BaseDao.remove, to deleteEntity, so an
     * SQLException is printed and swallowed instead of thrown.
     */
    @Override
    public void delete(FeeEntity fee) throws Throwable {
        deleteEntity(fee);
    }

    /**
     * Fetches the fee Dao from the DatabaseHelper for this context and hands it to BaseDao, which
     * keeps it in the shared dao field.
     */
    public FeeDao(Context context) throws Throwable {
        super(DatabaseHelper.getHelper(context).getFeeDao());
    }

    /**
     * Returns rows whose sync_flag equals 1, for all users and cars.
     */
    public List<FeeEntity> listSynced() throws Throwable {
        return dao.queryForEq("sync_flag", 1);
    }

    public List<FeeEntity> listByCar(int carid) throws Throwable {
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        // Not limited to the current user.
        queryBuilder.where().eq("car_id", carid);
        PreparedQuery<FeeEntity> preparedQuery = queryBuilder.prepare();
        return dao.query(preparedQuery);
    }

    public List<FeeEntity> listByUser() throws Throwable {
        UserPrefs prefs = UserPrefs.getInstance();
        String uid = prefs.getUid();
        // Includes rows of every car.
        return dao.queryForEq("uid", uid);
    }

    /**
     * Only SQLException is caught here; other runtime failures still reach the caller.
     */
    public void deleteEntity(FeeEntity fee) {
        try {
            dao.delete(fee);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 未同步记录中最大的 violation_id
     *
     * @param feeType 0为全部
     */
    public int latestViolationId(int feeType) throws Throwable {
        // Looks only at the current user's unsynced rows (sync_flag 0); sorting by violation_id
        // descending makes the first row the one with the largest id.
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType == 0) {
            queryBuilder.where().eq("sync_flag", 0).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("fee_type", feeType).and().eq("sync_flag", 0).and().eq("uid", uid);
        }
        queryBuilder.orderByRaw("violation_id" + " desc");
        FeeEntity fee = queryBuilder.queryForFirst();
        return fee.getViolationId();
    }

    /**
     * COUNT without GROUP BY yields exactly one row, so values[0] is present and reads 0 when
     * nothing matches.
     */
    public int countFees(int carId, int feeType) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();

        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType != 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", feeType);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);
        }
        queryBuilder.selectRaw("COUNT(id)");
        String[] values = queryBuilder.queryRawFirst();
        return Integer.parseInt(values[0]);
    }

    /**
     * Builds totals in two passes: a grouped SUM and COUNT for money and record count, then the
     * earliest fee date, which spreads the money over the months and days up to today.
     */
    public TotalFee getFeeTotals(int carId, int feeType) throws Throwable {
        TotalFee totalFee = new TotalFee();
        String uid = UserPrefs.getInstance().getUid();

        QueryBuilder<FeeEntity, Integer> queryBuilder = this.dao.queryBuilder();
        if (feeType == 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("fee_type", feeType).and().eq("uid", uid);

        }
        // groupBy gives no row when nothing matches, which leaves the totals unset.
        queryBuilder.selectRaw("SUM(fee_sum) money,COUNT(id) num").groupBy("car_id");

        String[] strings = queryBuilder.queryRawFirst();
        if (strings != null) {
            // Example: a SUM of 1234.5 becomes "1234.50"; the total is kept as a string, and the
            // per-month and per-day division below parses it again.
            totalFee.setTotalMoney(new BigDecimal(strings[0]).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            totalFee.setTimes(Integer.parseInt(strings[1]));
        }

        // This earliest-fee lookup orders by fee_date_time, then violation_id, and filters by car
        // and type only, without uid.
        QueryBuilder<FeeEntity, Integer> build2 = this.dao.queryBuilder();
        if (feeType == 0) {
            build2.where().eq("car_id", carId);
        } else {
            build2.where().eq("car_id", carId).and().eq("fee_type", feeType);

        }
        build2.orderByRaw("fee_date_time asc" + "," + "violation_id asc");
        build2.selectRaw("fee_date");
        // betweenDays holds the first fee_date string, not a count; it and nowDate go to
        // DateUtils2 as yyyy-MM-dd strings.
        String betweenDays = build2.queryRawFirst()[0];
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String nowDate = sdf2.format(date);
        int betweenMonths = DateUtils2.monthsBetween(betweenDays, nowDate);
        int ds = DateUtils2.daysBetween(betweenDays, nowDate);

        // Averages stay unset when the month count is 0. Example: 600.00 over 3 months and 90 days
        // gives 200.00 per month and 6.67 per day, both rounded half up to two decimals.
        if (betweenMonths > 0) {
            totalFee.setTotalMoneyPerMonth(new BigDecimal(totalFee.getTotalMoney()).divide(new BigDecimal(betweenMonths), 2, BigDecimal.ROUND_HALF_UP).toString());
            totalFee.setTotalMoneyPerDay(new BigDecimal(totalFee.getTotalMoney()).divide(new BigDecimal(ds), 2, BigDecimal.ROUND_HALF_UP).toString());
        }
        return totalFee;
    }

    /**
     * Selects only the id column of rows with this violation_id, which is parsed from the string
     * argument; with one selected column the loop assigns that single value.
     */
    public int findIdByViolationId(String violationId) throws Throwable {
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("violation_id", Integer.parseInt(violationId));
        queryBuilder.selectRaw("id");
        String[] args = queryBuilder.queryRawFirst();
        int result = 0;
        for (String arg : args) {
            result = Integer.parseInt(arg);
        }
        return result;
    }

    /**
     * Reuses one builder for two reads, changing only the ordering between them; the day span is
     * returned in the feeSum field of a new, unsaved FeeEntity.
     */
    public FeeEntity getFeeSpan(int carId, int feeType) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = this.dao.queryBuilder();
        if (feeType > 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("fee_type", feeType).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);
        }
        FeeEntity feeEntity = new FeeEntity();
        queryBuilder.orderByRaw("fee_date_time asc");
        queryBuilder.selectRaw("fee_date");
        String[] fDates = queryBuilder.queryRawFirst();

        queryBuilder.orderByRaw("fee_date_time desc");
        queryBuilder.selectRaw("fee_date");
        String[] lDates = queryBuilder.queryRawFirst();

        int span = DateUtils2.daysBetween(fDates[0], lDates[1]);
        feeEntity.setFeeSum(new BigDecimal(span));
        return feeEntity;
    }

    /**
     * Returns the fee_date of the earliest matching fee by fee_date_time, or null when
     * queryRawFirst finds no row.
     */
    public String getFirstFeeDate(int carId, int feeType) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType > 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("fee_type", feeType).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);
        }

        queryBuilder.orderByRaw("fee_date_time asc");
        queryBuilder.selectRaw("fee_date");
        String[] fee_date = queryBuilder.queryRawFirst();
        if (fee_date != null) {
            return fee_date[0];
        }
        return null;
    }


    public List<FeeEntity> listByCarAndType(int carId, int feeType) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();

        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType > 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("fee_type", feeType).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);

        }
        // Oldest first; violation_id breaks ties between fees with the same fee_date_time.
        queryBuilder.orderByRaw("fee_date_time asc" + "," + "violation_id asc");
        PreparedQuery<FeeEntity> preparedQuery = queryBuilder.prepare();
        return dao.query(preparedQuery);
    }


    /**
     * @param feeType 0为全部
     * @param start   月份(fee_month)
     * @return 该月份的费用总额
     */
    public FeeEntity getMonthlySum(int feeType, int carId, String start) throws Throwable {
        // Groups the car's fees by fee_month and sums each group, then scans the groups in Java
        // for the one whose fee_month string equals start. The result is a new FeeEntity carrying
        // only that sum, rounded to two decimals, or 0 when no month matches.
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType > 0) {
            queryBuilder.where()
                    .eq("car_id", carId).and().eq("fee_type", feeType).and().eq("uid", uid);
        } else {
            queryBuilder.where()
                    .eq("car_id", carId).and().eq("uid", uid);
        }
        String date = "fee_date_time" + " desc";
        queryBuilder.orderByRaw(date);
        queryBuilder.selectRaw("fee_month,SUM(fee_sum)").groupBy("fee_month");
        GenericRawResults<String[]> rawResults = queryBuilder.queryRaw();
        FeeEntity feeEntity = new FeeEntity();
        feeEntity.setFeeSum(new BigDecimal(0));
        if (rawResults != null) {
            List<String[]> strings = rawResults.getResults();
            for (int i = 0; i < strings.size(); i++) {
                String[] strings1 = strings.get(i);
                String date1 = strings1[0];
                if (date1.equals(start)) {
                    feeEntity.setFeeSum(new BigDecimal(strings1[1]).setScale(2, BigDecimal.ROUND_HALF_UP));
                    return feeEntity;
                }
            }
            return feeEntity;
        } else {
            return feeEntity;
        }

    }


    /**
     * 统计各类费用的条数
     */
    public ExpenseCounts getExpenses(String strings) throws Throwable {
        // strings carries the car id as text; an empty value yields null rather than zero counts.
        if (StringUtils.isEmpty(strings)) {
            return null;
        } else {

            int carId = Integer.parseInt(strings);
            ExpenseCounts expense = new ExpenseCounts();
            // Issues one COUNT query per fee type, 1 through 10, each also filtered by the current
            // uid.
            expense.count1 = countFees(carId, 1);
            expense.count2 = countFees(carId, 2);
            expense.count3 = countFees(carId, 3);
            expense.count4 = countFees(carId, 4);
            expense.count5 = countFees(carId, 5);
            expense.count6 = countFees(carId, 6);
            expense.count7 = countFees(carId, 7);
            expense.count8 = countFees(carId, 8);
            expense.count9 = countFees(carId, 9);
            expense.count10 = countFees(carId, 10);
            return expense;
        }
    }


    /**
     * @param feeType 0为所有.
     * @return 费别的月均
     */
    public float getAverageMonthly(int carId, int feeType) throws Throwable {
        // Divides the summed fees by the number of calendar months from the first fee month to
        // now, counting both ends. With feeType 0, the sum leaves out fee_type 10 rows.
        float monthlyAvg = 0;
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType != 0) {
            queryBuilder.where()
                    .eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", feeType);
        } else {
            queryBuilder.where()
                    .eq("car_id", carId).and().eq("uid", uid).and().ne("fee_type", 10);
        }
        queryBuilder.selectRaw("SUM(fee_sum)");
        String[] sumItems = queryBuilder.queryRawFirst();
        // The first month comes from MIN(fee_month) filtered by car and type only, not by uid, and
        // is parsed as yyyy-MM.
        QueryBuilder<FeeEntity, Integer> queryBuilder2 = dao.queryBuilder();
        if (feeType != 0) {
            queryBuilder2.selectRaw("MIN(fee_month)").where().eq("car_id", carId).and().eq("fee_type", feeType);
        } else {
            queryBuilder2.selectRaw("MIN(fee_month)").where().eq("car_id", carId);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        String[] firstItems = queryBuilder2.queryRawFirst();
        if (sumItems != null && firstItems != null) {
            try {
                Date firstDate = dateFormat.parse(firstItems[0]);
                Date nowDate = new Date();
                // Example: a first month of March in one year and now February of the next gives
                // 12 * 1 + 1 - 2 + 1 = 12 months. getMonth being zero-based does not matter,
                // because only the difference is used.
                int diffMonth = 12 * (nowDate.getYear() - firstDate.getYear()) + nowDate.getMonth() - firstDate.getMonth() + 1;
                float sum = Float.parseFloat(sumItems[0]);
                monthlyAvg = sum / (float) diffMonth;
            } catch (Exception e) {
                return monthlyAvg;
            }
        }
        return monthlyAvg;
    }


    /**
     * Sums the youliang column over the current user's fee_type 1 rows for this car and returns
     * the raw string without the empty check that getFeeSum applies.
     */
    public String getYouliangSum(String carId) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", 1);
        queryBuilder.selectRaw("SUM(youliang)");
        String[] youliang = queryBuilder.queryRawFirst();
        return youliang[0];
    }


    public String getFeeSum(String carId, int feeType) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType > 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", feeType);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);
        }

        queryBuilder.selectRaw("SUM(fee_sum)");
        String[] sum = queryBuilder.queryRawFirst();
        // Returns "0" in place of an empty SUM, so callers get a number string even when nothing
        // matches.
        return StringUtils.isEmpty(sum[0]) ? "0" : sum[0];
    }

    /**
     * @param type 费用类型,0为全部
     * @return mileage 之和
     */
    public float getLastMileage(String carId, int type) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (type > 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("fee_type", type).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);
        }

        // SUM without GROUP BY folds every matching row into one, so this ordering has no effect
        // and sum[1] is the total of the mileage column across those rows.
        queryBuilder.orderByRaw("fee_date_time desc");
        queryBuilder.selectRaw("fee_month,SUM(mileage)");
        String[] sum = queryBuilder.queryRawFirst();
        return Float.parseFloat(sum[1]);
    }


    /**
     * Builds a three-slot list: slot 0 is the latest mileage as a string, slot 1 the earlier
     * mileages oldest first, slot 2 the violation ids. feeType 0 reads every fee_type 1 row of the
     * car. Other values keep only fees after a cutoff 180 days back (feeType 1) or 360 days back.
     */
    public List<Object> getMileageHistory(int carId, int feeType) throws Throwable {
        List<Object> result = new ArrayList<>();

        List<String> mileage = new ArrayList<>();
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (feeType == 0) {

            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", 1);
            String timeSortParam = "fee_date_time desc";
            queryBuilder.orderByRaw(timeSortParam);
            queryBuilder.selectRaw("mileage,violation_id");
            List<String> vids = new ArrayList<>();
            List<String[]> histories = queryBuilder.queryRaw().getResults();
            for (int i = 0; i < histories.size(); i++) {
                mileage.add(histories.get(i)[0]);
                vids.add(histories.get(i)[1]);
            }
            List<String> history = new ArrayList<>();
            List<String> idHistory = new ArrayList<>();
            if (mileage.size() > 0) {
                // Rows are newest first. Index 0 is the latest mileage, and the loop walks from
                // the oldest up to the second newest, so history ends up oldest first without the latest.
                // Each id is that of the next newer fill, which keys the rate of the segment
                // starting at that mileage.
                result.add(mileage.get(0));
                for (int i = mileage.size() - 1; i >= 1; i--) {
                    history.add(mileage.get(i));
                    idHistory.add(vids.get(i - 1));
                }
                if (feeType == 0 && history.size() > 12) {
                    // Keeps twelve entries. For 15 entries, subList(2, 14) takes indices 2 to 13,
                    // dropping the two oldest and the last one.
                    history = history.subList(history.size() - 13, history.size() - 1);
                    idHistory = idHistory.subList(idHistory.size() - 13, idHistory.size() - 1);
                }
                result.add(history);
                result.add(idHistory);
            } else {
                // With no rows, slot 0 gets "0.00", and slots 1 and 2 both get the same list
                // object holding "0.00".
                result.add("0.00");
                List<String> placeholder = new ArrayList<>();
                placeholder.add("0.00");
                result.add(placeholder);
                result.add(placeholder);
            }
        } else {
            Date now = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            QueryBuilder<FeeEntity, Integer> queryBuilder1 = dao.queryBuilder();
            String dateParam = "";
            if (feeType == 1) {//半年.
                // The cutoff is 180 days before now, formatted as yyyy-MM-dd and compared with gt
                // against fee_date.
                dateParam = sdf1.format(new Date(now.getTime() - 180L * 24 * 60 * 60 * 1000));
            } else {//一年.
                dateParam = sdf1.format(new Date(now.getTime() - 360L * 24 * 60 * 60 * 1000));
            }
            queryBuilder1.where().eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", 1).and().gt("fee_date", dateParam);
            String param = "fee_date_time asc" + "," + "violation_id asc";
            queryBuilder1.orderByRaw(param);
            List<FeeEntity> feeEntities = dao.query(queryBuilder1.prepare());
            List<String> ids = new ArrayList<>();
            if (feeEntities != null) {
                // An empty result gives "0.00" and one shared empty list for both list slots.
                if (feeEntities.size() == 0) {
                    List<String> placeholder = new ArrayList<>();
                    result.add("0.00");
                    result.add(placeholder);
                    result.add(placeholder);
                } else {
                    // Rows are oldest first here, so the last row gives the latest mileage and the
                    // loop collects all the earlier ones.
                    result.add(feeEntities.get(feeEntities.size() - 1).getMileage() + "");
                    for (int i = 0; i < feeEntities.size() - 1; i++) {
                        FeeEntity feeEntity = feeEntities.get(i);
                        mileage.add(feeEntity.getMileage() + "");
                        ids.add(feeEntity.getViolationId() + "");
                    }
                    // ids also gets the newest row's id, so it holds one entry more than the
                    // mileage list.
                    ids.add(feeEntities.get(feeEntities.size() - 1).getViolationId() + "");
                    result.add(mileage);
                    result.add(ids);
                }
            } else {
                result.add("0.00");
                List<String> placeholder = new ArrayList<>();
                result.add(placeholder.add("0.00"));
                result.add(placeholder.add("0.00"));
            }

        }

        return result;
    }

    /**
     * Same layout as getMileageHistory without the id slot. Slot 0 is the latest fee_date of a
     * fee_type 1 row, and slot 1 holds the earlier dates, oldest first. type 0 covers all such
     * rows; other types limit them to the last 180 days (type 1) or 360 days.
     */
    public List<Object> getDateHistory(int carId, int type) throws Throwable {
        List<Object> result = new ArrayList<>();

        List<String> dates = new ArrayList<>();
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (type == 0) {

            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", 1);
            String timeSortParam = "fee_date_time desc";
            queryBuilder.orderByRaw(timeSortParam);
            queryBuilder.selectRaw("fee_date");
            List<String[]> histories = queryBuilder.queryRaw().getResults();
            for (int i = 0; i < histories.size(); i++) {
                dates.add(histories.get(i)[0]);
            }
            List<String> history = new ArrayList<>();
            if (dates.size() > 0) {
                result.add(dates.get(0));
                // Walks from the oldest row up to the second newest, leaving out the newest, which
                // is already in slot 0.
                for (int i = dates.size() - 1; i >= 1; i--) {
                    history.add(dates.get(i));
                }
                if (type == 0 && history.size() > 12) {
                    // Trims to twelve entries as getMileageHistory does: indices size-13 through
                    // size-2.
                    history = history.subList(history.size() - 13, history.size() - 1);
                }
                result.add(history);
            } else {
                // No rows gives "0000-00-00" for the latest date and a one-entry list holding the
                // same text.
                result.add("0000-00-00");
                List<String> placeholder = new ArrayList<>();
                placeholder.add("0000-00-00");
                result.add(placeholder);
            }
        } else {
            Date now = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            QueryBuilder<FeeEntity, Integer> queryBuilder1 = dao.queryBuilder();
            String dateParam = "";
            if (type == 1) {//半年.
                dateParam = sdf1.format(new Date(now.getTime() - 180L * 24 * 60 * 60 * 1000));
            } else {//一年.
                dateParam = sdf1.format(new Date(now.getTime() - 360L * 24 * 60 * 60 * 1000));
            }
            queryBuilder1.where().eq("car_id", carId).and().eq("uid", uid).and().eq("fee_type", 1).and().gt("fee_date", dateParam);
            String param = "fee_date_time asc" + "," + "violation_id asc";
            queryBuilder1.orderByRaw(param);
            List<FeeEntity> feeEntities = dao.query(queryBuilder1.prepare());
            if (feeEntities == null) {
                result.add("0000-00-00");
                List<String> placeholder = new ArrayList<>();
                placeholder.add("0000-00-00");
                result.add(placeholder);
            } else {

                if (feeEntities.size() == 0) {
                    result.add("0000-00-00");
                    List<String> placeholder = new ArrayList<>();
                    placeholder.add("0000-00-00");
                    result.add(placeholder);
                } else {
                    // Ascending order here, so the newest date is in the last row and the loop
                    // keeps every earlier one.
                    result.add(feeEntities.get(feeEntities.size() - 1).getFeeDate());
                    for (int i = 0; i < feeEntities.size() - 1; i++) {
                        FeeEntity feeEntity = feeEntities.get(i);
                        dates.add(feeEntity.getFeeDate());
                    }
                    result.add(dates);
                }
            }
        }

        return result;
    }

    /**
     * Sums fee_sum for one month_name value of the car and current uid; an id above 0 also
     * restricts fee_type. An empty SUM becomes 0.
     */
    public BigDecimal getMonthFeeSum(String carId, int month, int id) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder2 = dao.queryBuilder();
        if (id > 0) {
            queryBuilder2.where().eq("uid", uid).and().eq("car_id", carId).and().eq("fee_type", id).and().eq("month_name", month);
        } else {
            queryBuilder2.where().eq("uid", uid).and().eq("car_id", carId).and().eq("month_name", month);

        }
        queryBuilder2.selectRaw("SUM(fee_sum)");
        String[] monthsum = queryBuilder2.queryRawFirst();
        return StringUtils.isEmpty(monthsum[0]) ? new BigDecimal(0) : new BigDecimal(monthsum[0]);
    }


    public FeeEntity getLatestFee(int carId) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("uid", uid).and().eq("car_id", carId);
        // Newest by fee_date_time, then by violation_id. list.get(0) needs at least one matching
        // row and throws IndexOutOfBoundsException otherwise.
        queryBuilder.orderByRaw("fee_date_time desc,violation_id desc");
        PreparedQuery<FeeEntity> preparedQuery = queryBuilder.prepare();
        List<FeeEntity> list = dao.query(preparedQuery);
        return list.get(0);
    }

    public FeeEntity getFeeSumByType(int carId, int type) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();

        QueryBuilder<FeeEntity, Integer> queryBuilder = this.dao.queryBuilder();
        if (type > 0) {
            queryBuilder.where().eq("car_id", carId).and().eq("fee_type", type).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("car_id", carId).and().eq("uid", uid);
        }

        // Grouping by car_id means no row at all when nothing matches, so that case is set to 0.00
        // directly; otherwise the sum is rounded half up to two decimals.
        queryBuilder.selectRaw("SUM(fee_sum) money").groupBy("car_id");

        FeeEntity feeEntity = new FeeEntity();
        String[] strings = queryBuilder.queryRawFirst();
        if (strings == null) {
            feeEntity.setFeeSum(new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            feeEntity.setFeeSum(new BigDecimal(strings[0]).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        return feeEntity;
    }


    public List<FeeEntity> listByCarAndTypeDesc(String carIdStr, int type) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        if (type > 0) {
            queryBuilder.where().eq("car_id", carIdStr).and().eq("fee_type", type).and().eq("uid", uid);
        } else {
            queryBuilder.where().eq("car_id", carIdStr).and().eq("uid", uid);
        }

        // Newest first, with ties going to the higher violation_id; carIdStr is passed to eq as a
        // string.
        queryBuilder.orderByRaw("fee_date_time desc" + "," + "violation_id desc");
        PreparedQuery<FeeEntity> preparedQuery = queryBuilder.prepare();
        return dao.query(preparedQuery);
    }

    public CarFeeStatistics getTotalSummary(String carId, int type) throws Throwable {
        // Takes the total, the per-day and per-month averages and the record count from
        // getFeeTotals, then runs getFeeSumByType for types 1 to 10 and stores each as a float.
        // carId must parse as an int, or NumberFormatException ends the summary.
        TotalFee totalFee = getFeeTotals(Integer.parseInt(carId), type);
        CarFeeStatistics summary = new CarFeeStatistics();
        summary.totalFees = totalFee.getTotalMoney();
        summary.daysFees = totalFee.getTotalMoneyPerDay();
        summary.monthFees = totalFee.getTotalMoneyPerMonth();
        summary.record = totalFee.getTimes() + "";
        summary.wCost = getFeeSumByType(Integer.parseInt(carId), 1).getFeeSum().floatValue();
        summary.mCost = getFeeSumByType(Integer.parseInt(carId), 2).getFeeSum().floatValue();
        summary.iCost = getFeeSumByType(Integer.parseInt(carId), 3).getFeeSum().floatValue();
        summary.uCost = getFeeSumByType(Integer.parseInt(carId), 4).getFeeSum().floatValue();
        summary.oCost = getFeeSumByType(Integer.parseInt(carId), 5).getFeeSum().floatValue();
        summary.vCost = getFeeSumByType(Integer.parseInt(carId), 6).getFeeSum().floatValue();
        summary.pCost = getFeeSumByType(Integer.parseInt(carId), 7).getFeeSum().floatValue();
        summary.paCost = getFeeSumByType(Integer.parseInt(carId), 8).getFeeSum().floatValue();
        summary.peCost = getFeeSumByType(Integer.parseInt(carId), 9).getFeeSum().floatValue();
        summary.dCost = getFeeSumByType(Integer.parseInt(carId), 10).getFeeSum().floatValue();
        return summary;
    }

    /**
     * Picks the fee of this type at or before date with the highest mileage. With
     * getMinMileageAfter, it brackets a date between two neighbouring readings. queryForFirst
     * gives null when none match.
     */
    public FeeEntity getMaxMileageBefore(int carId, Date date, int feeType) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> builder1 = dao.queryBuilder();
        builder1.where().eq("car_id", carId).and().eq("fee_type", feeType).and().le("fee_date_time", date).and().eq("uid", uid);
        builder1.orderByRaw("mileage desc");
        return builder1.queryForFirst();
    }

    /**
     * Lowest mileage strictly after date for this car, type and uid, or null when there is none.
     */
    public FeeEntity getMinMileageAfter(int carId, Date date, int feeType) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> builder2 = dao.queryBuilder();
        builder2.where().eq("car_id", carId).and().eq("fee_type", feeType).and().gt("fee_date_time", date).and().eq("uid", uid);
        builder2.orderByRaw("mileage asc");
        return builder2.queryForFirst();
    }

    /**
     * Matches date and mileage exactly; the ordering only decides which of several identical rows
     * comes first.
     */
    public FeeEntity findExactFee(int carId, Date date, int feeType, BigDecimal bigDecimal) throws Throwable {
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> builder2 = dao.queryBuilder();
        builder2.where().eq("car_id", carId).and().eq("fee_type", feeType).and().eq("fee_date_time", date).and().eq("mileage", bigDecimal).and().eq("uid", uid);
        builder2.orderByRaw("mileage asc");
        return builder2.queryForFirst();
    }

    /**
     * Looks up by the id column through a query instead of queryForId, so it takes a long id
     * unchanged; returns null when no row has it.
     */
    public FeeEntity findFeeById(long id) throws Throwable {
        QueryBuilder<FeeEntity, Integer> queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("id", id);
        List<FeeEntity> entities = dao.query(queryBuilder.prepare());
        if (entities != null && entities.size() > 0) {
            return entities.get(0);
        }
        return null;
    }

    /**
     * 把未归属于任意车辆的费用归属于carId的车辆
     */
    public void reassignCar(String carId) throws Throwable {
        // Selects rows with car_id 0 of the current uid only, and saves each moved row with its
        // own update call.
        String uid = UserPrefs.getInstance().getUid();
        QueryBuilder<FeeEntity, Integer> queryBuilder2 = dao.queryBuilder();
        queryBuilder2.where().eq("car_id", 0).and().eq("uid", uid);
        List<FeeEntity> feeEntities = dao.query(queryBuilder2.prepare());
        for (FeeEntity entity:
             feeEntities) {
            entity.setCarId(Integer.parseInt(carId));
            dao.update(entity);
        }
    }
}
