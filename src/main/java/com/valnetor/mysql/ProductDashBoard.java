package com.valnetor.mysql;

/**
 * Plain holder for the two sums ProductLineItemDao.getGroupedProductsByInvoiceId reads for one
 * product: the summed price times quantity and the summed quantity.
 */
public class ProductDashBoard {
    private double total_amount;
    private int quantity;

    public ProductDashBoard() {
        // Default constructor
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
