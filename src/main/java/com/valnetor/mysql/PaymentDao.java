/*
 * Reads, writes and deletes rows of the payments table over JDBC, opening a new connection through
 * getConnection for every public call and closing it with try-with-resources. All the lookups
 * share one query shape: each payment row is left-joined to the per-payment sum of payment_posts
 * amounts, and populatePayment turns each result row into a Payment carrying that sum. Every read
 * and the delete filter on username as well as on the id or customer, so a caller only sees or
 * removes rows stored under the username it passes. No state is kept between calls.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class PaymentDao {

    // Method to insert a payment
    public void insertPayment(Payment payment) throws SQLException {
        // payment_id is not in the column list and is not bound here, so the Payment's own id is
        // never written by this insert.
        String sql = "INSERT INTO payments (customer_id, payment_date, expected_post_date, effective_date, " +
                "payment_amount, payment_method, has_cleared, has_reversed, created_at, last_updated_at, " +
                "created_by, last_modified_by, username, payment_uuid) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (Connection conn = getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setInt(1, payment.getCustomerId());
            // Each java.util.Date is turned into a Timestamp through getTime, so paymentDate,
            // expectedPostDate, effectiveDate, createdAt and lastUpdatedAt must all be non-null,
            // or a NullPointerException is thrown before anything is written.
            statement.setTimestamp(2, new java.sql.Timestamp(payment.getPaymentDate().getTime()));
            statement.setTimestamp(3, new java.sql.Timestamp(payment.getExpectedPostDate().getTime()));
            statement.setTimestamp(4, new java.sql.Timestamp(payment.getEffectiveDate().getTime()));
            statement.setBigDecimal(5, payment.getPaymentAmount());
            statement.setString(6, payment.getPaymentMethod());
            statement.setBoolean(7, payment.getHasCleared());
            statement.setBoolean(8, payment.getHasReversed());
            statement.setTimestamp(9, new java.sql.Timestamp(payment.getCreatedAt().getTime()));
            statement.setTimestamp(10, new java.sql.Timestamp(payment.getLastUpdatedAt().getTime()));
            statement.setString(11, payment.getCreatedBy());
            statement.setInt(12, payment.getLastModifiedBy());
            statement.setString(13, payment.getCreatedBy()); // Set the username as the creator
            statement.setString(14, payment.getPayment_uuid()); // Set the payment_uuid
            statement.executeUpdate();
        }
    }

    private Connection getConnection() throws SQLException {
        // A new DatabaseConfiguration and a new unpooled DriverManager connection are created on
        // each call; the caller owns the returned Connection, and every caller here closes it
        // through try-with-resources.
        DatabaseConfiguration db = new DatabaseConfiguration();
        Connection conn = DriverManager.getConnection(
                db.getUrl(), db.getUn(), db.getPs());
        return conn;
    }

    // Method to retrieve a payment by ID
    public Payment getPayment(int paymentId, String username) throws SQLException {
        // The derived table pp sums payment_posts.payment_amount per payment_id, and the LEFT JOIN
        // keeps payments that have no posts, for which COALESCE turns the missing sum into 0. For
        // example, a payment with posts of 30 and 50 gets total_amount 80, and one with no posts
        // gets 0.
        String sql = "SELECT p.*, COALESCE(pp.total_amount, 0) as total_amount " +
                "FROM payments p " +
                "LEFT JOIN (SELECT payment_id, SUM(payment_amount) as total_amount FROM payment_posts GROUP BY payment_id) pp " +
                "ON p.payment_id = pp.payment_id " +
                "WHERE p.payment_id = ? and p.username = ?";
        try (Connection conn = getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setInt(1, paymentId);
            statement.setString(2, username);
            // The ResultSet is not in the resource list, but it is closed when the statement
            // closes at the end of the try block.
            ResultSet rs = statement.executeQuery();

            // Only the first row is used. Null is returned when no payment has this id under this
            // username, so callers must check for null.
            if (rs.next()) {
                return populatePayment(rs);
            }

            return null;
        }
    }

    /**
     * Same lookup as getPayment, but keyed by the payment_uuid string that insertPayment stores.
     * It also returns null when nothing matches.
     */
    public Payment getPayment_by_uuid(String uuid, String username) throws SQLException {
        String sql = "SELECT p.*, COALESCE(pp.total_amount, 0) as total_amount " +
                "FROM payments p " +
                "LEFT JOIN (SELECT payment_id, SUM(payment_amount) as total_amount FROM payment_posts GROUP BY payment_id) pp " +
                "ON p.payment_id = pp.payment_id " +
                "WHERE p.payment_uuid = ? and p.username = ?";
        try (Connection conn = getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setString(1, uuid);
            statement.setString(2, username);
            ResultSet rs = statement.executeQuery();

            if (rs.next()) {
                return populatePayment(rs);
            }

            return null;
        }
    }

    public List<Payment> getPayments(int customerId, String username) throws SQLException {
        // An empty list is returned when the customer has no payments under this username.
        List<Payment> payments = new ArrayList<>();
        String sql = "SELECT p.*, COALESCE(pp.total_amount, 0) as total_amount " +
                "FROM payments p " +
                "LEFT JOIN (SELECT payment_id, SUM(payment_amount) as total_amount FROM payment_posts GROUP BY payment_id) pp " +
                "ON p.payment_id = pp.payment_id " +
                "WHERE p.customer_id = ? AND p.username = ?";
        try (Connection conn = getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setInt(1, customerId);
            statement.setString(2, username);
            ResultSet rs = statement.executeQuery();

            while (rs.next()) {
                Payment payment = populatePayment(rs);
                payments.add(payment);
            }

            return payments;
        }
    }

    public List<Payment> getPaymentsWithAvailablePostBalance(int customerId, String username) throws SQLException {
        List<Payment> payments = new ArrayList<>();
        String sql = "SELECT p.*, COALESCE(pp.total_amount, 0) as total_amount " +
                "FROM payments p " +
                "LEFT JOIN (SELECT payment_id, SUM(payment_amount) as total_amount FROM payment_posts GROUP BY payment_id) pp " +
                "ON p.payment_id = pp.payment_id " +
                "WHERE p.payment_amount - COALESCE(pp.total_amount, 0) > 0 AND p.customer_id = ? AND p.username = ?";
        try (Connection conn = getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setInt(1, customerId);
            statement.setString(2, username);
            ResultSet rs = statement.executeQuery();

            while (rs.next()) {
                Payment payment = populatePayment(rs);
                payments.add(payment);
            }

            return payments;
        }
    }

    /**
     * Maps the current row without moving the cursor. It expects the payment columns plus the
     * total_amount column that every query here adds.
     */
    private Payment populatePayment(ResultSet rs) throws SQLException {
        int id = rs.getInt("payment_id");
        java.sql.Timestamp paymentDate = rs.getTimestamp("payment_date");
        java.sql.Timestamp expectedPostDate = rs.getTimestamp("expected_post_date");
        java.sql.Timestamp effectiveDate = rs.getTimestamp("effective_date");
        BigDecimal paymentAmount = rs.getBigDecimal("payment_amount");
        // total_amount comes from the join, not from the payments table, and thanks to COALESCE it
        // is 0 rather than null for payments with no posts.
        BigDecimal totalAmount = rs.getBigDecimal("total_amount");
        String paymentMethod = rs.getString("payment_method");
        boolean hasCleared = rs.getBoolean("has_cleared");
        boolean hasReversed = rs.getBoolean("has_reversed");
        java.sql.Timestamp createdAt = rs.getTimestamp("created_at");
        java.sql.Timestamp lastUpdatedAt = rs.getTimestamp("last_updated_at");
        String createdBy = rs.getString("created_by");
        // getInt returns 0 when the column is SQL NULL, so a missing last_modified_by reads as 0.
        int lastModifiedBy = rs.getInt("last_modified_by");
        // JDBC matches column labels case-insensitively, so customer_Id reads the customer_id
        // column.
        int customerId = rs.getInt("customer_Id");

        Payment payment = new Payment(id, customerId, paymentDate, expectedPostDate, effectiveDate,
                paymentAmount, paymentMethod, hasCleared, hasReversed, createdAt, lastUpdatedAt,
                createdBy, lastModifiedBy, totalAmount);

        return payment;
    }

    // Method to delete a payment
    public void deletePayment(int paymentId, String username) throws SQLException {
        // Deleting an id that does not exist, or that belongs to another username, changes no rows
        // and raises no error, since the update count is not checked.
        String sql = "DELETE FROM payments WHERE payment_id = ? AND username = ?";
        try (Connection conn = getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            statement.setInt(1, paymentId);
            statement.setString(2, username);
            statement.executeUpdate();
        }
    }
}
