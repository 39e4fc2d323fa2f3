/*
 * Holds one payment post: an amount drawn from a payment (paymentId) and linked to an order
 * through order_customers_Id and order_Id, together with its dates and audit fields.
 * PaymentPostDao.insertPaymentPost reads every field except id through the getters and writes them
 * as one payment_posts row. The class itself does no validation and no copying of its Date and
 * BigDecimal values.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.util.Date;

public class PaymentPost {
    private int id;
    /**
     * The id of the payments row this post draws from; PaymentDao sums post amounts per payment_id
     * to work out how much of a payment is already used.
     */
    private int paymentId;
    /**
     * The dates are java.util.Date here and are turned into java.sql.Date values on insert, so
     * none of them may be null when insertPaymentPost runs.
     */
    private Date postDate;
    private Date expectedPostDate;
    private Date effectiveDate;
    /**
     * The amount applied by this post. PaymentDao totals these per payment, and PaymentPostDao
     * totals them per order.
     */
    private BigDecimal paymentAmount;
    private Date createdAt;
    private Date lastUpdatedAt;
    private String username;
    private int lastModifiedBy;
    private String createdBy;

    /**
     * Written to payment_posts.order_customers_Id; getTotalPaymentAmount joins this column to
     * order_customers.id to find the posts for an order.
     */
    private int order_customers_Id;

    /**
     * Not set by either constructor, so it stays 0 unless setOrder_Id is called before
     * insertPaymentPost writes it to order_id.
     */
    private int order_Id;

    // Default constructor
    public PaymentPost() {
    }

    /**
     * Sets every field except order_Id.
     */
    public PaymentPost(int id, int paymentId, Date postDate, Date expectedPostDate, Date effectiveDate, BigDecimal paymentAmount,
                       Date createdAt, Date lastUpdatedAt, String username, int lastModifiedBy, String createdBy,int order_customers_Id) {
        this.id = id;
        this.paymentId = paymentId;
        this.postDate = postDate;
        this.expectedPostDate = expectedPostDate;
        this.effectiveDate = effectiveDate;
        this.paymentAmount = paymentAmount;
        this.createdAt = createdAt;
        this.lastUpdatedAt = lastUpdatedAt;
        this.username = username;
        this.lastModifiedBy = lastModifiedBy;
        this.createdBy = createdBy;
        this.order_customers_Id = order_customers_Id;
    }

    public int getOrder_customers_Id() {
        return order_customers_Id;
    }

    public void setOrder_customers_Id(int order_customers_Id) {
        this.order_customers_Id = order_customers_Id;
    }
    // Getters and Setters

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public Date getPostDate() {
        return postDate;
    }

    public void setPostDate(Date postDate) {
        this.postDate = postDate;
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

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(int lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public int getOrder_Id() {
        return order_Id;
    }

    public void setOrder_Id(int order_Id) {
        this.order_Id = order_Id;
    }
}
