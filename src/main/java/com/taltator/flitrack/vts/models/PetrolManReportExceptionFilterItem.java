package com.taltator.flitrack.vts.models;

/**
 * One exception filter of the patrolman report: the value sent to the server and the name shown.
 */
public class PetrolManReportExceptionFilterItem {

    private String value;
    private String name;

    /**
     * value is what the server receives and name is what the user sees; match choices on value.
     */
    public PetrolManReportExceptionFilterItem(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
