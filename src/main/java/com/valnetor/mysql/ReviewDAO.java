/*
 * Stores reviews in the reviews table and reads them back by token_id, either as full rows or as
 * per-token averages and counts. The constructor sets up one Commons DBCP BasicDataSource, and
 * each method borrows a connection and returns it through try-with-resources. The aggregate
 * methods start from zero and overwrite that value only when the query yields a row.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbcp2.BasicDataSource;

public class ReviewDAO {
	private BasicDataSource dataSource;

	public ReviewDAO() {
		DatabaseConfiguration dbConfig = new DatabaseConfiguration();
		dataSource = new BasicDataSource();
		dataSource.setDriverClassName("com.mysql.jdbc.Driver");
		dataSource.setUrl(dbConfig.getUrl());
		dataSource.setUsername(dbConfig.getUn());
		dataSource.setPassword(dbConfig.getPs());
	}

	/**
	 * Writes name, email, rating, comment and token_id; the id column is not bound. Returns true
	 * when at least one row was inserted.
	 */
	public boolean insert(Review review) throws SQLException {
		String sql = "INSERT INTO reviews (name, email, rating, comment, token_id) VALUES (?, ?, ?, ?, ?)";
		try (Connection connection = dataSource.getConnection();
			 PreparedStatement statement = connection.prepareStatement(sql)) {

			statement.setString(1, review.getName());
			statement.setString(2, review.getEmail());
			statement.setInt(3, review.getRating());
			statement.setString(4, review.getComment());
			statement.setString(5, review.getToken_id());

			int rowsInserted = statement.executeUpdate();
		
			if(rowsInserted > 0) {
				return true;
			} 
			return false;
		}
	}

	/**
	 * AVG without GROUP BY returns exactly one row. For a token with no reviews that row holds
	 * NULL, which getDouble turns into 0. For example, ratings 4, 5 and 3 give 4.0.
	 */
	public double getAverageRatingByTokenId(String token_id) throws SQLException {
	    String sql = "SELECT AVG(rating) AS average_rating FROM reviews WHERE token_id = ?";
	    double averageRating = 0;

	    try (Connection connection = dataSource.getConnection();
	         PreparedStatement statement = connection.prepareStatement(sql)) {
	        statement.setString(1, token_id);
	        try (ResultSet resultSet = statement.executeQuery()) {
	            if (resultSet.next()) {
	                averageRating = resultSet.getDouble("average_rating");
	            }
	        }
	    }

	    return averageRating;
	}

	
	/**
	 * COUNT(*) returns one row holding 0 when the token has no reviews, so the initial 0 is only a
	 * fallback.
	 */
	public int getTotalReviewsByTokenId(String token_id) throws SQLException {
	    String sql = "SELECT COUNT(*) AS review_count FROM reviews WHERE token_id = ?";
	    int reviewCount = 0;

	    try (Connection connection = dataSource.getConnection();
	         PreparedStatement statement = connection.prepareStatement(sql)) {
	        statement.setString(1, token_id);
	        try (ResultSet resultSet = statement.executeQuery()) {
	            if (resultSet.next()) {
	                reviewCount = resultSet.getInt("review_count");
	            }
	        }
	    }

	    return reviewCount;
	}

	
	/**
	 * Builds one partial Review per token, holding only token_id and the average; name, email,
	 * rating and comment stay unset. The highest average comes first, so tokens averaging 4.5 and
	 * 3.0 come out in that order.
	 */
	public List<Review> getReviewsGroupedByTokenId() throws SQLException {
	    String sql = "SELECT token_id, AVG(rating) AS average_rating FROM reviews GROUP BY token_id ORDER BY average_rating DESC";
	    List<Review> tokenReviews = new ArrayList<>();

	    try (Connection connection = dataSource.getConnection();
	         PreparedStatement statement = connection.prepareStatement(sql);
	         ResultSet resultSet = statement.executeQuery()) {
	        while (resultSet.next()) {
	            Review tokenReview = new Review();
	            tokenReview.setToken_id(resultSet.getString("token_id"));
	            tokenReview.setAverage(resultSet.getDouble("average_rating"));
	            tokenReviews.add(tokenReview);
	        }
	    }

	    return tokenReviews;
	}

	/**
	 * Maps each full row to a Review and leaves the average unset. Returns an empty list when the
	 * token has no reviews.
	 */
	public List<Review> getReviewsByTokenId(String token_id) throws SQLException {
        String sql = "SELECT * FROM reviews WHERE token_id = ?";
        List<Review> reviews = new ArrayList<>();

        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, token_id);
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    Review review = new Review();
                    review.setId(resultSet.getInt("id"));
                    review.setName(resultSet.getString("name"));
                    review.setEmail(resultSet.getString("email"));
                    review.setRating(resultSet.getInt("rating"));
                    review.setComment(resultSet.getString("comment"));
                    review.setToken_id(resultSet.getString("token_id"));
                    reviews.add(review);
                }
            }
        }

        return reviews;
    }
	
}
