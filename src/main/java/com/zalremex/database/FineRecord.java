package com.zalremex.database;

/**
 * Migration report: one fine record of the old app.
 */
public class FineRecord extends ReportRecord {
}
