/*
 * Stores, deletes and reads rows that link an order to a discount in the order_discounts table,
 * using a connection pool that each instance builds in its constructor from DatabaseConfiguration.
 * Every method borrows one connection from that pool and returns it when its try-with-resources
 * block ends. The query joins each link row to its discounts row and rebuilds an OrderDiscount
 * with a minimal Order and a filled Discount attached. The object must be constructed before any
 * call, since the pool only exists after the constructor runs.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

public class OrderDiscountDAO {
	
	/**
	 * Pool owned by this instance and used by every method; it is created once per DAO, so each
	 * new OrderDiscountDAO opens its own pool.
	 */
	private BasicDataSource dataSource;

    /**
     * Configuration is read only here, so later changes to DatabaseConfiguration values do not
     * reach an existing instance.
     */
    public OrderDiscountDAO() {
    	DatabaseConfiguration dbConfig = new DatabaseConfiguration();
        dataSource = new BasicDataSource();
        dataSource.setDriverClassName("com.mysql.jdbc.Driver");
        dataSource.setUrl(dbConfig.getUrl());
        dataSource.setUsername(dbConfig.getUn());// MySQL username
        dataSource.setPassword(dbConfig.getPs());// MySQL password
    }
	
	public static void main(String args[]) {

	}
	
	/**
	 * Order and discount must both be non-null because their ids are read directly. The object's
	 * own id is not written, so the id column takes whatever value the table supplies.
	 */
	public void insert(OrderDiscount orderDiscount) throws SQLException {
        String sql = "INSERT INTO order_discounts (order_id, discount_id, username, created_at) VALUES (?, ?, ?, ?)";
        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, orderDiscount.getOrder().getOrderId());
            statement.setInt(2, orderDiscount.getDiscount().getDiscountId());
            statement.setString(3, orderDiscount.getUsername());
            statement.setTimestamp(4, orderDiscount.getCreatedAt());
            statement.executeUpdate();
        }
    }

    /**
     * Both conditions must hold, so an id owned by another username deletes nothing and raises no
     * error.
     */
    public void remove(int orderDiscountId, String username) throws SQLException {
        String sql = "DELETE FROM order_discounts WHERE id = ? and username = ?";
        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, orderDiscountId);
            statement.setString(2, username);
            statement.executeUpdate();
        }
    }
    
    public List<OrderDiscount> getOrderDiscountsByUsernameAndOrderId(String username, int orderId) throws SQLException {

    	// The inner join drops any link row whose discount_id has no matching discounts row, so
    	// such rows never reach the caller.
    	String sql = "SELECT od.*, d.* FROM order_discounts od " +
                "JOIN discounts d ON od.discount_id = d.discount_id " +
                "WHERE od.username = ? AND od.order_id = ?";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, username);
            statement.setInt(2, orderId);
            ResultSet resultSet = statement.executeQuery();
            List<OrderDiscount> orderDiscounts = new ArrayList<>();
            while (resultSet.next()) {
                OrderDiscount orderDiscount = new OrderDiscount();
                orderDiscount.setId(resultSet.getInt("od.id"));
                orderDiscount.setUsername(resultSet.getString("od.username"));
                orderDiscount.setCreatedAt(resultSet.getTimestamp("od.created_at"));

                // Set Order object
                Order order = new Order();
                // The query selects no order columns, so the Order carries only the orderId
                // argument and its other fields keep their defaults.
                order.setOrderId(orderId);
                orderDiscount.setOrder(order);

                // Set Discount object
                Discount discount = new Discount();
                discount.setDiscountId(resultSet.getInt("d.discount_id"));
                discount.setAmount(resultSet.getBigDecimal("d.amount"));
                discount.setName(resultSet.getString("d.name"));
                orderDiscount.setDiscount(discount);

                orderDiscounts.add(orderDiscount);
            }
            // With no matching rows the list is empty, never null.
            return orderDiscounts;
        }
    }
	

}
