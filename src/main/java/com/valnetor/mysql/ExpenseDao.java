/*
 * Records and reports per-user expenses stored in a MySQL expenses table, either itemised or
 * summed by vendor or by expense type. Each ExpenseDao instance builds its own connection pool
 * from DatabaseConfiguration. Every method borrows a connection, runs one prepared statement and
 * returns the connection when the try block closes it. Report methods return Expense objects that
 * are only partly filled, each holding just the columns its query selects.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

public class ExpenseDao {
    /**
     * The pool is created in the constructor and never replaced; each new ExpenseDao gets its own
     * separate pool.
     */
    private BasicDataSource dataSource;


    public ExpenseDao() {
    	DatabaseConfiguration dbConfig = new DatabaseConfiguration();
        dataSource = new BasicDataSource();
        // No more than 100 connections from this pool may be open at once.
        dataSource.setMaxTotal(100);
        dataSource.setDriverClassName("com.mysql.jdbc.Driver");
        dataSource.setUrl(dbConfig.getUrl());
        dataSource.setUsername(dbConfig.getUn());
        dataSource.setPassword(dbConfig.getPs());
    }

	public static void main(String[] args) {
	}

	/**
	 * Inserts one expense row; the database assigns expense_id. expenseDate must be non-null,
	 * because getTime() is called on it. The java.sql.Date binding sends only the date part.
	 */
	public void insertExpense(Expense expense) throws SQLException {
        String sql = "INSERT INTO expenses (expense_date, expense_description, expense_amount, vendor_id, username, expense_type) "
        		+ "VALUES (?, ?, ?, ?, ?, ?)";
        try (Connection conn = dataSource.getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setDate(1, new Date(expense.getExpenseDate().getTime()));
            statement.setString(2, expense.getExpenseDescription());
            statement.setDouble(3, expense.getExpenseAmount());
            statement.setInt(4, expense.getVendorId());
            statement.setString(5, expense.getUsername());
            statement.setString(6, expense.getExpense_type());
            statement.executeUpdate();
        }
    }

    /**
     * Returns one Expense per vendor, holding only the vendor and the summed amount for username
     * between from and to, both bounds inclusive. The inner JOIN leaves out expenses whose
     * vendor_id has no matching vendors row. For example, three expenses of 10, 20 and 5 at one
     * vendor give a single entry of 35.
     */
    public List<Expense> selectExpensesByVendor(String username, java.util.Date from, java.util.Date to) throws SQLException {
        try (Connection conn = dataSource.getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT vendors.id, vendors.name, SUM(expenses.expense_amount) as total_expenses "
            		+ "FROM expenses "
            		+ "JOIN vendors ON expenses.vendor_id = vendors.id "
            		+ "WHERE expenses.username = ? and (expense_date >= ? and expense_date <= ?)"
            		+ "GROUP BY vendors.id, vendors.name")) {
        
            stmt.setString(1, username);
            stmt.setDate(2, new Date(from.getTime()));
            stmt.setDate(3, new Date(to.getTime()));
        
            List<Expense> expenses = new ArrayList<>();
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                Expense exp = new Expense();
            
                Vendor vendor = new Vendor();
                vendor.setName(rs.getString("vendors.name"));
                vendor.setId(rs.getInt("vendors.id"));
            
                exp.setVendor(vendor);
                exp.setExpenseAmount(rs.getDouble("total_expenses"));
            
                expenses.add(exp);
            }
        
            return expenses;
        }
    }
    
    /**
     * Itemised version for one vendor, with one Expense per row. total_expenses here is only that
     * row's own amount, aliased so the same setter works as in the summed query.
     */
    public List<Expense> selectExpensesByVendor(int vendor_id, String username, java.util.Date from, java.util.Date to) throws SQLException {
        try (Connection conn = dataSource.getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT vendors.id, vendors.name, expenses.*, expenses.expense_amount as total_expenses "
            		+ "FROM expenses "
            		+ "JOIN vendors ON expenses.vendor_id = vendors.id "
            		+ "WHERE expenses.username = ? and vendors.id = ? and (expense_date >= ? and expense_date <= ?)")) {
        
            stmt.setString(1, username);
            stmt.setInt(2, vendor_id);
            stmt.setDate(3, new Date(from.getTime()));
            stmt.setDate(4, new Date(to.getTime()));
        
            List<Expense> expenses = new ArrayList<>();
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                Expense exp = new Expense();
            
                Vendor vendor = new Vendor();
                vendor.setName(rs.getString("vendors.name"));
                vendor.setId(rs.getInt("vendors.id"));

                exp.setExpenseDate(rs.getDate("expenses.expense_date"));
                exp.setExpenseId(rs.getInt("expenses.expense_id"));
                exp.setExpense_type(rs.getString("expenses.expense_type"));
            
                exp.setVendor(vendor);
                exp.setExpenseDescription(rs.getString("expenses.expense_description"));
                exp.setExpenseAmount(rs.getDouble("total_expenses"));
            
                expenses.add(exp);
            }
        
            return expenses;
        }
    }
    
    /**
     * Sums amounts per expense_type over the inclusive date range. Only the type and the total are
     * set on each result, and rows whose type is NULL are summed together under a null type.
     */
    public List<Expense> selectExpensesByExpenseType(String username, java.util.Date from, java.util.Date to) throws SQLException {
        try (Connection conn = dataSource.getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT expense_type, SUM(expense_amount) as total_expenses "
            		+ "FROM expenses "
            		+ "WHERE username = ? and (expense_date >= ? and expense_date <= ?) "
            		+ "GROUP BY expense_type")) {
        
            stmt.setString(1, username);
            stmt.setDate(2, new Date(from.getTime()));
            stmt.setDate(3, new Date(to.getTime()));
        
            List<Expense> expenses = new ArrayList<>();
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                Expense exp = new Expense();
                exp.setExpense_type(rs.getString("expense_type"));
                exp.setExpenseAmount(rs.getDouble("total_expenses"));
                expenses.add(exp);
            }
        
            return expenses;
        }
    }
    
    
    /**
     * Itemised rows for one expense type. The first parameter is the type and the second is the
     * user, but they are bound in the reverse order to match the WHERE clause.
     */
    public List<Expense> selectExpensesByExpenseType(String expense_type_search_type, String username, java.util.Date from, java.util.Date to) throws SQLException {

        try (Connection conn = dataSource.getConnection();
             PreparedStatement stmt = conn.prepareStatement("SELECT vendors.id, vendors.name, expenses.*, expenses.expense_amount as total_expenses "
            		+ "FROM expenses "
            		+ "JOIN vendors ON expenses.vendor_id = vendors.id "
            		+ "WHERE expenses.username = ? and expenses.expense_type = ? and (expense_date >= ? and expense_date <= ?)")) {
        
            stmt.setString(1, username);
            stmt.setString(2, expense_type_search_type);
            stmt.setDate(3, new Date(from.getTime()));
            stmt.setDate(4, new Date(to.getTime()));
        
            List<Expense> expenses = new ArrayList<>();
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                Expense exp = new Expense();
            
                Vendor vendor = new Vendor();
                vendor.setName(rs.getString("vendors.name"));
                vendor.setId(rs.getInt("vendors.id"));

                exp.setExpenseDate(rs.getDate("expenses.expense_date"));
                exp.setExpenseId(rs.getInt("expenses.expense_id"));
                exp.setExpense_type(rs.getString("expenses.expense_type"));
            
                exp.setVendor(vendor);
                exp.setExpenseDescription(rs.getString("expenses.expense_description"));
                exp.setExpenseAmount(rs.getDouble("total_expenses"));
            
                expenses.add(exp);
            }
        
            return expenses;
        }
    }
	
    /**
     * Deletes an expense only when it belongs to username; a wrong owner or an unknown id removes
     * nothing and raises no error.
     */
    public void deleteExpenseById(int expenseId, String username) throws SQLException {
        String sql = "DELETE FROM expenses WHERE expense_id = ? and username = ?";
        try (Connection conn = dataSource.getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setInt(1, expenseId);
            statement.setString(2, username);
            statement.executeUpdate();
        }
    }
}
