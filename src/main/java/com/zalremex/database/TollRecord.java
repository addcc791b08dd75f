package com.zalremex.database;

/**
 * Migration report: one toll record of the old app.
 */
public class TollRecord extends ReportRecord {
}
