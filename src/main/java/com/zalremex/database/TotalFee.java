/*
 * Holds a car's fee totals as plain values: the sum and the two averages are kept as text and the
 * count as an int, and nothing here computes or checks them, so whoever fills it decides their
 * format.
 */
package com.zalremex.database;

/**
 * 费用合计: sum and count of a car's fees, with the monthly and daily averages.
 */
public class TotalFee {
    private String totalMoney;
    private int times;
    private String totalMoneyPerMonth;
    private String totalMoneyPerDay;

    public String getTotalMoney() { return totalMoney; }
    public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
    public int getTimes() { return times; }
    public void setTimes(int times) { this.times = times; }
    public String getTotalMoneyPerMonth() { return totalMoneyPerMonth; }
    public void setTotalMoneyPerMonth(String totalMoneyPerMonth) { this.totalMoneyPerMonth = totalMoneyPerMonth; }
    public String getTotalMoneyPerDay() { return totalMoneyPerDay; }
    public void setTotalMoneyPerDay(String totalMoneyPerDay) { this.totalMoneyPerDay = totalMoneyPerDay; }
}
