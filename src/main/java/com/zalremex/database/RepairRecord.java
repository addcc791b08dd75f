package com.zalremex.database;

/**
 * Migration report: one repair record of the old app.
 */
public class RepairRecord extends ReportRecord {
}
