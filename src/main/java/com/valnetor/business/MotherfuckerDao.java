/*
 * Serves a client API that acts for one business account, identified by username and api_key. Each
 * method first builds a User from these two values and calls loginUserApi. Only when that passes
 * does it read or create entities, technicians and order records through the mysql DAOs, scoped by
 * the account username. The read methods return null on a failed login, while the two signup
 * methods throw.
 */
package com.valnetor.business;

import com.valnetor.mysql.Entity;
import com.valnetor.mysql.EntityDao;
import com.valnetor.mysql.OrderCustomer;
import com.valnetor.mysql.OrderCustomerDao;
import com.valnetor.mysql.OrderTechniciansDAO;
import com.valnetor.mysql.ProductLineItemDao;
import com.valnetor.mysql.Technician;
import com.valnetor.mysql.TechnicianDao;
import com.valnetor.mysql.User;
import com.valnetor.mysql.UserDao;

import java.math.BigDecimal;
import java.util.List;

public class MotherfuckerDao {

	/**
	 * Only assigns local sample values; running it makes no call.
	 */
	public static void main(String[] args) {
		String username, username_token, entity_u, entity_p;
		username = "demo_user";
		username_token = "demo_user";
		entity_u = "customer@mail.example";
		entity_p = "password";
	}

	public void updateOrder(String username, String api_key, String entity_u, String entity_p, int orderId,
			String order_status)
			throws Exception {
		User user = new User();
		user.setUsername(username);
		user.setApi_key(api_key);
		UserDao uDao = new UserDao();
		// A failed account login returns silently, with nothing updated.
		if (!uDao.loginUserApi(user))
			return;
		EntityDao eDao = new EntityDao();
		Entity entity = eDao.getEntityApi(username, entity_u, entity_p);
		OrderCustomerDao ocDao = new OrderCustomerDao();
		List<OrderCustomer> ocItems = ocDao.getCustomersByOrderId(orderId);
		boolean hasAccess = false;
		// Each customer row of the order whose customer id equals the signed-in entity's id gets
		// the new approval status and is saved. If no row matches, nothing changes and no error is
		// raised.
		for (OrderCustomer ocItem : ocItems) {
			if (ocItem.getCustomerId() == entity.getId()) {
				hasAccess = true;
				ocItem.setCustomer_approval_status(order_status);
				ocDao.update(ocItem);
			}
		}
	}

	public MFOrder getOrder(String username, String api_key, String entity_u, String entity_p, int orderId)
			throws Exception {
		User user = new User();
		user.setUsername(username);
		user.setApi_key(api_key);
		UserDao uDao = new UserDao();
		if (!uDao.loginUserApi(user))
			return null;
		EntityDao eDao = new EntityDao();
		Entity entity = eDao.getEntityApi(username, entity_u, entity_p);
		OrderCustomerDao ocDao = new OrderCustomerDao();
		List<OrderCustomer> ocItems = ocDao.getCustomersByOrderId(orderId);
		boolean hasAccess = false;
		for (OrderCustomer ocItem : ocItems) {
			if (ocItem.getCustomerId() == entity.getId()) {
				hasAccess = true;
			}
		}
		// An entity that is not among the order's customers is refused here, before any line items
		// or technicians are loaded.
		if (!hasAccess)
			throw new Exception("Customer can't access this order, not authorized");
		// Only the customer, line item and technician lists are filled. The order and payment
		// fields of the result stay null.
		MFOrder mfo = new MFOrder();
		mfo.setOcItems(ocItems);
		ProductLineItemDao plDao = new ProductLineItemDao();
		// The order id is passed as the invoice id when the line items are looked up.
		mfo.setPlItems(plDao.getProductLineItemsByInvoiceId(orderId));
		OrderTechniciansDAO otDao = new OrderTechniciansDAO();
		mfo.setOtItems(otDao.getOrderTechniciansByOrderIdAll(orderId));
		return mfo;
	}

	public java.util.List<OrderCustomer> getOrders(String username, String api_key, String entity_u, String entity_p)
			throws Exception {
		User user = new User();
		user.setUsername(username);
		user.setApi_key(api_key);
		UserDao uDao = new UserDao();
		if (!uDao.loginUserApi(user))
			return null;
		EntityDao eDao = new EntityDao();
		Entity entity = eDao.getEntityApi(username, entity_u, entity_p);
		OrderCustomerDao ocDao = new OrderCustomerDao();
		// The signed-in entity's id is the key for its order rows.
		return ocDao.getOrdersByCustomerId(entity.getId());
	}

	public Technician signinMotherFuckerTechnician(String username, String api_key, String entity_u, String entity_p)
			throws Exception {
		User user = new User();
		user.setUsername(username);
		user.setApi_key(api_key);
		UserDao uDao = new UserDao();
		if (!uDao.loginUserApi(user))
			return null;
		TechnicianDao tDao = new TechnicianDao();
		return tDao.getTechnicianLoginApi(username, entity_u, entity_p);
	}

	public Entity signinMotherFucker(String username, String api_key, String entity_u, String entity_p)
			throws Exception {
		User user = new User();
		user.setUsername(username);
		user.setApi_key(api_key);
		UserDao uDao = new UserDao();
		if (!uDao.loginUserApi(user))
			return null;
		EntityDao eDao = new EntityDao();
		return eDao.getEntityApi(username, entity_u, entity_p);
	}

	public Technician signupMotherFuckerTechnician(String username, String api_key, Technician mfer) throws Exception {
		User user = new User();
		user.setUsername(username);
		user.setApi_key(api_key);
		UserDao uDao = new UserDao();
		boolean isAuth = uDao.loginUserApi(user);
		if (!isAuth)
			throw new Exception("Unable to login to api with crendentials");
		TechnicianDao tDao = new TechnicianDao();
		mfer.setUsername(username);
		// A new technician always starts with a pay rate of zero and belongs to the calling
		// account, whatever the incoming object held.
		mfer.setTechnicianPayrate(new BigDecimal("0"));
		tDao.insertRecord(mfer);
		return mfer;
	}

	public Entity signupMotherFucker(String username, String api_key, Entity mfer) throws Exception {
		User user = new User();
		user.setUsername(username);
		user.setApi_key(api_key);
		UserDao uDao = new UserDao();
		boolean isAuth = uDao.loginUserApi(user);
		if (!isAuth)
			throw new Exception("Unable to login to api with crendentials");
		EntityDao eDao = new EntityDao();
		// Email is checked before the entity username, so a request that clashes on both reports
		// the email error.
		if (eDao.isEmailTaken(username, mfer.getEmail()))
			throw new Exception("User already signed up");
		if (eDao.isUsenameTaken(username, mfer.getUsername_entity()))
			throw new Exception("Username already taken");
		mfer.setUsername(username);
		eDao.addEntity(mfer);
		// The record is read back by account and entity username, so the caller gets the stored
		// entity rather than the object it sent.
		return eDao.getEntityApi(username, mfer.getUsername_entity());
	}
}
