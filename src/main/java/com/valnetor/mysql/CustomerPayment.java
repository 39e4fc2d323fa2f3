package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * Plain holder for a customer_payments row, as read and written by CustomerPaymentDao. A fetched
 * payment leaves transactionId unset, and an inserted one does not write paymentId or ts.
 */
public class CustomerPayment {
    private int paymentId;
    /**
     * insertCustomerPayment calls toString() on it, so it must be non-null before an insert.
     */
    private UUID paymentUuid;
    private int customerId;
    private Date paymentDate;
    private BigDecimal amount;
    private String paymentMethod;
    private String transactionId;
    private Timestamp ts;

    public CustomerPayment() {
        // Default constructor
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public UUID getPaymentUuid() {
        return paymentUuid;
    }

    public void setPaymentUuid(UUID paymentUuid) {
        this.paymentUuid = paymentUuid;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Timestamp getTs() {
        return ts;
    }

    public void setTs(Timestamp ts) {
        this.ts = ts;
    }

}
