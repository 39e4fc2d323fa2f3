package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Assert;
import org.junit.Test;

public class UserDaoTest {

    @Test
    public void testInsertUser() throws Exception {
        UserDao userDao = new UserDao();
        User    user    = new User();
        user.setFirstName("John");
        user.setMiddleInitial("D");
        user.setLastName("Doe");
        user.setEmail("john.doe@example.com");
        user.setPhone("123-456-7890");
        user.setUsername("johndoe");
        user.setPassword("password123");
        user.setOgId("abc123");
        user.setAddress("123 Main Street");
        user.setCity("Anytown");
        user.setState("NY");
        user.setZipcode("12345");
        userDao.insertUser(user);

        // Check if the user exists in the database
        DatabaseConfiguration db=new DatabaseConfiguration();
        Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
        String             sql  = "SELECT * FROM customers WHERE username = ?";
        PreparedStatement  stmt = conn.prepareStatement(sql);
        stmt.setString(1, "johndoe");
        ResultSet rs = stmt.executeQuery();
        rs.next();
        Assert.assertEquals("John", rs.getString("first_name"));
        Assert.assertEquals("D", rs.getString("middle_initial"));
        Assert.assertEquals("Doe", rs.getString("last_name"));
        Assert.assertEquals("john.doe@example.com", rs.getString("email"));
        Assert.assertEquals("123-456-7890", rs.getString("phone"));
        Assert.assertEquals("johndoe", rs.getString("username"));
        Assert.assertEquals("482c811da5d5b4bc6d497ffa98491e38", rs.getString("password"));
        Assert.assertEquals("abc123", rs.getString("og_id"));
        Assert.assertEquals("123 Main Street", rs.getString("address"));
        Assert.assertEquals("Anytown", rs.getString("city"));
        Assert.assertEquals("NY", rs.getString("state"));
        Assert.assertEquals("12345", rs.getString("zipcode"));
    }
}
