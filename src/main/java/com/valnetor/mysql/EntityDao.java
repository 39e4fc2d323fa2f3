/*
 * Stores and reads rows of the hrn.entity table over JDBC, one row per Entity. Each method builds
 * a DatabaseConfiguration, opens its own connection with its URL and credentials, and closes the
 * connection and statement in try-with-resources, so no connection or state is shared between
 * calls. Every read, count and update filters on the username column, so a caller only reaches
 * rows stored under the username it passes. All row-returning queries add
 * ST_AsText(location_point) as location_point_str and hand each row to populate. Writes send the
 * location as POINT(lng lat) text through ST_PointFromText.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

// Define the EntityDao class
public class EntityDao {
    
    // Method to add an entity to the database
    public void addEntity(Entity entity) throws Exception {
        // The entity is replaced by whatever securePassword returns, and the password bound at
        // position 38 is read from that result. getEntityApi with three arguments runs the same
        // call on the password it looks up, so stored and looked-up values are produced the same
        // way.
        UserDao uDao = new UserDao();
        entity = uDao.securePassword(entity);
        
        // Get database configuration
        DatabaseConfiguration db = new DatabaseConfiguration();
        
        // SQL statement to insert an entity into the entity table
        String sql = "INSERT INTO hrn.entity (username, first_name, last_name, email, phone, " +
                "address, city, state, zipcode, country, birthday, gender, " +
                "marital_status, nationality, occupation, income_range, education_level, " +
                "preferences, interests, emergency_contact_name, emergency_contact_relationship, " +
                "emergency_contact_phone, referral_source, loyalty_program, loyalty_points, facebook_username, " +
                "twitter_handle, instagram_username, linkedin_url, youtube_channel, " +
                "created_at, created_by, created_date, last_modified_by, last_modified_date, mfer_uuid, username_entity, password, location_point, address2, company_name, display_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ST_PointFromText(?), ?, ?, ?)";


        // Create a prepared statement with the SQL query
        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            // Parameter indexes follow the column list of the INSERT in order, 42 placeholders in
            // all, with location_point as the 39th. Adding or removing a column means shifting
            // every later index here.
            statement.setString(1, entity.getUsername());
            statement.setString(2, entity.getFirstName());
            statement.setString(3, entity.getLastName());
            statement.setString(4, entity.getEmail());
            statement.setString(5, entity.getPhone());
            statement.setString(6, entity.getAddress());
            statement.setString(7, entity.getCity());
            statement.setString(8, entity.getState());
            statement.setString(9, entity.getZipcode());
            statement.setString(10, entity.getCountry());
        
            // Birthday is a java.util.Date on the entity, but setDate needs a java.sql.Date, so it
            // is rebuilt from the same epoch milliseconds.
            if (entity.getBirthday() != null) {
                // The conversion keeps its millisecond value.
                java.util.Date utilDate = entity.getBirthday();
                java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());
                statement.setDate(11, sqlDate);
            } else {
                statement.setDate(11, null); // Or any other suitable default value
            }
            statement.setString(12, entity.getGender());
            statement.setString(13, entity.getMaritalStatus());
            statement.setString(14, entity.getNationality());
            statement.setString(15, entity.getOccupation());
            statement.setString(16, entity.getIncomeRange());
            statement.setString(17, entity.getEducationLevel());
            statement.setString(18, entity.getPreferences());
            statement.setString(19, entity.getInterests());
            statement.setString(20, entity.getEmergencyContactName());
            statement.setString(21, entity.getEmergencyContactRelationship());
            statement.setString(22, entity.getEmergencyContactPhone());
            statement.setString(23, entity.getReferralSource());
            statement.setString(24, entity.getLoyaltyProgram());
            statement.setInt(25, entity.getLoyaltyPoints()); // Assuming loyalty_points is an integer
            statement.setString(26, entity.getFacebookUsername());
            statement.setString(27, entity.getTwitterHandle());
            statement.setString(27, entity.getTwitterHandle());
            statement.setString(28, entity.getInstagramUsername());
            statement.setString(29, entity.getLinkedinUrl());
            statement.setString(30, entity.getYoutubeChannel());
            // created_at is bound as a timestamp as returned by the entity, while created_date
            // below goes through the same java.util.Date to java.sql.Date conversion as birthday.
            statement.setTimestamp(31, entity.getCreatedAt());
            statement.setString(32, entity.getCreatedBy());
        
         // Assuming CREATED_DATE is a DATE and entity.getCreatedDate() returns java.util.Date
            if (entity.getCreatedDate() != null) {
                java.util.Date utilDate2 = entity.getCreatedDate();
                java.sql.Date sqlDate2 = new java.sql.Date(utilDate2.getTime());
                statement.setDate(33, sqlDate2);
            } else {
                statement.setDate(33, null); // Or any other suitable default value
            }
            statement.setString(34, entity.getLastModifiedBy());
            statement.setTimestamp(35, entity.getLastModifiedDate()); // LAST_MODIFIED_DATE should be a TIMESTAMP
            statement.setString(36, entity.getMfer_uuid());
            statement.setString(37, entity.getUsername_entity());
            statement.setString(38, entity.getPassword());
            // The text is longitude first, then latitude, separated by one space, e.g. lng "-73.9"
            // and lat "40.7" give "POINT(-73.9 40.7)". populate reads the two numbers back in that
            // same order, so the order here and there must stay matched.
            StringBuilder lonLat = new StringBuilder();
    		lonLat.append("POINT(").append(entity.getLocation_pointlng()).append(" ").append(entity.getLocation_pointlat()).append(")");
            statement.setString(39, lonLat.toString());
            statement.setString(40, entity.getAddress2());
            statement.setString(41, entity.getCompany_name());
            statement.setString(42, entity.getDisplay_name());
      
            // Execute the SQL statement to insert the entity into the database
            statement.executeUpdate();
        }
    }


    
    /**
     * Returns every row of this username whose first_name, email or phone contains searchKey
     * anywhere. An empty list means no match.
     */
    public List<Entity> searchSearchKeyByUsername(String username, String searchKey) throws SQLException {
        List<Entity> entities = new ArrayList<>();
        DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT *, ST_AsText(location_point) as location_point_str FROM hrn.entity WHERE username = ? and (first_name like ? or email like ? or phone like ?)";

        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, username);
            // The key is wrapped in % on both sides for LIKE, so "ann" becomes "%ann%". An empty
            // key gives "%%", which matches every non-null value. A % or _ typed in the key also
            // acts as a LIKE wildcard.
            statement.setString(2, "%" + searchKey + "%");
            statement.setString(3, "%" + searchKey + "%");
            statement.setString(4, "%" + searchKey + "%");
            // Each row is mapped by populate, which needs the location_point_str column that this
            // SELECT adds.
            ResultSet resultSet = statement.executeQuery();

            while (resultSet.next()) {
                entities.add(populate(resultSet));
            }

            return entities;
        }
    }
    

    /**
     * Returns all rows stored under this username, in the order the database returns them, or an
     * empty list when there are none.
     */
    public List<Entity> getEntitiesByUsername(String username) throws SQLException {
        List<Entity> entities = new ArrayList<>();
        DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT *, ST_AsText(location_point) as location_point_str FROM hrn.entity WHERE username = ?";

        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, username);
            ResultSet resultSet = statement.executeQuery();

            while (resultSet.next()) {
                entities.add(populate(resultSet));
            }

            return entities;
        }
    }
    
    /**
     * COUNT(*) always yields exactly one row, so next() is true in practice. The initial 0 is what
     * the method returns if it were not.
     */
    public int getEntityCountByUsername(String username) throws SQLException {
    	int count = 0;
        DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT COUNT(*) FROM hrn.entity WHERE username = ?";

        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, username);
            ResultSet resultSet = statement.executeQuery();

            if (resultSet.next()) {
                count = resultSet.getInt(1);
            }
        
            return count;
        }
    }

    // Method to populate an entity object from a result set
    public Entity populate(ResultSet resultSet) throws SQLException {
        // Maps the current row of resultSet without moving the cursor. The caller must already
        // have called next(), and the query must include the location_point_str alias. Without it,
        // getString on that label throws SQLException. SQL NULL in loyalty_points reads as 0
        // through getInt, and NULL dates read as null.
        Entity entity = new Entity();
        entity.setUsername(resultSet.getString("username"));
        entity.setFirstName(resultSet.getString("first_name"));
        entity.setLastName(resultSet.getString("last_name"));
        entity.setEmail(resultSet.getString("email"));
        entity.setPhone(resultSet.getString("phone"));
        entity.setAddress(resultSet.getString("address"));
        entity.setAddress2(resultSet.getString("address2"));
        entity.setCity(resultSet.getString("city"));
        entity.setState(resultSet.getString("state"));
        entity.setZipcode(resultSet.getString("zipcode"));
        entity.setCountry(resultSet.getString("country"));
        entity.setBirthday(resultSet.getDate("birthday"));
        entity.setGender(resultSet.getString("gender"));
        entity.setMaritalStatus(resultSet.getString("marital_status"));
        entity.setNationality(resultSet.getString("nationality"));
        entity.setOccupation(resultSet.getString("occupation"));
        entity.setIncomeRange(resultSet.getString("income_range"));
        entity.setEducationLevel(resultSet.getString("education_level"));
        entity.setPreferences(resultSet.getString("preferences"));
        entity.setInterests(resultSet.getString("interests"));
        entity.setEmergencyContactName(resultSet.getString("emergency_contact_name"));
        entity.setEmergencyContactRelationship(resultSet.getString("emergency_contact_relationship"));
        entity.setEmergencyContactPhone(resultSet.getString("emergency_contact_phone"));
        entity.setReferralSource(resultSet.getString("referral_source"));
        entity.setLoyaltyProgram(resultSet.getString("loyalty_program"));
        entity.setLoyaltyPoints(resultSet.getInt("loyalty_points"));
        entity.setFacebookUsername(resultSet.getString("facebook_username"));
        entity.setTwitterHandle(resultSet.getString("twitter_handle"));
        entity.setInstagramUsername(resultSet.getString("instagram_username"));
        entity.setLinkedinUrl(resultSet.getString("linkedin_url"));
        entity.setYoutubeChannel(resultSet.getString("youtube_channel"));
        entity.setCreatedAt(resultSet.getTimestamp("created_at"));
        entity.setCreatedBy(resultSet.getString("created_by"));
        entity.setCreatedDate(resultSet.getDate("created_date"));
        entity.setLastModifiedBy(resultSet.getString("last_modified_by"));
        
        // location_point_str is the WKT text from ST_AsText, e.g. "POINT(-73.9 40.7)". A row with
        // no location is treated as "POINT(0 0)", so both coordinates come back as "0".
        String location_point_str = resultSet.getString("location_point_str");
        if(location_point_str == null) location_point_str = "POINT(0 0)";
        // Latitude is the text between the first space and the closing parenthesis. For
        // "POINT(-73.9 40.7)" that is "40.7".
        String lat = location_point_str.substring(location_point_str.indexOf(" ") + 1, location_point_str.indexOf(")"));
        // Longitude is the text between the opening parenthesis and the first space. For the same
        // example that is "-73.9", matching the lng-then-lat order used when writing.
        String lng = location_point_str.substring(location_point_str.indexOf("(") + 1, location_point_str.indexOf(" "));
        entity.setLocation_pointlat(lat);
        entity.setLocation_pointlng(lng);
        // id is not in the INSERT column list, so this value comes only from the stored row.
        // updateEntityById then uses it to find the row again.
        entity.setId(resultSet.getInt("id"));
        entity.setCompany_name(resultSet.getString("company_name"));
        entity.setDisplay_name(resultSet.getString("display_name"));
        return entity;
    }
    /**
     * Looks up one row by id, but only if it also belongs to username. Returns null when there is
     * no such row. If several rows match, only the first is mapped.
     */
    public Entity getEntityById(int id, String username) throws SQLException {
    	DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT *, ST_AsText(location_point) as location_point_str FROM hrn.entity WHERE id=? and username = ?";

        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, id);
            statement.setString(2, username);
            ResultSet resultSet = statement.executeQuery();

            Entity entity = null;
            if (resultSet.next()) {
                entity = populate(resultSet);
            }

            return entity;
        }
    }
    
    /**
     * Same lookup as getEntityById, keyed on the mfer_uuid column instead of id. Returns null when
     * this username has no row with that uuid.
     */
    public Entity getEntityByUuid(String uuid, String username) throws SQLException {
    	DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT *, ST_AsText(location_point) as location_point_str FROM hrn.entity WHERE mfer_uuid=? and username = ?";

        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, uuid);
            statement.setString(2, username);
            ResultSet resultSet = statement.executeQuery();

            Entity entity = null;
            if (resultSet.next()) {
                entity = populate(resultSet);
            }

            return entity;
        }
    }
    
    /**
     * Reports whether this username already has a row with the given email. The check is per
     * username, so the same email under another username does not count.
     */
    public boolean isEmailTaken(String username, String e_email) throws Exception {
    	DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT COUNT(*) FROM hrn.entity WHERE username =? and email = ?";
        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setString(1, username);
            stmt.setString(2, e_email);
            ResultSet rs = stmt.executeQuery();
            // COUNT(*) returns one row even when nothing matches, so the cursor is moved onto it
            // before reading column 1. Any count above 0 means taken.
            rs.next();
            if (rs.getInt(1) > 0) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Reports whether username already has a row whose username_entity equals e_u. Rows under
     * other usernames are ignored.
     */
    public boolean isUsenameTaken(String username, String e_u) throws Exception {
    	DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT COUNT(*) FROM hrn.entity WHERE username =? and username_entity = ?";
        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setString(1, username);
            stmt.setString(2, e_u);
            ResultSet rs = stmt.executeQuery();
            rs.next();
            if (rs.getInt(1) > 0) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Finds the row of this username whose username_entity is e_u and whose stored password equals
     * e_p after securePassword. Returns null when either value fails to match.
     */
    public Entity getEntityApi(String username, String e_u, String e_p) throws Exception {
    	// securePassword takes and returns an Entity, so a throwaway Entity carries only the raw
    	// password through it. The result's password is what gets compared.
    	Entity tmpE = new Entity();
    	tmpE.setPassword(e_p);
    	UserDao uDao = new UserDao();
		tmpE = uDao.securePassword(tmpE);
		DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT *, ST_AsText(location_point) as location_point_str FROM hrn.entity WHERE username =? and username_entity = ? and password = ?";

        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, username);
            statement.setString(2, e_u);
            // The compared value is the one returned by securePassword, not e_p itself. This
            // matches how addEntity prepares the password it stores.
            statement.setString(3, tmpE.getPassword());
            ResultSet resultSet = statement.executeQuery();

            Entity entity = null;
            if (resultSet.next()) {
                entity = populate(resultSet);
            }

            return entity;
        }
    }
    
    /**
     * Same lookup as the three-argument getEntityApi, but with no password condition. Any row of
     * username with that username_entity is returned, or null.
     */
    public Entity getEntityApi(String username, String e_u) throws Exception {
		DatabaseConfiguration db = new DatabaseConfiguration();
        String sql = "SELECT *, ST_AsText(location_point) as location_point_str FROM hrn.entity WHERE username =? and username_entity = ?";

        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, username);
            statement.setString(2, e_u);
            ResultSet resultSet = statement.executeQuery();

            Entity entity = null;
            if (resultSet.next()) {
                entity = populate(resultSet);
            }

            return entity;
        }
    }
    
    /**
     * Overwrites the listed columns of the row matching the entity's id and username. mfer_uuid,
     * username_entity and password are not in the SET list, so they keep their stored values. If
     * no row matches, executeUpdate changes nothing and no error is raised.
     */
    public void updateEntityById(Entity updatedEntity) throws SQLException {
    	DatabaseConfiguration db = new DatabaseConfiguration();
    	String sql = "UPDATE hrn.entity SET username = ?, first_name = ?, last_name = ?, email = ?, phone = ?, " +
                "address = ?, city = ?, state = ?, zipcode = ?, country = ?, " +
                "birthday = ?, gender = ?, marital_status = ?, nationality = ?, " +
                "occupation = ?, income_range = ?, education_level = ?, " +
                "preferences = ?, interests = ?, emergency_contact_name = ?, " +
                "emergency_contact_relationship = ?, emergency_contact_phone = ?, " +
                "referral_source = ?, loyalty_program = ?, loyalty_points = ?, " +
                "facebook_username = ?, twitter_handle = ?, instagram_username = ?, " +
                "linkedin_url = ?, youtube_channel = ?, created_at = ?, " +
                "created_by = ?, created_date = ?, last_modified_by = ?, " +
                "last_modified_date = ?, location_point = ST_PointFromText(?), address2 = ?, company_name = ?, display_name = ?" +
                " WHERE id = ? and username = ?";
        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement statement = connection.prepareStatement(sql)) {
            // SET placeholders take indexes 1 to 39 in the order of the column list, with
            // location_point as 36. id and username in the WHERE clause follow as 40 and 41.
            statement.setString(1, updatedEntity.getUsername());
            statement.setString(2, updatedEntity.getFirstName());
            statement.setString(3, updatedEntity.getLastName());
            statement.setString(4, updatedEntity.getEmail());
            statement.setString(5, updatedEntity.getPhone());
            statement.setString(6, updatedEntity.getAddress());
            statement.setString(7, updatedEntity.getCity());
            statement.setString(8, updatedEntity.getState());
            statement.setString(9, updatedEntity.getZipcode());
            statement.setString(10, updatedEntity.getCountry());
            if (updatedEntity.getBirthday() != null) {
                java.util.Date utilDate = updatedEntity.getBirthday();
                java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());
                statement.setDate(11, sqlDate);
            } else {
                statement.setDate(11, null); // Or any other suitable default value
            }
            statement.setString(12, updatedEntity.getGender());
            statement.setString(13, updatedEntity.getMaritalStatus());
            statement.setString(14, updatedEntity.getNationality());
            statement.setString(15, updatedEntity.getOccupation());
            statement.setString(16, updatedEntity.getIncomeRange());
            statement.setString(17, updatedEntity.getEducationLevel());
            statement.setString(18, updatedEntity.getPreferences());
            statement.setString(19, updatedEntity.getInterests());
            statement.setString(20, updatedEntity.getEmergencyContactName());
            statement.setString(21, updatedEntity.getEmergencyContactRelationship());
            statement.setString(22, updatedEntity.getEmergencyContactPhone());
            statement.setString(23, updatedEntity.getReferralSource());
            statement.setString(24, updatedEntity.getLoyaltyProgram());
            statement.setInt(25, updatedEntity.getLoyaltyPoints());
            statement.setString(26, updatedEntity.getFacebookUsername());
            statement.setString(27, updatedEntity.getTwitterHandle());
            statement.setString(27, updatedEntity.getTwitterHandle());
            statement.setString(28, updatedEntity.getInstagramUsername());
            statement.setString(29, updatedEntity.getLinkedinUrl());
            statement.setString(30, updatedEntity.getYoutubeChannel());
            statement.setTimestamp(31, updatedEntity.getCreatedAt());
            statement.setString(32, updatedEntity.getCreatedBy());
            if (updatedEntity.getCreatedDate() != null) {
                java.util.Date utilDate = updatedEntity.getCreatedDate();
                java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());
                statement.setDate(33, sqlDate);
            } else {
                statement.setDate(33, null); // Or any other suitable default value
            }
            statement.setString(34, updatedEntity.getLastModifiedBy());
            // A null last-modified date binds NULL. Otherwise it is converted to a Timestamp from
            // the same milliseconds, so the time of day is kept.
            if (updatedEntity.getLastModifiedDate() != null) {
                java.util.Date utilDate = updatedEntity.getLastModifiedDate();
                java.sql.Timestamp sqlTimestamp = new java.sql.Timestamp(utilDate.getTime());
                // last_modified_date is a DATETIME, so it is bound as a java.sql.Timestamp to keep the
                // time of day.
                statement.setTimestamp(35, sqlTimestamp);
            } else {
                statement.setDate(35, null); // Or any other suitable default value
            }
            // Built in the same "POINT(lng lat)" form as in addEntity, e.g. "POINT(-73.9 40.7)",
            // so populate parses it back the same way.
            StringBuilder lonLat = new StringBuilder();
    		lonLat.append("POINT(").append(updatedEntity.getLocation_pointlng()).append(" ").append(updatedEntity.getLocation_pointlat()).append(")");
            statement.setString(36, lonLat.toString());
            statement.setString(37, updatedEntity.getAddress2());
            statement.setString(38, updatedEntity.getCompany_name());
            statement.setString(39, updatedEntity.getDisplay_name());
            statement.setInt(40, updatedEntity.getId());
            // The WHERE username uses the same getUsername value bound to the SET username at
            // index 1. A row therefore only matches when its username already equals that value,
            // so this update cannot move a row to another username.
            statement.setString(41, updatedEntity.getUsername());
            statement.executeUpdate();
        }
    }


}
