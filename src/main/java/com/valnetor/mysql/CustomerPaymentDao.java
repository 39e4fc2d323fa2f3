/*
 * Reads and writes rows of hrn.customer_payments over plain JDBC. Each call opens its own
 * connection through getConnection and closes it with try-with-resources, and reads turn each row
 * into a CustomerPayment through populate.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CustomerPaymentDao {

    // Establish a connection to the MySQL database
    private Connection getConnection() throws SQLException {
    	// A new DatabaseConfiguration is built per connection, so its properties file is read
    	// again on every call.
    	DatabaseConfiguration db = new DatabaseConfiguration();
        Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
        
        return conn;
    }

    // Method to insert a new customer payment record
    public void insertCustomerPayment(CustomerPayment payment) throws SQLException {
        // payment_id and ts are not supplied on insert; the select below reads them back.
        String sql = "INSERT INTO hrn.customer_payments (payment_uuid, customer_id, payment_date, amount, payment_method, transactionId) VALUES (?, ?, ?, ?, ?, ?)";
        try (Connection conn = getConnection();
             PreparedStatement preparedStatement = conn.prepareStatement(sql)) {
             // A null payment UUID throws NullPointerException here, before the statement runs.
             preparedStatement.setString(1, payment.getPaymentUuid().toString());
            preparedStatement.setInt(2, payment.getCustomerId());
            preparedStatement.setDate(3, payment.getPaymentDate());
            preparedStatement.setBigDecimal(4, payment.getAmount());
            preparedStatement.setString(5, payment.getPaymentMethod());
            preparedStatement.setString(6, payment.getTransactionId());

             preparedStatement.executeUpdate();
        }
    }

    // Method to retrieve customer payment records by customer_id
    public List<CustomerPayment> getPaymentsByCustomerId(int customerId) throws SQLException {
        // transactionId is not selected, so payments returned here leave it unset even though
        // insert writes it.
        String sql = "SELECT payment_id, payment_uuid, customer_id, payment_date, amount, payment_method, ts FROM hrn.customer_payments WHERE customer_id = ?";
        List<CustomerPayment> payments = new ArrayList<>();
        try (Connection conn = getConnection();
             PreparedStatement preparedStatement = conn.prepareStatement(sql)) {
            preparedStatement.setInt(1, customerId);
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                while (resultSet.next()) {
                    CustomerPayment payment = populate(resultSet);     
                    payments.add(payment);
                }
            }
        }
        // Empty when no row matches the customer id.
        return payments;
    }

    /**
     * Maps the current row by column name, so the result set must contain every column the select
     * above names; UUID.fromString throws if payment_uuid is not a valid UUID string.
     */
    public CustomerPayment populate(ResultSet resultSet) throws SQLException {
    	CustomerPayment payment = new CustomerPayment();
        payment.setPaymentId(resultSet.getInt("payment_id"));
        payment.setPaymentUuid(UUID.fromString(resultSet.getString("payment_uuid")));
        payment.setCustomerId(resultSet.getInt("customer_id"));
        payment.setPaymentDate(resultSet.getDate("payment_date"));
        payment.setAmount(resultSet.getBigDecimal("amount"));
        payment.setPaymentMethod(resultSet.getString("payment_method"));
        payment.setTs(resultSet.getTimestamp("ts"));
		return payment;
    }
}
