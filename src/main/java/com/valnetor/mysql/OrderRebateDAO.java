/*
 * Stores, deletes and reads rows that link an order to a rebate in order_rebates, working in the
 * same way as the discount DAO but against the rebates table. The constructor builds a private
 * connection pool from DatabaseConfiguration. Each method borrows a connection and closes the
 * connection and statement with try-with-resources. The lookup joins each link row to its rebate
 * and returns OrderRebate objects, each holding an id-only Order and a filled Rebate.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

public class OrderRebateDAO {
	
	/**
	 * Each OrderRebateDAO instance holds its own pool, so instances never share connections.
	 */
	private BasicDataSource dataSource;

    public OrderRebateDAO() {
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
	 * getOrder() and getRebate() must both be non-null, or the id lookups throw before any SQL
	 * runs. The row id is left to the table.
	 */
	public void insert(OrderRebate orderRebate) throws SQLException {
        String sql = "INSERT INTO order_rebates (order_id, rebate_id, username, created_at) VALUES (?, ?, ?, ?)";
        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, orderRebate.getOrder().getOrderId());
            statement.setInt(2, orderRebate.getRebate().getRebateId());
            statement.setString(3, orderRebate.getUsername());
            statement.setTimestamp(4, orderRebate.getCreatedAt());
            statement.executeUpdate();
        }
    }

    /**
     * The username acts as an ownership check: a mismatch affects zero rows without an exception.
     */
    public void remove(int orderRebateId, String username) throws SQLException {
        String sql = "DELETE FROM order_rebates WHERE id = ? and username = ?";
        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, orderRebateId);
            statement.setString(2, username);
            statement.executeUpdate();
        }
    }
    
    public List<OrderRebate> getOrderRebatesByUsernameAndOrderId(String username, int orderId) throws SQLException {

    	// Rows whose rebate_id has no match in rebates are excluded by the inner join.
    	String sql = "SELECT oreb.*, r.* FROM order_rebates oreb " +
                "JOIN rebates r ON oreb.rebate_id = r.rebate_id " +
                "WHERE oreb.username = ? AND oreb.order_id = ?";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, username);
            statement.setInt(2, orderId);
            ResultSet resultSet = statement.executeQuery();
            List<OrderRebate> ors = new ArrayList<>();
            while (resultSet.next()) {
                OrderRebate or = new OrderRebate();
                or.setId(resultSet.getInt("oreb.id"));
                or.setUsername(resultSet.getString("oreb.username"));
                or.setCreatedAt(resultSet.getTimestamp("oreb.created_at"));

                // Set Order object
                Order order = new Order();
                // Only the order id passed in is known here, because no order columns are
                // selected.
                order.setOrderId(orderId);
                or.setOrder(order);

                // Set Rebate object
                Rebate r = new Rebate();
                r.setRebateId(resultSet.getInt("r.rebate_id"));
                r.setAmount(resultSet.getBigDecimal("r.amount"));
                r.setName(resultSet.getString("r.name"));
                or.setRebate(r);

                ors.add(or);
            }
            // An empty list is returned when nothing matches.
            return ors;
        }
    }
	
	

}
