package com.taltator.flitrack.vts.extra;

/**
 * Keys of the extras that screens hand on, and the filter value that means "no filter".
 */
public final class IntentExtraKeys {

    /**
     * This is a string, so compare it with equals. Senders and readers must both use these
     * constants.
     */
    public static final String NO_FILTER = "0";
    public static final String SUMMARY_ITEM = "summaryItem";
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";

    private IntentExtraKeys() {
    }
}
