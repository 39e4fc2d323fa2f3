/*
 * Describes one rebate with a percentage, an amount, a validity window and an active flag, plus
 * audit times and the owning username. Each field is set on its own through a setter.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Plain holder for one row of the rebates table, as read and written by RebateDao. No field is
 * checked or copied; setters store what they are given.
 */
public class Rebate {
    /**
     * The key is named rebateId, not id as in the other holders here, so its bean property is
     * rebateId.
     */
    private int rebateId;
    private String uuid;
    private String name;
    /**
     * percentage and amount can both be set at once; nothing here makes one exclude the other or
     * picks which one applies.
     */
    private BigDecimal percentage;
    private BigDecimal amount;
    /**
     * The window dates are java.util.Date while the audit times are Timestamp. Nothing here checks
     * that startDate comes before endDate or ties the window to active.
     */
    private Date startDate;
    private Date endDate;
    private boolean active;
    private Timestamp createdAt;
    private Timestamp updatedAt;
    private String username;
    private String description;

    public Rebate() {
        // Default constructor
    }

    public int getRebateId() {
        return rebateId;
    }

    public void setRebateId(int rebateId) {
        this.rebateId = rebateId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Returns the stored Date itself, so a caller that calls setTime on the result changes this
     * rebate's start.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
