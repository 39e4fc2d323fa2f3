package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Plain holder for one row of product_line_items, as read and written by ProductLineItemDao.
 * Setters store what they are given; nothing is checked.
 */
public class ProductLineItem {
    private int id;
    private int invoiceId;
    private int productId;
    private int quantity;
    private BigDecimal price;
    private Timestamp createdAt;
    private Timestamp modifiedAt;
    private String createdBy;
    private String modifiedBy;
    private String name;
    private String description;
    /**
     * Not a constructor argument. ProductLineItemDao.populateLI sets it after construction, and it
     * is false until set.
     */
    private boolean excluding;

    /**
     * Argument order matches ProductLineItemDao.populateLI. The four ints and the four Strings
     * can be swapped by mistake without a compile error.
     */
    public ProductLineItem(int id, int invoiceId, int productId, int quantity, BigDecimal price,
                           Timestamp createdAt, Timestamp modifiedAt, String createdBy, String modifiedBy,
                           String name, String description) {
        this.id = id;
        this.invoiceId = invoiceId;
        this.productId = productId;
        this.quantity = quantity;
        this.price = price;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.createdBy = createdBy;
        this.modifiedBy = modifiedBy;
        this.name = name;
        this.description = description;
    }

    /**
     * Price times quantity, keeping the scale of the price: 2.50 x 4 gives 10.00. Throws
     * NullPointerException when the price is null.
     */
    public BigDecimal getTotal() {
        return price.multiply(new BigDecimal(quantity));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public Timestamp getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Timestamp modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isExcluding() {
        return excluding;
    }

    public void setExcluding(boolean excluding) {
        this.excluding = excluding;
    }

}
