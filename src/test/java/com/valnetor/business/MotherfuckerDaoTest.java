/*
 * Exercises MotherfuckerDao's account-scoped API. Each call takes the account username and API
 * key, and customer calls also take an entity username and password. Before each test a new
 * account with a nano-time suffix is inserted and its stored API key read back, so tests share no
 * rows. Customers, orders and links are inserted directly through the DAOs, while technicians go
 * through the API's signup; the tests then compare what the API returns with those rows.
 */
package com.valnetor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.valnetor.mysql.Entity;
import com.valnetor.mysql.EntityDao;
import com.valnetor.mysql.Order;
import com.valnetor.mysql.OrderCustomer;
import com.valnetor.mysql.OrderCustomerDao;
import com.valnetor.mysql.OrderDao;
import com.valnetor.mysql.OrderTechnicians;
import com.valnetor.mysql.OrderTechniciansDAO;
import com.valnetor.mysql.ProductLineItem;
import com.valnetor.mysql.ProductLineItemDao;
import com.valnetor.mysql.Technician;
import com.valnetor.mysql.User;
import com.valnetor.mysql.UserDao;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Runs against MariaDB; each test makes its own account and rows under a fresh suffix. */
public class MotherfuckerDaoTest {
	private final MotherfuckerDao mf = new MotherfuckerDao();
	/**
	 * s is the per-test suffix, acct the account username and key the API key as stored; every API
	 * call uses acct and key.
	 */
	private String s, acct, key;

	@Before
	public void account() throws Exception {
		s = "" + System.nanoTime();
		acct = "mf" + s;
		User u = new User();
		u.setUsername(acct);
		u.setPassword("pw");
		u.setEmail(acct + "@mail.example");
		u.setApi_key("key" + s);
		UserDao uDao = new UserDao();
		uDao.insertUser(u);
		// The key is taken from the stored row, so the tests use whatever value the database
		// holds.
		key = uDao.getUserByUsername(acct).getApi_key();
	}

	private Entity entity(String tag) {
		Entity e = new Entity();
		e.setUsername(acct);
		e.setUsername_entity(tag + s);
		e.setEmail(tag + s + "@mail.example");
		e.setFirstName(tag);
		// The password is "pw-" plus the tag, for example pw-ann, which the sign-in calls repeat.
		e.setPassword("pw-" + tag);
		return e;
	}

	/** Stores a customer through EntityDao and returns its id. */
	private int customer(String tag) throws Exception {
		EntityDao eDao = new EntityDao();
		eDao.addEntity(entity(tag));
		// The id is fetched by account and entity username, which is the tag plus the suffix.
		return eDao.getEntityApi(acct, tag + s).getId();
	}

	private int order(String tag) throws Exception {
		Order o = new Order();
		o.setUsername(acct);
		o.setOrderDate(new Date());
		o.setShipDate(new Date());
		o.setOrderName(tag);
		o.setUuid(tag + s);
		OrderDao oDao = new OrderDao();
		oDao.insertOrder(o);
		// The order uuid is the tag plus the suffix, unique within the test, and the order is read
		// back to learn its id.
		return oDao.getOrderByUuid(tag + s, acct).getOrderId();
	}

	private void link(int orderId, int customerId) throws Exception {
		OrderCustomer oc = new OrderCustomer();
		oc.setOrderId(orderId);
		oc.setCustomerId(customerId);
		oc.setUsername(acct);
		new OrderCustomerDao().insert(oc);
	}

	private Technician technician() throws Exception {
		Technician t = Technician.generateSampleTechnician();
		t.setTechnicianName("tech" + s);
		t.setT_u("tu" + s);
		t.setT_p("tp");
		// The technician is created through the API signup under this account, and the helper
		// returns what signup gives back.
		return mf.signupMotherFuckerTechnician(acct, key, t);
	}

	/**
	 * Passes only if the call throws an Exception whose message equals the expected text. fail
	 * throws an AssertionError, which is not an Exception, so a call that returns normally still
	 * fails the test.
	 */
	private static void assertThrows(String message, Fallible f) {
		try {
			f.run();
			fail("no exception");
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	private interface Fallible {
		void run() throws Exception;
	}

	@Test
	public void signupStoresCustomerAndRefusesTakenOrWrongKey() throws Exception {
		Entity ann = entity("ann");
		// The account username is cleared on the entity; the assertions below show that signup
		// fills it from the account argument.
		ann.setUsername(null);
		Entity back = mf.signupMotherFucker(acct, key, ann);
		// Signup's returned id must match the row found by entity username and password, and
		// sign-in must find that same row.
		assertEquals(new EntityDao().getEntityApi(acct, "ann" + s, "pw-ann").getId(), back.getId());
		assertEquals(back.getId(), mf.signinMotherFucker(acct, key, "ann" + s, "pw-ann").getId());
		assertEquals(acct, back.getUsername());
		assertEquals("ann" + s + "@mail.example", back.getEmail());
		assertEquals("ann", back.getFirstName());

		Entity sameEmail = entity("cid");
		sameEmail.setEmail("ann" + s + "@mail.example");
		// Reusing an email and reusing an entity username are refused with different messages.
		assertThrows("User already signed up", () -> mf.signupMotherFucker(acct, key, sameEmail));
		Entity sameName = entity("dee");
		sameName.setUsername_entity("ann" + s);
		assertThrows("Username already taken", () -> mf.signupMotherFucker(acct, key, sameName));
		// A wrong API key is refused before anything is stored.
		assertThrows("Unable to login to api with crendentials",
				() -> mf.signupMotherFucker(acct, "wrong", entity("eve")));
		// Only the first signup stored a row; the three refused signups added nothing.
		assertEquals(1, new EntityDao().getEntityCountByUsername(acct));
	}

	@Test
	public void signinFindsCustomerByEntityUsernameAndPassword() throws Exception {
		int id = customer("ann");
		Entity e = mf.signinMotherFucker(acct, key, "ann" + s, "pw-ann");
		assertEquals(id, e.getId());
		assertEquals("ann" + s + "@mail.example", e.getEmail());
		// A wrong password or a wrong API key gives null rather than an exception, unlike signup.
		assertNull(mf.signinMotherFucker(acct, key, "ann" + s, "wrong"));
		assertNull(mf.signinMotherFucker(acct, "wrong", "ann" + s, "pw-ann"));
	}

	@Test
	public void technicianSignupThenSignin() throws Exception {
		technician();
		Technician t = mf.signinMotherFuckerTechnician(acct, key, "tu" + s, "tp");
		assertEquals("tech" + s, t.getTechnicianName());
		assertEquals(acct, t.getUsername());
		// BigDecimal.equals also compares scale, so the stored pay rate must come back as exactly
		// 0.00.
		assertEquals(new BigDecimal("0.00"), t.getTechnicianPayrate());
		assertNull(mf.signinMotherFuckerTechnician(acct, key, "tu" + s, "wrong"));
		assertNull(mf.signinMotherFuckerTechnician(acct, "wrong", "tu" + s, "tp"));
		// Technician signup with a wrong key throws, while technician sign-in with a wrong key
		// gives null.
		assertThrows("Unable to login to api with crendentials",
				() -> mf.signupMotherFuckerTechnician(acct, "wrong", Technician.generateSampleTechnician()));
	}

	@Test
	public void getOrdersListsTheCustomersOrders() throws Exception {
		int ann = customer("ann"), bob = customer("bob");
		// Three orders: two are linked to ann and one to bob, so only ann's two may be listed.
		int o1 = order("o1"), o2 = order("o2"), o3 = order("o3");
		link(o1, ann);
		link(o2, ann);
		link(o3, bob);
		List<Integer> ids = new ArrayList<>();
		for (OrderCustomer oc : mf.getOrders(acct, key, "ann" + s, "pw-ann")) {
			assertEquals(acct, oc.getUsername());
			ids.add(oc.getOrder().getOrderId());
		}
		// Sorted because the test does not rely on the order of the API's results.
		Collections.sort(ids);
		assertEquals(Arrays.asList(o1, o2), ids);
	}

	@Test
	public void getOrderGivesLinksLineItemsAndTechnicians() throws Exception {
		int ann = customer("ann"), bob = customer("bob");
		// cid has no link to the order and is used below to check the refusal.
		customer("cid");
		int o = order("o");
		link(o, ann);
		link(o, bob);
		Timestamp now = new Timestamp(System.currentTimeMillis());
		new ProductLineItemDao().insertProductLineItem(new ProductLineItem(0, o, 0, 2, new BigDecimal("3.50"),
				now, now, acct, acct, "item" + s, "d"));
		technician();
		int tid = mf.signinMotherFuckerTechnician(acct, key, "tu" + s, "tp").getTechnicianId();
		new OrderTechniciansDAO().insertOrderTechnicians(new OrderTechnicians(0, o, tid, null, 0, false, false, false, acct));

		// Any linked customer can read the order, and bob receives every link on it, ann's as well
		// as his own.
		MFOrder mfo = mf.getOrder(acct, key, "bob" + s, "pw-bob", o);
		List<Integer> ids = new ArrayList<>();
		for (OrderCustomer oc : mfo.getOcItems())
			ids.add(oc.getCustomer().getId());
		Collections.sort(ids);
		assertEquals(Arrays.asList(ann, bob), ids);
		assertEquals(1, mfo.getPlItems().size());
		assertEquals("item" + s, mfo.getPlItems().get(0).getName());
		// The line total is quantity times price: 2 × 3.50 = 7.00, at scale 2.
		assertEquals(new BigDecimal("7.00"), mfo.getPlItems().get(0).getTotal());
		assertEquals(1, mfo.getOtItems().size());
		assertEquals(tid, mfo.getOtItems().get(0).getTechnicianId());
		// The technician's name is reached through the event attached to the returned link item.
		assertEquals("tech" + s, mfo.getOtItems().get(0).getEvent().getTechnician().getTechnicianName());

		// An unlinked customer of the same account gets an exception, while a wrong API key gives
		// null instead.
		assertThrows("Customer can't access this order, not authorized",
				() -> mf.getOrder(acct, key, "cid" + s, "pw-cid", o));
		assertNull(mf.getOrder(acct, "wrong", "ann" + s, "pw-ann", o));
	}

	@Test
	public void updateOrderSetsOnlyThatCustomersApproval() throws Exception {
		int ann = customer("ann"), bob = customer("bob");
		int o = order("o");
		link(o, ann);
		link(o, bob);
		// Each customer sets only their own approval on the shared order. bob's pending must
		// survive ann's later approval.
		mf.updateOrder(acct, key, "bob" + s, "pw-bob", o, "pending");
		mf.updateOrder(acct, key, "ann" + s, "pw-ann", o, "approved");
		List<OrderCustomer> ocs = new OrderCustomerDao().getCustomersByOrderId(o);
		assertEquals(2, ocs.size());
		for (OrderCustomer oc : ocs)
			assertEquals(oc.getCustomerId() == ann ? "approved" : "pending", oc.getCustomer_approval_status());
	}
}
