/*
 * Holds one payment record, with amounts as BigDecimal, dates as java.util.Date, and wrapper types
 * for ids and flags so that any of them can be null. The fourteen-argument constructor fills every
 * field except payment_uuid, which is written only through its setter. The constructor's last
 * argument, post_amount, is stored in postTotal. Getters return the stored references as they are,
 * and every field can be changed afterward through its setter.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.util.Date;

public class Payment {
	
	/**
	 * A wrapper type, so an unset id stays null; unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer paymentId;
    private Integer customerId;
    private Date paymentDate;
    private Date expectedPostDate;
    private Date effectiveDate;
    private BigDecimal paymentAmount;
    /**
     * Filled from the constructor's final post_amount argument and not derived from paymentAmount.
     */
    private BigDecimal postTotal;
    private String paymentMethod;
    /**
     * Three states, true, false and null, apply to both flags.
     */
    private Boolean hasCleared;
    private Boolean hasReversed;
    private Date createdAt;
    private Date lastUpdatedAt;
    /**
     * createdBy is a String while lastModifiedBy is an Integer, so the two audit fields cannot be
     * assigned to each other.
     */
    private String createdBy;
    /**
     * The constructor never sets this field, so it stays null until setPayment_uuid is called.
     */
    private String payment_uuid;
    private Integer lastModifiedBy;

    // Constructor
    public Payment(Integer paymentId, Integer customerId, Date paymentDate, Date expectedPostDate, Date effectiveDate,
    		       BigDecimal paymentAmount, String paymentMethod, Boolean hasCleared, Boolean hasReversed,
    		       Date createdAt, Date lastUpdatedAt, String createdBy, Integer lastModifiedBy, BigDecimal post_amount) {
    	
        // The arguments come in a different order from the fields: paymentMethod follows
        // paymentAmount, and post_amount comes last after lastModifiedBy.
        this.paymentId = paymentId;
        this.customerId = customerId;
        this.paymentDate = paymentDate;
        this.expectedPostDate = expectedPostDate;
        this.effectiveDate = effectiveDate;
        this.paymentAmount = paymentAmount;
        this.paymentMethod = paymentMethod;
        this.hasCleared = hasCleared;
        this.hasReversed = hasReversed;
        this.createdAt = createdAt;
        this.lastUpdatedAt = lastUpdatedAt;
        this.createdBy = createdBy;
        this.lastModifiedBy = lastModifiedBy;
        this.postTotal = post_amount;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Date getExpectedPostDate() {
        return expectedPostDate;
    }

    public void setExpectedPostDate(Date expectedPostDate) {
        this.expectedPostDate = expectedPostDate;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * Compare amounts with compareTo rather than equals, since equals also checks scale: 10.0 and
     * 10.00 differ under equals but compare as 0.
     */
    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Returns the wrapper as stored, so a test such as if (getHasCleared()) throws when the value
     * is null.
     */
    public Boolean getHasCleared() {
        return hasCleared;
    }

    public void setHasCleared(Boolean hasCleared) {
        this.hasCleared = hasCleared;
    }

    /**
     * May be null, exactly like hasCleared.
     */
    public Boolean getHasReversed() {
        return hasReversed;
    }

    public void setHasReversed(Boolean hasReversed) {
        this.hasReversed = hasReversed;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(Date lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }
    
    public Integer getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(Integer lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

	/**
	 * Holds whatever amount the constructor's post_amount argument or this setter last supplied.
	 */
	public BigDecimal getPostTotal() {
		return postTotal;
	}

	public void setPostTotal(BigDecimal postTotal) {
		this.postTotal = postTotal;
	}

	/**
	 * Returns null for any Payment built through the constructor whose uuid was never set
	 * afterward.
	 */
	public String getPayment_uuid() {
		return payment_uuid;
	}

	public void setPayment_uuid(String payment_uuid) {
		this.payment_uuid = payment_uuid;
	}
    
}
