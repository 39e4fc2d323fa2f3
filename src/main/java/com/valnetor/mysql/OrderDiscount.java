/*
 * Pairs one order with one discount, plus the acting username and creation time, as mutable fields
 * behind plain getters and setters. No field is checked, and each setter keeps exactly the
 * reference it is given.
 */
package com.valnetor.mysql;

import java.sql.Timestamp;

/**
 * Plain holder for one row of order_discounts, which applies a Discount to an Order.
 */
public class OrderDiscount {
    private int id;
    /**
     * The order and discount are held as whole objects rather than ids, so both read back null
     * until their setters run.
     */
    private Order order;
    private Discount discount;
    private String username;
    private Timestamp createdAt;

    public OrderDiscount() {
        // Default constructor
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    /**
     * The Timestamp is kept by reference, so later changes to the passed object show through here.
     */
    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }
}
