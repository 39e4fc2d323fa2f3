/*
 * Writes payment_posts rows and totals the amounts posted to an order, with each call opening and
 * closing its own JDBC connection through getConnection. insertPaymentPost copies a PaymentPost
 * field by field into a parameterized insert. getTotalPaymentAmount reaches the posts of an order
 * through the order_customers table.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PaymentPostDao {

    // SQL used to insert a payment post into the database
    private static final String INSERT_PAYMENT_POST_SQL =
            "INSERT INTO payment_posts (payment_id, post_date, expected_post_date, effective_date, " +
                    "payment_amount, created_at, last_updated_at, username, last_modified_by, created_by, order_customers_Id, order_id) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Posts are linked to orders only indirectly: each post names an order_customers row, and that
     * row carries the order_id being filtered on, so the posts of all customer lines of the order
     * are summed together. The order_id column that the insert also writes is not used here, and
     * no username filter is applied.
     */
    private static final String GET_TOTAL_PAYMENT_AMOUNT_SQL =
            "SELECT SUM(payment_amount) as total_payment_amount " +
                    "FROM payment_posts " +
                    "JOIN order_customers ON payment_posts.order_customers_Id = order_customers.id " +
                    "WHERE order_customers.order_id = ?";
    public BigDecimal getTotalPaymentAmount(int orderId) throws SQLException {
        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(GET_TOTAL_PAYMENT_AMOUNT_SQL)) {
            stmt.setInt(1, orderId);
            try (ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    return rs.getBigDecimal("total_payment_amount");
                } else {
                    return new BigDecimal("0");
                }
            }
        }
    }


    public void insertPaymentPost(PaymentPost paymentPost) throws SQLException {
        try (Connection conn = getConnection();
             PreparedStatement preparedStatement = conn.prepareStatement(
                     INSERT_PAYMENT_POST_SQL)) {
            preparedStatement.setInt(1, paymentPost.getPaymentId());
            // Dates are bound as java.sql.Date values built from getTime, so all five Date fields
            // must be non-null, or a NullPointerException is thrown before the insert runs.
            preparedStatement.setDate(2, new java.sql.Date(paymentPost.getPostDate().getTime()));
            preparedStatement.setDate(3, new java.sql.Date(paymentPost.getExpectedPostDate().getTime()));
            preparedStatement.setDate(4, new java.sql.Date(paymentPost.getEffectiveDate().getTime()));
            preparedStatement.setBigDecimal(5, paymentPost.getPaymentAmount());
            preparedStatement.setDate(6, new java.sql.Date(paymentPost.getCreatedAt().getTime()));
            preparedStatement.setDate(7, new java.sql.Date(paymentPost.getLastUpdatedAt().getTime()));
            preparedStatement.setString(8, paymentPost.getUsername());
            preparedStatement.setInt(9, paymentPost.getLastModifiedBy());
            preparedStatement.setString(10, paymentPost.getCreatedBy());
            // Both the order_customers link and the order id are written; the link is the one
            // getTotalPaymentAmount later joins on.
            preparedStatement.setInt(11, paymentPost.getOrder_customers_Id());
            preparedStatement.setInt(12, paymentPost.getOrder_Id());
            preparedStatement.executeUpdate();
        }
    }

    private Connection getConnection() throws SQLException {
        // Same per-call setup as in PaymentDao: a new DatabaseConfiguration and an unpooled
        // DriverManager connection, which the caller must close.
        DatabaseConfiguration db = new DatabaseConfiguration();
        Connection conn = DriverManager.getConnection(
                db.getUrl(), db.getUn(), db.getPs());
        return conn;
    }
}
