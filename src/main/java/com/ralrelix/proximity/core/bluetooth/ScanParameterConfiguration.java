package com.ralrelix.proximity.core.bluetooth;

/**
 * How scan filters match on the device models whose name (Build.MODEL) matches the pattern.
 */
public class ScanParameterConfiguration {
    private String modelPattern;
    private FilterMatchType matchType;

    public enum FilterMatchType {
        FULL_LENGTH,
        ANY_LENGTH
    }

    public String getModelPattern() {
        return modelPattern;
    }

    public void setModelPattern(String modelPattern) {
        this.modelPattern = modelPattern;
    }

    public FilterMatchType getMatchType() {
        return matchType;
    }

    public void setMatchType(FilterMatchType matchType) {
        this.matchType = matchType;
    }
}
