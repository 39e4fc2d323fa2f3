/*
 * Tests three DAOs against a live database: ImageRepositoryDAO inserts and lookups, ReviewDAO
 * ratings by token, and TemplateDao's public-template lookup. Each test builds its own data under
 * names suffixed with a per-instance nanoTime string. The image() and reviews() helpers insert
 * fixtures and return the DAO they used. The remaining tests check connection cleanup and that a
 * refused template insert surfaces as SQLException.
 */
package com.valnetor.mysql;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;

public class ImageReviewTemplateDaoTest {
    private final String u = "irt" + System.nanoTime();

    /**
     * Two token ids for reviews: a gets ratings 5 and 3, and b gets 2.
     */
    private final String a = "a" + u, b = "b" + u;

    private ImageRepositoryDAO image() throws Exception {
        ImageRepositoryDAO dao = new ImageRepositoryDAO();
        ImageRepository img = new ImageRepository();
        img.setFilename("f.png");
        img.setFileType("image/png");
        img.setFileSize(1234);
        img.setUsername(u);
        img.setOrderId(77);
        img.setClient_request_key("k" + u);
        img.setDescription("front door");
        img.setType("before");
        dao.insert(img);
        // Returns the DAO, so the test queries through the same instance that inserted the row.
        return dao;
    }

    @Test
    public void testInsertAndSelectByUsernameAndOrderId() throws Exception {
        ImageRepositoryDAO dao = image();
        // Only order 77 was stored, so order 78 gives an empty list.
        assertTrue(dao.selectByUsernameAndOrderId(u, 78).isEmpty());
        List<ImageRepository> got = dao.selectByUsernameAndOrderId(u, 77);
        assertEquals(1, got.size());
        ImageRepository g = got.get(0);
        assertEquals("f.png", g.getFilename());
        assertEquals("image/png", g.getFileType());
        assertEquals(1234, g.getFileSize());
        assertEquals(u, g.getUsername());
        assertEquals(77, g.getOrderId());
        assertEquals("front door", g.getDescription());
        assertEquals("before", g.getType());
        // No upload date was set on img, yet one is read back, so it is filled in on the storing
        // side.
        assertNotNull(g.getUploadDate());
        assertTrue(g.getId() > 0);
    }

    @Test
    public void testIsClientRequestKey() throws Exception {
        ImageRepositoryDAO dao = image();
        assertTrue(dao.isClient_request_key("k" + u));
        assertFalse(dao.isClient_request_key("x" + u));
    }

    private ReviewDAO reviews() throws Exception {
        ReviewDAO dao = new ReviewDAO();
        for (int rating : new int[] { 5, 3, 2 }) {
            Review r = new Review();
            r.setName("n" + rating);
            r.setEmail(rating + "@x.org");
            r.setRating(rating);
            r.setComment("c" + rating);
            r.setToken_id(rating == 2 ? b : a);
            // Each insert must report true for the fixture to be built.
            assertTrue(dao.insert(r));
        }
        return dao;
    }

    @Test
    public void testAverageAndTotalByTokenId() throws Exception {
        ReviewDAO dao = reviews();
        // The average for a is (5 + 3) / 2 = 4.0, over 2 reviews.
        assertEquals(4.0, dao.getAverageRatingByTokenId(a), 0);
        assertEquals(2, dao.getTotalReviewsByTokenId(a));
    }

    @Test
    public void testGetReviewsByTokenId() throws Exception {
        List<Review> got = reviews().getReviewsByTokenId(b);
        assertEquals(1, got.size());
        Review r = got.get(0);
        assertEquals("n2", r.getName());
        assertEquals("2@x.org", r.getEmail());
        assertEquals(2, r.getRating());
        assertEquals("c2", r.getComment());
        assertEquals(b, r.getToken_id());
        assertTrue(r.getId() > 0);
    }

    @Test
    public void testGetReviewsGroupedByTokenId() throws Exception {
        int ia = -1, ib = -1;
        List<Review> grouped = reviews().getReviewsGroupedByTokenId();
        for (int i = 0; i < grouped.size(); i++) {
            Review g = grouped.get(i);
            if (a.equals(g.getToken_id())) {
                ia = i;
                assertEquals(4.0, g.getAverage(), 0);
            } else if (b.equals(g.getToken_id())) {
                ib = i;
                assertEquals(2.0, g.getAverage(), 0);
            }
        }
        // The grouped list may hold other tokens, so positions are found by token id. The test
        // requires both groups present, with a's group, averaging 4.0, before b's, averaging 2.0.
        assertTrue(ia >= 0 && ib > ia);
    }

    @Test
    public void testTemplates() throws Exception {
        TemplateDao dao = new TemplateDao();
        // A fixed timestamp, so the created and last-update values read back can be compared
        // exactly.
        Timestamp t = new Timestamp(1700000000000L);
        // The two booleans read back as isActive and isPublic; the template below differs by
        // setting the second to false.
        Template tp = new Template(0, "n" + u, "s" + u, "msg", "a.pdf", t, t, true, true, u, "quick");
        dao.addTemplate(tp);
        Template priv = new Template(0, "p" + u, "p" + u, "msg", "", t, t, true, false, u, "quick");
        dao.addTemplate(priv);
        // That template is not public, so a lookup by its subject gives null.
        assertNull(dao.getPublicTemplateBySubject("p" + u));
        Template g = dao.getPublicTemplateBySubject("s" + u);
        assertEquals("n" + u, g.getName());
        assertEquals("s" + u, g.getSubject());
        assertEquals("msg", g.getMessage());
        assertEquals("a.pdf", g.getAttachments());
        assertEquals(t, g.getCreated());
        assertEquals(t, g.getLastUpdate());
        assertTrue(g.isActive());
        assertTrue(g.isPublic());
        assertEquals(u, g.getUsername());
        assertEquals("quick", g.getMessageQuickView());
        assertTrue(g.getId() > 0);
    }

    @Test
    public void testImageConnectionsClosed() throws Exception {
        ImageRepositoryDAO dao = new ImageRepositoryDAO();
        ImageRepository img = new ImageRepository();
        // Only the username is set; every other field keeps its default.
        img.setUsername(u);
        OpenConnections.assertClosed(() -> {
            dao.insert(img);
            dao.isClient_request_key("k" + u);
            dao.selectByUsernameAndOrderId(u, 0);
        });
    }

    @Test
    public void testReviewInsertClosesConnection() throws Exception {
        ReviewDAO dao = new ReviewDAO();
        Review r = new Review();
        r.setToken_id(a);
        // The same review, with only its token id set, is inserted twice inside the check.
        OpenConnections.assertClosed(() -> { dao.insert(r); dao.insert(r); });
    }

    @Test
    public void testAddTemplateThrowsWhenRefused() throws Exception {
        Timestamp t = new Timestamp(1700000000000L);
        try {
            // A 256-character name. The test passes only if addTemplate throws SQLException, and
            // fails if the call returns normally.
            new TemplateDao().addTemplate(new Template(0, "x".repeat(256), "s" + u, "", "", t, t, true, true, u, ""));
            fail("name longer than 255 was not saved, yet no exception");
        } catch (java.sql.SQLException expected) {
        }
    }
}
