package com.valnetor.mysql;

/**
 * Plain holder for one row of order_customers, which links a customer (an Entity) to an order.
 * OrderCustomerDao fills either the customer or the order, depending on the lookup.
 */
public class OrderCustomer {
    private int id;
    private int orderId;
    private int customerId;
    private String username;
    private String customer_approval_status;
    private Entity customer;
    private Order order;

    public OrderCustomer() {
        // Default constructor
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCustomer_approval_status() {
        return customer_approval_status;
    }

    public void setCustomer_approval_status(String customer_approval_status) {
        this.customer_approval_status = customer_approval_status;
    }

    public Entity getCustomer() {
        return customer;
    }

    public void setCustomer(Entity customer) {
        this.customer = customer;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
