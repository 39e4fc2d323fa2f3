package com.valnetor.mysql;

/**
 * Plain holder for a reviews row, as read and written by ReviewDAO. The average is not a column:
 * ReviewDAO.getReviewsGroupedByTokenId fills only token_id and average, and the other reads leave
 * average at 0.
 */
public class Review {
    private int id;
    private String name;
    private String email;
    private int rating;
    private String comment;
    private String token_id;
    private double average;

    public Review() {
        // Default constructor
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

}
