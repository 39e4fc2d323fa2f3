/*
 * Reads and writes rows of the customers table over plain JDBC, opening a new connection for each
 * call from the URL, user and password that DatabaseConfiguration supplies. Before a password is
 * stored or compared, the securePassword overloads and bytesToHex turn it into a lowercase hex MD5
 * digest, so insertUser, loginUser and updateUserPassword all work on digests. populateUser and
 * populateUserSimple map result rows to User objects, and populateUser parses coordinates in the
 * same POINT(lng lat) order that updateUser writes them. A password reset takes two calls:
 * updateUserPasswordReset stores a code, and updateUserPassword changes the password only when
 * that code matches.
 */
package com.valnetor.mysql;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class UserDao {

    /**
     * Hashes the password first through the private User overload of securePassword, which Java
     * picks as the most specific match, and calls setPassword on the caller's own object; a null
     * password throws NullPointerException before any connection opens. No duplicate check is made
     * here; isUsernameTaken and isEmailTaken answer that separately.
     */
    public void insertUser(User user) throws SQLException, NoSuchAlgorithmException {
        user=securePassword(user);
        // The column list and the placeholder list must stay in step, with 43 of each; each setter
        // index below is that column's position in this list, so adding a column means adding a
        // marker and renumbering every index after it. Columns not named here, such as
        // address_point and wallet_id_private, take whatever the table supplies on insert.
        String sql =
                "INSERT INTO customers (" +
                        "first_name, middle_initial, last_name, email, phone, username, password, og_id, " +
                        "address, city, state, zipcode, business_type, business_name, " +
                        "invoice_terms, url_website, url_yelp, url_google, url_twitter, url_tiktok, url_snap, url_instagram, " +
                        "url_facebook, referred_by, url_linkedin, token_linkedin, " +
                        "token_twitter_c_key, token_twitter_c_secret, token_twitter_a, token_twitter_a_secret, api_key, is_email_confirmed, is_email_confirmed_code, is_phone_confirmed, is_phone_confirmed_code, license_no, address2, twilio_voice_forward_phone,  stripe_key,  stripe_key_pub, language, stripe_fee, wallet_id_active_nft_id" +
                        ") VALUES (" +
                        "?, ?, ?, ?, ?, ?, ?, ?, " +
                        "?, ?, ?, ?, ?, ?," +
                        "?,?,?,?,?,?,?,?,?," +
                        "?, ?,?,?, " +
                        "?, ?,?,?,?, " +
                        "?,?,?,?,?,?,?, " +
                        "?, ?, ?, ?" +
                        ")";


        DatabaseConfiguration db=new DatabaseConfiguration();
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, user.getFirstName());
            stmt.setString(2, user.getMiddleInitial());
            stmt.setString(3, user.getLastName());
            stmt.setString(4, user.getEmail());
            stmt.setString(5, user.getPhone());
            stmt.setString(6, user.getUsername());
            stmt.setString(7, user.getPassword());
            stmt.setString(8, user.getOgId());
            stmt.setString(9, user.getAddress());
            stmt.setString(10, user.getCity());
            stmt.setString(11, user.getState());
            stmt.setString(12, user.getZipcode());
            // Additional fields
            stmt.setString(13, user.getBusiness_type());
            stmt.setString(14, user.getBusiness_name());
            stmt.setString(15, user.getInvoice_terms());
            stmt.setString(16, user.getUrl_website());
            stmt.setString(17, user.getUrl_yelp());
            stmt.setString(18, user.getUrl_google());
            stmt.setString(19, user.getUrl_twitter());
            stmt.setString(20, user.getUrl_tiktok());
            stmt.setString(21, user.getUrl_snap());
            stmt.setString(22, user.getUrl_instagram());
            stmt.setString(23, user.getUrl_facebook());
            stmt.setString(24, user.getReferred_by());
            stmt.setString(25, user.getUrl_linkedin());
            stmt.setString(26, user.getToken_linkedin());
            stmt.setString(27, user.getToken_twitter_c_key());
            stmt.setString(28, user.getToken_twitter_c_secret());
            stmt.setString(29, user.getToken_twitter_a());
            stmt.setString(30, user.getToken_twitter_a_secret());
            stmt.setString(31, user.getApi_key());
            // Both confirmation flags start false whatever the User holds; only the codes are
            // stored, and updateUserConfirmEmail later sets the email flag when its code matches.
            stmt.setBoolean(32, false);
            stmt.setString(33, user.getIs_email_confirmed_code());
            stmt.setBoolean(34, false);
            stmt.setString(35, user.getIs_phone_confirmed_code());
            stmt.setString(36, user.getLicense_no());
            stmt.setString(37, user.getAddress2());
            stmt.setString(38, user.getTwilio_voice_forward_phone());
            stmt.setString(39, user.getStripe_key());
            stmt.setString(40, user.getStripe_key_pub());
            stmt.setString(41, user.getLanguage());
            stmt.setBigDecimal(42, user.getStripe_fee());
            stmt.setString(43,user.getWallet_id_active_nft_id());
            stmt.executeUpdate();
        }
    }



    /**
     * COUNT(*) always yields exactly one row, so the single rs.next() lands on it and getInt(1) is
     * the number of customers with this exact username; any count above zero, duplicates included,
     * means taken. The result set is closed along with its statement when the try block ends.
     */
    public boolean isUsernameTaken(String username) throws SQLException {
        DatabaseConfiguration db=new DatabaseConfiguration();
        // The query to check if the username is already in use
        String sql = "SELECT COUNT(*) FROM customers WHERE username = ?";
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, username);
            ResultSet rs = stmt.executeQuery();
            rs.next();
            int count = rs.getInt(1);
            // If the count is greater than 0, the username is already in use
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same shape as isUsernameTaken, matched on the email column.
     */
    public boolean isEmailTaken(String email) throws SQLException {
        DatabaseConfiguration db=new DatabaseConfiguration();
        // The query to check if the email is already in use
        String sql = "SELECT COUNT(*) FROM customers WHERE email = ?";
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, email);
            ResultSet rs = stmt.executeQuery();
            rs.next();
            int count = rs.getInt(1);
            // If the count is greater than 0, the email is already in use
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        }
    }



    /**
     * Hashes the password in place: the text is encoded with the platform default charset,
     * digested with MD5 and written back as 32 lowercase hex characters through bytesToHex, and
     * the same object is returned. A null password throws NullPointerException.
     */
    public Entity securePassword(Entity entity) throws NoSuchAlgorithmException {
        // Plain Text Password
        String   input = entity.getPassword();
        // Generic Message Digest with algorithm MD5
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Call the update method to pass the message
        md.update(input.getBytes());
        // Calculate the message digest of the input using the digest() method
        byte[] digest = md.digest();
        // The 'digest' variable now holds the hashed value in bytes
        String hash = bytesToHex(digest);
        entity.setPassword(hash);
        return entity;
    }

    /**
     * Same steps as the Entity overload, but reads and writes the value through getT_p and setT_p.
     */
    public Technician securePassword(Technician technician) throws NoSuchAlgorithmException {
        // Plain Text Password
        String   input = technician.getT_p();
        // Generic Message Digest with algorithm MD5
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Call the update method to pass the message
        md.update(input.getBytes());
        // Calculate the message digest of the input using the digest() method
        byte[] digest = md.digest();
        // The 'digest' variable now holds the hashed value in bytes
        String hash = bytesToHex(digest);
        technician.setT_p(hash);
        return technician;
    }

    /**
     * Private variant used by insertUser, loginUser and updateUserPassword;
     * MessageDigest.getInstance returns a fresh digest on each call, so no state carries over
     * between passwords.
     */
    private User securePassword(User tmpUser) throws NoSuchAlgorithmException {
        // Plain Text Password
        String   input = tmpUser.getPassword();
        // Generic Message Digest with algorithm MD5
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Call the update method to pass the message
        md.update(input.getBytes());
        // Calculate the message digest of the input using the digest() method
        byte[] digest = md.digest();
        // The 'digest' variable now holds the hashed value in bytes
        String hash = bytesToHex(digest);
        tmpUser.setPassword(hash);
        return tmpUser;
    }
    /**
     * Hashes the supplied password, then counts rows where both the username and the stored digest
     * match, so a login succeeds only against a password that was stored through the same hashing.
     * The statement is closed before the connection, and closing the statement also closes its
     * result set.
     */
    public boolean loginUser(User user) throws SQLException, NoSuchAlgorithmException {
        user=securePassword(user);
        String sql = "SELECT COUNT(*) FROM customers WHERE username = ? AND password = ?";
        DatabaseConfiguration db=new DatabaseConfiguration();
        Connection conn         = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
        PreparedStatement stmt        = conn.prepareStatement(sql);
        stmt.setString(1, user.getUsername());
        stmt.setString(2, user.getPassword());
        ResultSet rs = stmt.executeQuery();
        rs.next();
        // COUNT(*) returns a row even when nothing matches, so a count of 0 means the username and
        // digest pair was not found.
        boolean userExists = rs.getInt(1) > 0;
        stmt.close();
        conn.close();
        return userExists;
    }
    /**
     * Compares api_key exactly as stored, with no hashing, and never reads the User's password, so
     * the key must be passed in the same form insertUser or updateUser wrote it.
     */
    public boolean loginUserApi(User user) throws SQLException, NoSuchAlgorithmException {
        String sql = "SELECT COUNT(*) FROM customers WHERE username = ? AND api_key = ?";
        DatabaseConfiguration db=new DatabaseConfiguration();
        Connection conn         = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
        PreparedStatement stmt        = conn.prepareStatement(sql);
        stmt.setString(1, user.getUsername());
        stmt.setString(2, user.getApi_key());
        ResultSet rs = stmt.executeQuery();
        rs.next();
        boolean userExists = rs.getInt(1) > 0;
        stmt.close();
        conn.close();
        return userExists;
    }


    /**
     * Each byte is masked to 0..255 and offset by 0x100, so its base-16 form always has three
     * digits with a leading 1, which substring(1) drops to leave a zero-padded pair. For example,
     * byte 0x0a gives 266, then "10a", then "0a", and byte -1 gives 255 + 256 = 511, then "1ff",
     * then "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return result.toString();
    }

    /**
     * Returns every customer below the given username in the referral tree, at any depth, but not
     * the named user: the anchor picks rows whose referred_by equals the argument, and the
     * recursive step adds rows whose referred_by is a username already found. If a referred b and
     * b referred c, asking for a yields b and c, and asking for c yields an empty list.
     */
    public List<User> getUsersReferredBy(String username) throws SQLException {
        DatabaseConfiguration db=new DatabaseConfiguration();
        String sql =
                "WITH RECURSIVE referred_customers AS (" +
                        "  SELECT id, username, referred_by, first_name, last_name, phone, email FROM hrn.customers WHERE referred_by = ?" +
                        "  UNION ALL" +
                        "  SELECT c.id, c.username, c.referred_by, c.first_name, c.last_name, c.phone, c.email FROM hrn.customers c " +
                        " INNER JOIN referred_customers rc ON c.referred_by = rc.username" +
                        ")" +
                        "SELECT * FROM referred_customers;";
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, username);
            ResultSet  rs    = stmt.executeQuery();
            List<User> users = new ArrayList<>();
            while (rs.next()) {
                users.add(populateUserSimple(rs));
            }
            return users;
        }
    }

    /**
     * Copies only the names, phone, email, username and id, which are the columns the referral
     * query selects; every other field stays as a new User leaves it.
     */
    public User populateUserSimple(ResultSet rs) throws SQLException {
        User user=new User();
        user.setFirstName(rs.getString("first_name"));
        user.setLastName(rs.getString("last_name"));
        user.setPhone(rs.getString("phone"));
        user.setEmail(rs.getString("email"));
        user.setUsername(rs.getString("username"));
        user.setId(rs.getInt("id"));
        return user;
    }
    /**
     * Expects a row holding every customers column read below plus the computed address_point_str
     * column, which getUserByUsername supplies through ST_AsText; without that alias, getString
     * throws SQLException.
     */
    public User populateUser(ResultSet rs) throws SQLException {
        String firstName = rs.getString("first_name");
        String middleInitial = rs.getString("middle_initial");
        String lastName = rs.getString("last_name");
        String email = rs.getString("email");
        String phone = rs.getString("phone");
        String retrievedUsername = rs.getString("username");
        String password = rs.getString("password");
        String ogId = rs.getString("og_id");
        String address = rs.getString("address");
        String address_point_str = rs.getString("address_point_str");
        // A missing point is read as POINT(0 0), so both coordinates come back as "0" rather than
        // null.
        if(address_point_str==null)
            address_point_str="POINT(0 0)";
        // The text must have the form POINT(x y), with the first space between the numbers:
        // latitude is the part after that space up to ')', and longitude the part between '(' and
        // the space. For "POINT(-73.9 40.7)" this gives latitude "40.7" and longitude "-73.9".
        String slatitude=address_point_str.substring(address_point_str.indexOf(" ")+1,address_point_str.indexOf(")"));
        String slongitude=address_point_str.substring(address_point_str.indexOf("(")+1,address_point_str.indexOf(" "));
        String city = rs.getString("city");
        String state = rs.getString("state");
        String zipcode = rs.getString("zipcode");
        String business_type = rs.getString("business_type");
        String business_name = rs.getString("business_name");
        String invoice_terms = rs.getString("invoice_terms");
        String url_website = rs.getString("url_website");
        String url_yelp = rs.getString("url_yelp");
        String url_google = rs.getString("url_google");
        String url_twitter = rs.getString("url_twitter");
        String url_tiktok = rs.getString("url_tiktok");
        String url_snap = rs.getString("url_snap");
        String url_instagram = rs.getString("url_instagram");
        String url_facebook = rs.getString("url_facebook");
        String referred_by = rs.getString("referred_by");
        String url_linkedin = rs.getString("url_linkedin");
        String token_linkedin = rs.getString("token_linkedin");
        String token_twitter_c_key = rs.getString("token_twitter_c_key");
        String token_twitter_c_secret = rs.getString("token_twitter_c_secret");
        String token_twitter_a = rs.getString("token_twitter_a");
        String token_twitter_a_secret = rs.getString("token_twitter_a_secret");
        String api_key = rs.getString("api_key");
        String twilio_voice_message = rs.getString("twilio_voice_message");
        String license_no = rs.getString("license_no");
        String address2 = rs.getString("address2");
        String twilio_voice_forward_phone = rs.getString("twilio_voice_forward_phone");
        String stripe_key = rs.getString("stripe_key");
        String stripe_key_pub = rs.getString("stripe_key_pub");
        BigDecimal stripe_fee = rs.getBigDecimal("stripe_fee");
        String sendgrid_key = rs.getString("sendgrid_key");
        String sendgrid_email = rs.getString("sendgrid_email");
        String language = rs.getString("language");
        int id = rs.getInt("id");
        Timestamp ts = rs.getTimestamp("ts");
        Timestamp lastModified = rs.getTimestamp("last_modified");
        // The constructor takes these 33 values in this exact positional order, with latitude and
        // longitude right after zipcode; the remaining fields are set one by one below.
        User user = new User(firstName, middleInitial, lastName, email, phone, retrievedUsername, password, ogId,
                address, city, state, zipcode,  slatitude, slongitude, business_type, business_name,
                invoice_terms, url_website, url_yelp, url_google, url_twitter, url_tiktok, url_snap,
                url_instagram, url_facebook, referred_by, url_linkedin, token_linkedin, token_twitter_c_key,
                token_twitter_c_secret, token_twitter_a, token_twitter_a_secret, api_key);

        user.setTwilio_voice_message(twilio_voice_message);
        user.setLicense_no(license_no);
        user.setAddress2(address2);
        user.setTwilio_voice_forward_phone(twilio_voice_forward_phone);
        user.setTs(ts);
        user.setLastModified(lastModified);
        user.setId(id);
        user.setStripe_key(stripe_key);
        user.setStripe_key_pub(stripe_key_pub);
        user.setStripe_fee(stripe_fee);
        user.setSendgrid_key(sendgrid_key);
        user.setSendgrid_email(sendgrid_email);
        user.setWallet_id_private(rs.getString("wallet_id_private"));
        user.setWallet_id_public(rs.getString("wallet_id_public"));
        user.setWallet_id_active_nft_id(rs.getString("wallet_id_active_nft_id"));
        user.setLanguage(language);
        return user;
    }



    /**
     * Maps only the first matching row; an unknown username returns null rather than throwing.
     */
    public User getUserByUsername(String username) throws SQLException {
        DatabaseConfiguration db=new DatabaseConfiguration();
        String sql ="SELECT *, ST_AsText(address_point) as address_point_str FROM customers WHERE username = ?" ;
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, username);
            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {
                return populateUser(rs);
            }

            return null;
        }
    }
    /**
     * Sets the flag only when the username, email and code all match; it returns the update count
     * from executeUpdate, which is 0 when the three values do not match.
     */
    public int updateUserConfirmEmail(String username, String email, String is_email_confirmed_code) throws SQLException {

        String sql ="UPDATE customers SET is_email_confirmed = true WHERE username = ? and email = ? and is_email_confirmed_code = ?" ;
        DatabaseConfiguration db=new DatabaseConfiguration();
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, username);
            stmt.setString(2, email);
            stmt.setString(3, is_email_confirmed_code);
            return stmt.executeUpdate();
        }
    }
    /**
     * The parameters are email, username, reset code and then the new plain password, an order
     * unlike that of updateUserPasswordReset. The new password is hashed the same way through a
     * throwaway User, and the row changes only if the code stored earlier by
     * updateUserPasswordReset matches; a wrong code returns 0.
     */
    public int updateUserPassword(String email, String username, String prc,String p) throws Exception {
        User tmp=new User();
        tmp.setPassword(p);
        tmp=securePassword(tmp);

        String sql ="UPDATE customers SET password = ? WHERE email = ? and username = ? and password_reset_code = ?"; // Note the underscore in password_reset_code
        DatabaseConfiguration db=new DatabaseConfiguration();
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, tmp.getPassword());
            stmt.setString(2, email);
            stmt.setString(3, username);
            stmt.setString(4, prc);
            return stmt.executeUpdate();
        }
    }
    /**
     * Stores prc as the username's reset code, replacing any earlier one; an unknown username
     * returns 0.
     */
    public int updateUserPasswordReset(String username, String prc) throws Exception {

        String sql ="UPDATE customers SET password_reset_code = ? WHERE username = ?";
        DatabaseConfiguration db=new DatabaseConfiguration();
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, prc);
            stmt.setString(2, username);
            return stmt.executeUpdate();
        }
    }

    /**
     * Overwrites each listed column from the User and matches the row by username; username,
     * password, the confirmation flags and the reset code are not in the SET list and keep their
     * stored values. Since every listed column takes the User's current value, start from a fully
     * loaded User, such as getUserByUsername returns.
     */
    public void updateUser(User user) throws SQLException {
        // SQL query for updating a user, note the use of UPDATE keyword, SET clause and WHERE clause
        String sql = "UPDATE customers SET first_name = ?, middle_initial = ?, last_name = ?, email = ?, phone = ?, og_id = ?, address = ?, city = ?, state = ?, zipcode = ?, address_point = ST_PointFromText(?), business_type = ?, business_name = ?, invoice_terms = ?, url_website = ?, url_yelp = ?, url_google = ?, url_twitter = ?, url_tiktok = ?, url_snap = ?, url_instagram = ?, url_facebook = ?, referred_by = ?, url_linkedin = ?, token_linkedin = ?, token_twitter_c_key = ?, token_twitter_c_secret = ?, token_twitter_a = ?, token_twitter_a_secret = ?, api_key = ?, twilio_voice_message = ?, license_no = ?, address2 = ?, twilio_voice_forward_phone = ?, stripe_key = ?, stripe_key_pub = ?, stripe_fee = ?, sendgrid_key = ?, sendgrid_email = ?, wallet_id_private = ?, wallet_id_public = ?, wallet_id_active_nft_id = ?, language = ?  WHERE username = ?";

        DatabaseConfiguration db = new DatabaseConfiguration();
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = conn.prepareStatement(sql)) {

            stmt.setString(1, user.getFirstName());
            stmt.setString(2, user.getMiddleInitial());
            stmt.setString(3, user.getLastName());
            stmt.setString(4, user.getEmail());
            stmt.setString(5, user.getPhone());
            stmt.setString(6, user.getOgId());
            stmt.setString(7, user.getAddress());
            stmt.setString(8, user.getCity());
            stmt.setString(9, user.getState());
            stmt.setString(10, user.getZipcode());
            // Longitude comes first: lat "40.7" and lng "-73.9" give "POINT(-73.9 40.7)", which
            // populateUser later splits back into the same two strings.
            stmt.setString(11, new StringBuilder().append("POINT(").append(user.getAddresslng()).append(" ").append(user.getAddresslat()).append(")").toString());
            stmt.setString(12, user.getBusiness_type());
            stmt.setString(13, user.getBusiness_name());
            stmt.setString(14, user.getInvoice_terms());
            stmt.setString(15, user.getUrl_website());
            stmt.setString(16, user.getUrl_yelp());
            stmt.setString(17, user.getUrl_google());
            stmt.setString(18, user.getUrl_twitter());
            stmt.setString(19, user.getUrl_tiktok());
            stmt.setString(20, user.getUrl_snap());
            stmt.setString(21, user.getUrl_instagram());
            stmt.setString(22, user.getUrl_facebook());
            stmt.setString(23, user.getReferred_by());
            stmt.setString(24, user.getUrl_linkedin());
            stmt.setString(25, user.getToken_linkedin());
            stmt.setString(26, user.getToken_twitter_c_key());
            stmt.setString(27, user.getToken_twitter_c_secret());
            stmt.setString(28, user.getToken_twitter_a());
            stmt.setString(29, user.getToken_twitter_a_secret());
            stmt.setString(30, user.getApi_key());
            stmt.setString(31, user.getTwilio_voice_message());
            stmt.setString(32, user.getLicense_no());
            stmt.setString(33, user.getAddress2());
            stmt.setString(34, user.getTwilio_voice_forward_phone());
            stmt.setString(35, user.getStripe_key());
            stmt.setString(36, user.getStripe_key_pub());
            stmt.setBigDecimal(37, user.getStripe_fee());
            stmt.setString(38, user.getSendgrid_key());
            stmt.setString(39, user.getSendgrid_email());
            stmt.setString(40, user.getWallet_id_private());
            stmt.setString(41, user.getWallet_id_public());
            stmt.setString(42, user.getWallet_id_active_nft_id());
            stmt.setString(43, user.getLanguage());
            // Index 44 is the only WHERE parameter, so adding a SET column shifts it.
            stmt.setString(44, user.getUsername()); // The row is matched by username

            stmt.executeUpdate();
        }
    }




}
