/*
 * Carries one order between OrderDao, the other DAOs and callers such as CreateInvoice as a
 * mutable bean. It is built either empty, as InvoiceExample does before insertOrder, or through
 * the full constructor from the stored columns. The stored orderTotal and the two summed totals
 * are separate fields, so they can hold different amounts. The four shipping-address price
 * estimates are touched only by their own accessors.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Plain holder for one row of the orders table, as read and written by OrderDao. Other DAOs often
 * fill only the order id. No field is checked or copied; setters store what they are given.
 */
public class Order {
    /**
     * 0 on an order built with the no-argument constructor; InvoiceExample reads the order back by
     * uuid to get the stored value.
     */
    private int orderId;
    private String username;
    private Date orderDate;
    private Date shipDate;
    private String shippingAddress;
    private String billingAddress;
    private String paymentMethod;
    /**
     * The stored total; nothing in this class recomputes it from line items or payments.
     */
    private BigDecimal orderTotal;
    /**
     * timestamp, ts and lastModified are three separate java.util.Date fields with no link between
     * them.
     */
    private Date timestamp;
    private Date ts;
    private Date lastModified;
    /**
     * The name and description columns of the row.
     */
    private String orderName;
    private String orderDescription;
    /**
     * Latitude and longitude of the two address points, kept as the text the DAOs parse
     * out of "POINT(lng lat)".
     */
    private String shippingAddresslat;
    private String shippingAddresslng;
    private String billingAddresslat;
    private String billingAddresslng;
    /**
     * Free text; no set of allowed statuses is enforced here.
     */
    private String status;
    /**
     * InvoiceExample sets this to the account name and then fetches the order with getOrderByUuid,
     * so that lookup depends on it being set before insertOrder.
     */
    private String uuid;
    /**
     * Filled only by the OrderDao queries that sum line items or payments; never written
     * back to the table.
     */
    private BigDecimal orderTotal_sql;
    private BigDecimal orderTotal_paid_sql;
    /**
     * These four stay null unless a caller sets them; neither constructor touches them.
     */
    private BigDecimal shippingAddressEstPrice;
    private BigDecimal shippingAddressLastSalePrice;
    private BigDecimal shippingAddressEstPriceHigh;
    private BigDecimal shippingAddressEstPriceLow;

    /**
     * Leaves orderId at 0 and every object field null, including status and uuid.
     */
    public Order() {
        // Default constructor
    }

    /**
     * Argument order matches OrderDao.populateOrder: for each point latitude comes before
     * longitude. uuid, the two summed totals and the price estimates are set afterwards.
     */
    public Order(int orderId, String username, Date orderDate, Date shipDate, String shippingAddress,
                 String billingAddress, String paymentMethod, BigDecimal orderTotal, Date timestamp, Date ts,
                 Date lastModified, String orderName, String orderDescription, String shippingAddresslat,
                 String shippingAddresslng, String billingAddresslat, String billingAddresslng, String status) {
        // Each argument is stored as given, null included; no value is checked.
        this.orderId = orderId;
        this.username = username;
        this.orderDate = orderDate;
        this.shipDate = shipDate;
        this.shippingAddress = shippingAddress;
        this.billingAddress = billingAddress;
        this.paymentMethod = paymentMethod;
        this.orderTotal = orderTotal;
        this.timestamp = timestamp;
        this.ts = ts;
        this.lastModified = lastModified;
        this.orderName = orderName;
        this.orderDescription = orderDescription;
        // The coordinates stay strings, and both have the same type, so a call that passes lat and
        // lng the wrong way round is not caught here.
        this.shippingAddresslat = shippingAddresslat;
        this.shippingAddresslng = shippingAddresslng;
        this.billingAddresslat = billingAddresslat;
        this.billingAddresslng = billingAddresslng;
        this.status = status;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    /**
     * InvoiceExample passes a java.sql.Timestamp here, which is accepted because it extends
     * java.util.Date.
     */
    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getShipDate() {
        return shipDate;
    }

    public void setShipDate(Date shipDate) {
        this.shipDate = shipDate;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    /**
     * The text address only; the matching lat and lng fields are not derived from it here.
     */
    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * May differ from getOrderTotal_sql, since the two are held separately.
     */
    public BigDecimal getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(BigDecimal orderTotal) {
        this.orderTotal = orderTotal;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getTs() {
        return ts;
    }

    public void setTs(Date ts) {
        this.ts = ts;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getShippingAddresslat() {
        return shippingAddresslat;
    }

    public void setShippingAddresslat(String shippingAddresslat) {
        this.shippingAddresslat = shippingAddresslat;
    }

    public String getShippingAddresslng() {
        return shippingAddresslng;
    }

    public void setShippingAddresslng(String shippingAddresslng) {
        this.shippingAddresslng = shippingAddresslng;
    }

    public String getBillingAddresslat() {
        return billingAddresslat;
    }

    public void setBillingAddresslat(String billingAddresslat) {
        this.billingAddresslat = billingAddresslat;
    }

    public String getBillingAddresslng() {
        return billingAddresslng;
    }

    public void setBillingAddresslng(String billingAddresslng) {
        this.billingAddresslng = billingAddresslng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null on orders built by either constructor until setUuid runs.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public BigDecimal getOrderTotal_sql() {
        return orderTotal_sql;
    }

    public void setOrderTotal_sql(BigDecimal orderTotal_sql) {
        this.orderTotal_sql = orderTotal_sql;
    }

    /**
     * A summed paid amount held apart from orderTotal; working out what is still owed is left to
     * callers.
     */
    public BigDecimal getOrderTotal_paid_sql() {
        return orderTotal_paid_sql;
    }

    public void setOrderTotal_paid_sql(BigDecimal orderTotal_paid_sql) {
        this.orderTotal_paid_sql = orderTotal_paid_sql;
    }

    /**
     * Null unless set, so callers must handle the missing case.
     */
    public BigDecimal getShippingAddressEstPrice() {
        return shippingAddressEstPrice;
    }

    public void setShippingAddressEstPrice(BigDecimal shippingAddressEstPrice) {
        this.shippingAddressEstPrice = shippingAddressEstPrice;
    }

    public BigDecimal getShippingAddressLastSalePrice() {
        return shippingAddressLastSalePrice;
    }

    public void setShippingAddressLastSalePrice(BigDecimal shippingAddressLastSalePrice) {
        this.shippingAddressLastSalePrice = shippingAddressLastSalePrice;
    }

    public BigDecimal getShippingAddressEstPriceHigh() {
        return shippingAddressEstPriceHigh;
    }

    public void setShippingAddressEstPriceHigh(BigDecimal shippingAddressEstPriceHigh) {
        this.shippingAddressEstPriceHigh = shippingAddressEstPriceHigh;
    }

    public BigDecimal getShippingAddressEstPriceLow() {
        return shippingAddressEstPriceLow;
    }

    /**
     * Stores the value as given; nothing checks that low is below the estimate or below high.
     */
    public void setShippingAddressEstPriceLow(BigDecimal shippingAddressEstPriceLow) {
        this.shippingAddressEstPriceLow = shippingAddressEstPriceLow;
    }
}
