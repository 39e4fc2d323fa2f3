package com.valnetor.mysql;

import java.util.Date;

/**
 * Plain holder for an expenses row, as read and written by ExpenseDao. vendorId is what
 * insertExpense writes; the Vendor is what the select methods fill. Neither is kept in step with
 * the other.
 */
public class Expense {
    private int expenseId;
    /**
     * insertExpense calls getTime() on it, so it must be non-null before an insert.
     */
    private Date expenseDate;
    private String expenseDescription;
    private double expenseAmount;
    private int vendorId;
    private String username;
    private String expense_type;
    private Vendor vendor;

    public Expense() {
        // Default constructor
    }

    public int getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }

    public Date getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(Date expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getExpenseDescription() {
        return expenseDescription;
    }

    public void setExpenseDescription(String expenseDescription) {
        this.expenseDescription = expenseDescription;
    }

    public double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExpense_type() {
        return expense_type;
    }

    public void setExpense_type(String expense_type) {
        this.expense_type = expense_type;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

}
