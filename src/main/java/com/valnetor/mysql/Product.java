/*
 * Carries one product's catalog, stock, rating and ownership values as mutable fields, with one
 * getter and one setter per field. Setters store their argument as given, with no range or null
 * checks. Ints start at 0, booleans at false and references at null until set, so an id of 0
 * cannot be told apart from an unset one.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Plain holder for one row of the products table, as read and written by ProductDao. It does not
 * override equals or hashCode, so as a map key it is matched by identity.
 */
public class Product {
    private int id;
    private String sku;
    private String name;
    /**
     * BigDecimal equals also compares scale, so 9.5 and 9.50 are unequal; use compareTo for price,
     * rating and weight.
     */
    private BigDecimal price;
    /**
     * inventory and reorderLevel are plain ints with no floor: a negative stock count is stored as
     * given, and nothing in this class compares the two.
     */
    private int inventory;
    private int reorderLevel;
    private int leadTime;
    private boolean featured;
    /**
     * rating has no range check here; any BigDecimal, including null, is stored.
     */
    private BigDecimal rating;
    private String description;
    private String imageUrl;
    /**
     * No other setter touches createdAt or updatedAt, so changing a field leaves updatedAt as it
     * was until it is set explicitly.
     */
    private Timestamp createdAt;
    private Timestamp updatedAt;
    private int categoryId;
    private int manufacturerId;
    /**
     * availability is its own flag, independent of inventory, so a product with inventory 0 can
     * still read as available.
     */
    private boolean availability;
    private BigDecimal weight;
    /**
     * dimensions is free text with no format imposed by this class.
     */
    private String dimensions;
    /**
     * A String holding the owner's username; every ProductDao read is scoped by it.
     */
    private String customerId;

    public Product() {
        // Default constructor
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getReorderLevel() {
        return reorderLevel;
    }

    public void setReorderLevel(int reorderLevel) {
        this.reorderLevel = reorderLevel;
    }

    public int getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(int leadTime) {
        this.leadTime = leadTime;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public BigDecimal getRating() {
        return rating;
    }

    public void setRating(BigDecimal rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    /**
     * The Timestamp is kept by reference rather than copied, so mutating the argument later
     * changes this product's createdAt.
     */
    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * The boolean getters use the is prefix, so bean tools see the properties as featured and
     * availability.
     */
    public boolean isAvailability() {
        return availability;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public String getDimensions() {
        return dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

}
