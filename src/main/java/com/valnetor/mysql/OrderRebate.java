/*
 * Pairs one order with one rebate, plus the acting username and creation time; fields are filled
 * one by one through setters, and nothing is validated.
 */
package com.valnetor.mysql;

import java.sql.Timestamp;

/**
 * Plain holder for one row of order_rebates, which applies a Rebate to an Order.
 */
public class OrderRebate {
    private int id;
    /**
     * The Order and Rebate objects themselves are held rather than their ids, so getOrder and
     * getRebate return null until set.
     */
    private Order order;
    private Rebate rebate;
    private String username;
    private Timestamp createdAt;

    public OrderRebate() {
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

    public Rebate getRebate() {
        return rebate;
    }

    public void setRebate(Rebate rebate) {
        this.rebate = rebate;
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
     * The Timestamp reference is stored as passed; calling setTime on it afterwards changes this
     * row's value too.
     */
    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }
}
