package com.uffizio.report.overview.model;

/**
 * Part of the working replacement for the outside report-table library: a row that the table
 * shows gives its cell values in column order; the app's models implement it.
 */
public interface ReportRow {

    Object[] getCells();
}
