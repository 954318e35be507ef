package com.ralrelix.internal.communication;

/**
 * A communication (notification) the server sent for a place: what it shows, and at most how
 * often it may be shown (hours between two deliveries; none when unset).
 */
public class InternalCommunication {
    private String identifier;
    private String title;
    private String description;
    private Integer frequencyLimitInHours;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFrequencyLimitInHours() {
        return frequencyLimitInHours;
    }

    public void setFrequencyLimitInHours(Integer frequencyLimitInHours) {
        this.frequencyLimitInHours = frequencyLimitInHours;
    }
}
