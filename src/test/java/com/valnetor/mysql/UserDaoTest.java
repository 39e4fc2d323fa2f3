/*
 * Runs UserDao against the database that DatabaseConfiguration names and checks the results, read
 * back either through raw JDBC or through UserDao itself. Most tests create a customer through
 * register, which gives it a distinct username, so they do not depend on one another or on
 * existing rows; testInsertUser uses a fixed username instead.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // Reads the row back with its own query, so this check does not depend on populateUser.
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
        // insertUser stores a hex digest, so the expected value is a 32-character hex string, not
        // the password that was set.
        Assert.assertEquals("485b1cf8e53c6e6817e2ed202bff9cf5", rs.getString("password"));
        Assert.assertEquals("abc123", rs.getString("og_id"));
        Assert.assertEquals("123 Main Street", rs.getString("address"));
        Assert.assertEquals("Anytown", rs.getString("city"));
        Assert.assertEquals("NY", rs.getString("state"));
        Assert.assertEquals("12345", rs.getString("zipcode"));
    }

    /**
     * Shared by the helpers and every test; UserDao holds no fields, so a single instance is
     * enough.
     */
    private final UserDao dao = new UserDao();

    /** Registers an account "u" + System.nanoTime() with password "pw1", key "k1" and code "c1". */
    private User register(String referredBy) throws Exception {
        User u = new User();
        u.setUsername("u" + System.nanoTime());
        u.setEmail(u.getUsername() + "@example.com");
        u.setFirstName("Ann");
        u.setPassword("pw1");
        u.setApi_key("k1");
        u.setIs_email_confirmed_code("c1");
        u.setReferred_by(referredBy);
        dao.insertUser(u);
        return u;
    }

    /**
     * Builds a credentials-only User: loginUser reads the username and password, and loginUserApi
     * reads the username and api key, so the unused value can be null.
     */
    private User login(String username, String password, String key) {
        User u = new User();
        u.setUsername(username);
        u.setPassword(password);
        u.setApi_key(key);
        return u;
    }

    @Test
    public void testIsUsernameAndEmailTaken() throws Exception {
        User u = register(null);
        Assert.assertTrue(dao.isUsernameTaken(u.getUsername()));
        // A username with "x" appended was never registered, so it must be reported free; the
        // email with "x" prepended is checked the same way below.
        Assert.assertFalse(dao.isUsernameTaken(u.getUsername() + "x"));
        Assert.assertTrue(dao.isEmailTaken(u.getEmail()));
        Assert.assertFalse(dao.isEmailTaken("x" + u.getEmail()));
    }

    @Test
    public void testLoginUser() throws Exception {
        String name = register(null).getUsername();
        Assert.assertTrue(dao.loginUser(login(name, "pw1", null)));
        // A different password hashes to a different digest, so the count is 0.
        Assert.assertFalse(dao.loginUser(login(name, "pw2", null)));
    }

    @Test
    public void testLoginUserApi() throws Exception {
        String name = register(null).getUsername();
        // The key matches as stored, because loginUserApi does no hashing.
        Assert.assertTrue(dao.loginUserApi(login(name, null, "k1")));
        Assert.assertFalse(dao.loginUserApi(login(name, null, "k2")));
    }

    @Test
    public void testGetUserByUsername() throws Exception {
        User u = register(null);
        User got = dao.getUserByUsername(u.getUsername());
        Assert.assertEquals(u.getEmail(), got.getEmail());
        Assert.assertEquals("Ann", got.getFirstName());
        // This is the digest of the registered password rather than its plain text.
        Assert.assertEquals("6e6c56406d6c77fde600e84b8c9370b1", got.getPassword());
        // The row has no address_point, so both coordinates come from the POINT(0 0) default.
        Assert.assertEquals("0", got.getAddresslat());
        Assert.assertEquals("0", got.getAddresslng());
        Assert.assertNull(dao.getUserByUsername(u.getUsername() + "x"));
    }

    @Test
    public void testUpdateUser() throws Exception {
        // Starting from the loaded user means updateUser rewrites the other columns with their
        // stored values.
        User u = dao.getUserByUsername(register(null).getUsername());
        u.setCity("Reno");
        // These values must survive the POINT(lng lat) write and the parse in populateUser.
        u.setAddresslat("40.7");
        u.setAddresslng("-73.9");
        dao.updateUser(u);
        User got = dao.getUserByUsername(u.getUsername());
        Assert.assertEquals("Reno", got.getCity());
        Assert.assertEquals("40.7", got.getAddresslat());
        Assert.assertEquals("-73.9", got.getAddresslng());
    }

    @Test
    public void testUpdateUserConfirmEmail() throws Exception {
        User u = register(null);
        // A wrong code updates no row; the code given at registration updates exactly one.
        Assert.assertEquals(0, dao.updateUserConfirmEmail(u.getUsername(), u.getEmail(), "c2"));
        Assert.assertEquals(1, dao.updateUserConfirmEmail(u.getUsername(), u.getEmail(), "c1"));
    }

    @Test
    public void testPasswordReset() throws Exception {
        User u = register(null);
        // The reset code is stored first; a different code then changes nothing, the matching code
        // changes the row, and afterwards only the new password logs in.
        Assert.assertEquals(1, dao.updateUserPasswordReset(u.getUsername(), "r1"));
        Assert.assertEquals(0, dao.updateUserPassword(u.getEmail(), u.getUsername(), "r2", "pw2"));
        Assert.assertEquals(1, dao.updateUserPassword(u.getEmail(), u.getUsername(), "r1", "pw2"));
        Assert.assertTrue(dao.loginUser(login(u.getUsername(), "pw2", null)));
        Assert.assertFalse(dao.loginUser(login(u.getUsername(), "pw1", null)));
    }

    @Test
    public void testGetUsersReferredBy() throws Exception {
        // Builds the chain a referred b and b referred c, so a's downline has one direct and one
        // indirect entry and c has none.
        String a = register(null).getUsername();
        String b = register(a).getUsername();
        String c = register(b).getUsername();
        List<String> names = new ArrayList<>();
        for (User r : dao.getUsersReferredBy(a)) names.add(r.getUsername());
        Assert.assertEquals(Arrays.asList(b, c), names);
        Assert.assertTrue(dao.getUsersReferredBy(c).isEmpty());
    }

    @Test
    public void testConnectionsClosed() throws Exception {
        // Wraps registration, both taken checks, the referral query, load-and-update, email
        // confirmation and the reset flow in one OpenConnections.assertClosed block.
        OpenConnections.assertClosed(() -> {
            User u = register(null);
            dao.isUsernameTaken(u.getUsername());
            dao.isEmailTaken(u.getEmail());
            dao.getUsersReferredBy(u.getUsername());
            dao.updateUser(dao.getUserByUsername(u.getUsername()));
            dao.updateUserConfirmEmail(u.getUsername(), u.getEmail(), "c1");
            dao.updateUserPasswordReset(u.getUsername(), "r1");
            dao.updateUserPassword(u.getEmail(), u.getUsername(), "r1", "pw2");
        });
    }
}
