/*
 * Tests EntityDao against a live database by adding customer rows under a per-instance owner. It
 * then checks search, listing, counting, lookups, duplicate checks, login lookup and updates, all
 * filtered by that owner. The add helper stores an entity and reads it back through the search
 * method, so most tests depend on both addEntity and searchSearchKeyByUsername working. Two tests
 * open their own JDBC connection from DatabaseConfiguration to read columns straight from the
 * entity table.
 */
package com.valnetor.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.Assert;
import org.junit.Test;

public class EntityDaoTest {
    private final EntityDao dao = new EntityDao();
    /**
     * Unique per test instance, so searches and counts by owner see only rows added in this test;
     * owner + "x" is an owner with no rows.
     */
    private final String owner = "eo" + System.nanoTime();

    /** Adds a customer of owner named first, login first + "u" with password "pw1", uuid first + "id". */
    private Entity add(String first) throws Exception {
        Entity e = new Entity();
        e.setUsername(owner);
        e.setFirstName(first);
        e.setEmail(first + "@example.com");
        e.setPhone("555-0101");
        e.setCity("Reno");
        e.setLoyaltyPoints(7);
        e.setMfer_uuid(first + "id");
        e.setUsername_entity(first + "u");
        e.setPassword("pw1");
        e.setLocation_pointlat("40.7");
        e.setLocation_pointlng("-73.9");
        dao.addEntity(e);
        // Reads back by searching for the first name and taking the first match. Each test adds
        // distinct first names, so the match is the row just added.
        return dao.searchSearchKeyByUsername(owner, first).get(0);
    }

    @Test
    public void testAddEntity() throws Exception {
        Entity e = add("Ann");
        Assert.assertEquals("Ann@example.com", e.getEmail());
        Assert.assertEquals("Reno", e.getCity());
        Assert.assertEquals(7, e.getLoyaltyPoints());
        Assert.assertEquals("40.7", e.getLocation_pointlat());
        Assert.assertEquals("-73.9", e.getLocation_pointlng());
        DatabaseConfiguration db = new DatabaseConfiguration();
        PreparedStatement ps = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs())
                .prepareStatement("SELECT password FROM entity WHERE id = ?");
        ps.setInt(1, e.getId());
        ResultSet rs = ps.executeQuery();
        rs.next();
        // The stored password column is compared with a fixed 32-character value rather than with
        // "pw1", so addEntity does not store the plain text it was given.
        Assert.assertEquals("6e6fdf956d04289354dcf1619e28fe77", rs.getString(1));
    }

    @Test
    public void testSearchSearchKeyByUsername() throws Exception {
        add("Ann");
        int bob = add("Bob").getId();
        Assert.assertEquals(1, dao.searchSearchKeyByUsername(owner, "ob@exa").size());
        Assert.assertEquals(bob, dao.searchSearchKeyByUsername(owner, "ob@exa").get(0).getId());
        // "555-01" is part of the phone number both rows share, so both match.
        Assert.assertEquals(2, dao.searchSearchKeyByUsername(owner, "555-01").size());
        Assert.assertTrue(dao.searchSearchKeyByUsername(owner + "x", "Bob").isEmpty());
    }

    @Test
    public void testGetEntitiesAndCountByUsername() throws Exception {
        int ann = add("Ann").getId();
        int bob = add("Bob").getId();
        int sum = 0;
        // Summing ids checks that exactly these two rows came back, without depending on their
        // order.
        for (Entity e : dao.getEntitiesByUsername(owner)) sum += e.getId();
        Assert.assertEquals(2, dao.getEntitiesByUsername(owner).size());
        Assert.assertEquals(ann + bob, sum);
        Assert.assertEquals(2, dao.getEntityCountByUsername(owner));
        Assert.assertEquals(0, dao.getEntityCountByUsername(owner + "x"));
    }

    @Test
    public void testGetEntityByIdAndUuid() throws Exception {
        int id = add("Ann").getId();
        Assert.assertEquals("Ann", dao.getEntityById(id, owner).getFirstName());
        // Lookups by id and by uuid are scoped to the owner: the same id under another owner gives
        // null.
        Assert.assertNull(dao.getEntityById(id, owner + "x"));
        Assert.assertEquals(id, dao.getEntityByUuid("Annid", owner).getId());
        Assert.assertNull(dao.getEntityByUuid("Annid", owner + "x"));
    }

    @Test
    public void testIsEmailAndUsenameTaken() throws Exception {
        add("Ann");
        Assert.assertTrue(dao.isEmailTaken(owner, "Ann@example.com"));
        Assert.assertFalse(dao.isEmailTaken(owner + "x", "Ann@example.com"));
        Assert.assertTrue(dao.isUsenameTaken(owner, "Annu"));
        // "Bobu" was never added, so the result is false; the check is per owner, as the email
        // case above shows.
        Assert.assertFalse(dao.isUsenameTaken(owner, "Bobu"));
    }

    @Test
    public void testGetEntityApi() throws Exception {
        int id = add("Ann").getId();
        Assert.assertEquals(id, dao.getEntityApi(owner, "Annu", "pw1").getId());
        // The three-argument form also matches the password, so "pw2" gives null. The two-argument
        // form below matches the login alone.
        Assert.assertNull(dao.getEntityApi(owner, "Annu", "pw2"));
        Assert.assertEquals(id, dao.getEntityApi(owner, "Annu").getId());
        Assert.assertNull(dao.getEntityApi(owner, "Bobu"));
    }

    @Test
    public void testUpdateEntityById() throws Exception {
        Entity e = add("Ann");
        e.setCity("Elko");
        e.setLocation_pointlat("39.5");
        e.setLocation_pointlng("-119.8");
        e.setLastModifiedDate(Timestamp.valueOf("2024-05-06 07:08:09"));
        // e was read back by add, so every field not set here still holds its stored value, and
        // the update leaves the email as it was.
        dao.updateEntityById(e);
        Entity got = dao.getEntityById(e.getId(), owner);
        Assert.assertEquals("Elko", got.getCity());
        Assert.assertEquals("Ann@example.com", got.getEmail());
        Assert.assertEquals("39.5", got.getLocation_pointlat());
        Assert.assertEquals("-119.8", got.getLocation_pointlng());
        DatabaseConfiguration db = new DatabaseConfiguration();
        // last_modified_date is read straight from the entity table over a separate connection and
        // compared exactly with the value set above.
        try (Connection conn = DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             PreparedStatement ps = conn.prepareStatement("SELECT last_modified_date FROM entity WHERE id = ?")) {
            ps.setInt(1, e.getId());
            ResultSet rs = ps.executeQuery();
            rs.next();
            Assert.assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), rs.getTimestamp(1));
        }
    }

    @Test
    public void testConnectionsClosed() throws Exception {
        OpenConnections.assertClosed(() -> {
            // add runs inside the lambda, so its addEntity and search calls are checked too.
            Entity e = add("Cy");
            dao.getEntitiesByUsername(owner);
            dao.getEntityCountByUsername(owner);
            dao.getEntityById(e.getId(), owner);
            dao.getEntityByUuid("Cyid", owner);
            dao.isEmailTaken(owner, "Cy@example.com");
            dao.isUsenameTaken(owner, "Cyu");
            dao.getEntityApi(owner, "Cyu", "pw1");
            dao.getEntityApi(owner, "Cyu");
            dao.updateEntityById(e);
        });
    }
}
