package com.zalremex.database;

/**
 * Three counters, 0 until set. CarFeeDao.getCarSummary puts the row count in first, the fen sum
 * in second and the money sum in third.
 */
public class CountTriple {
    private int first;
    private int second;
    private int third;

    public int getFirst() { return first; }
    public void setFirst(int first) { this.first = first; }
    public int getSecond() { return second; }
    public void setSecond(int second) { this.second = second; }
    public int getThird() { return third; }
    public void setThird(int third) { this.third = third; }
}
