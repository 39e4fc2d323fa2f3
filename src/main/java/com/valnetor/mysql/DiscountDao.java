/*
 * Stores and fetches rows of the discounts table through a BasicDataSource connection pool that
 * each DiscountDao builds once from DatabaseConfiguration. Each method borrows a connection in
 * try-with-resources, so closing it hands it back to the pool. Reads go through populate, which
 * maps a row by column name. Lookups and updates by id also match the username, so a row of
 * another user is neither read nor changed.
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

public class DiscountDao {
	  /**
	   * Pool shared by all methods of this instance; each new DiscountDao builds its own.
	   */
	  private BasicDataSource dataSource;

	    public DiscountDao() {
	    	
	    	DatabaseConfiguration dbConfig = new DatabaseConfiguration();
	        this.dataSource = new BasicDataSource();
	        // The pool loads this driver class before opening connections; url, user and password
	        // come from the configuration, so a null password there reaches the pool as null.
	        dataSource.setDriverClassName("com.mysql.jdbc.Driver");
	        dataSource.setUrl(dbConfig.getUrl());
	        dataSource.setUsername(dbConfig.getUn());
	        dataSource.setPassword(dbConfig.getPs());
	    }
 

	    public static void main(String[] args) {

	    }

	    public void insert(Discount discount) throws SQLException {
	        // discount_id is not written here; populate reads it back from stored rows.
	        String sql = "INSERT INTO discounts (uuid, name, percentage, amount, start_date, end_date, active, created_at, updated_at, username) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
	            statement.setString(1, discount.getUuid());
	            statement.setString(2, discount.getName());
	            statement.setBigDecimal(3, discount.getPercentage());
	            statement.setBigDecimal(4, discount.getAmount());
	            // Start and end dates are converted through their millisecond value; a null date
	            // throws NullPointerException before executeUpdate, so both must be set.
	            statement.setDate(5, new java.sql.Date(discount.getStartDate().getTime()));
	            statement.setDate(6, new java.sql.Date(discount.getEndDate().getTime()));
	            statement.setBoolean(7, discount.isActive());
	            statement.setTimestamp(8, discount.getCreatedAt());
	            statement.setTimestamp(9, discount.getUpdatedAt());
	            statement.setString(10, discount.getUsername());
	        
	            statement.executeUpdate();
	        }
	    }
	    
	    public List<Discount> getDiscountsByUsername(String username) throws SQLException {
	        List<Discount> discounts = new ArrayList<Discount>();
	        String sql = "SELECT * FROM discounts WHERE username = ?";
	        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
	            statement.setString(1, username);
	            // The result set is closed when its statement closes at the end of the try.
	            ResultSet resultSet = statement.executeQuery();
	            while (resultSet.next()) {
	                discounts.add(populate(resultSet));
	            }
	            // An empty list means the user has no discounts.
	            return discounts;
	        }
	    }
	    
	    /**
	     * getInt on a NULL discount_id gives 0, and getBoolean on a NULL active gives false.
	     */
	    private Discount populate(ResultSet resultSet) throws SQLException {
	        Discount discount = new Discount();
	        discount.setUuid(resultSet.getString("uuid"));
	        discount.setName(resultSet.getString("name"));
	        discount.setPercentage(resultSet.getBigDecimal("percentage"));
	        discount.setAmount(resultSet.getBigDecimal("amount"));
	        discount.setStartDate(resultSet.getDate("start_date"));
	        discount.setEndDate(resultSet.getDate("end_date"));
	        discount.setActive(resultSet.getBoolean("active"));
	        discount.setCreatedAt(resultSet.getTimestamp("created_at"));
	        discount.setUpdatedAt(resultSet.getTimestamp("updated_at"));
	        discount.setUsername(resultSet.getString("username"));
	        discount.setDiscountId(resultSet.getInt("discount_id"));
	        return discount;
	    }
	    
	    public Discount getDiscountByIdAndUsername(int id, String username) throws SQLException {
	        String sql = "SELECT * FROM discounts WHERE discount_id = ? AND username = ?";
	        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
	            statement.setInt(1, id);
	            statement.setString(2, username);
	            ResultSet resultSet = statement.executeQuery();
	        
	            // Only the first row is used; when the username differs the row is not found and
	            // null is returned.
	            if (resultSet.next()) {
	                return populate(resultSet);
	            }
	        
	            return null;
	        }
	    }
	    
	    public void updateDiscount(Discount updatedDiscount) throws SQLException {
	        // uuid, created_at and username are left as stored; the WHERE pairs the id with the
	        // username, so a wrong username updates zero rows.
	        String sql = "UPDATE discounts SET name = ?, percentage = ?, amount = ?, start_date = ?, end_date = ?, active = ?, updated_at = ? WHERE discount_id = ? AND username = ?";
	        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
	            statement.setString(1, updatedDiscount.getName());
	            statement.setBigDecimal(2, updatedDiscount.getPercentage());
	            statement.setBigDecimal(3, updatedDiscount.getAmount());
	            statement.setDate(4, new java.sql.Date(updatedDiscount.getStartDate().getTime()));
	            statement.setDate(5, new java.sql.Date(updatedDiscount.getEndDate().getTime()));
	            statement.setBoolean(6, updatedDiscount.isActive());
	            statement.setTimestamp(7, updatedDiscount.getUpdatedAt());
	            statement.setInt(8, updatedDiscount.getDiscountId());
	            statement.setString(9, updatedDiscount.getUsername());
	        
	            // The row count is ignored, so a call that matched nothing returns normally.
	            statement.executeUpdate();
	        }
	    }



}
