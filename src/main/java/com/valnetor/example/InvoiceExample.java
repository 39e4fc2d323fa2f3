/*
 * Seeds one full invoice case through the DAOs and then renders it. It inserts an account, a
 * customer entity, an order, the row linking the order to the customer, and two line items, then
 * calls CreateInvoice. The steps must run in this order because each later row needs an id or name
 * made earlier. The customer and the order are read back after their inserts, and the ids on those
 * re-read objects are the ones passed on.
 */
package com.valnetor.example;

import com.valnetor.api.con.APIConfig;
import com.valnetor.business.CreateInvoice;
import com.valnetor.mysql.Entity;
import com.valnetor.mysql.EntityDao;
import com.valnetor.mysql.Order;
import com.valnetor.mysql.OrderCustomer;
import com.valnetor.mysql.OrderCustomerDao;
import com.valnetor.mysql.OrderDao;
import com.valnetor.mysql.ProductLineItem;
import com.valnetor.mysql.ProductLineItemDao;
import com.valnetor.mysql.User;
import com.valnetor.mysql.UserDao;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.imageio.ImageIO;

/**
 * Registers an account, adds a customer, makes an order with two line items and writes its
 * invoice PDF into pdfloc, printing where it is. Each run uses a new username.
 */
public class InvoiceExample {

	public static void main(String[] args) throws Exception {
		// Every row, the order's uuid and both file names are keyed by this one value. Two runs
		// started in the same millisecond would reuse it for all of them.
		String username = "example" + System.currentTimeMillis();
		// File names are joined to this by plain concatenation, so it needs a trailing separator
		// for the files to land inside the folder.
		String pdfloc = new APIConfig().getPdfloc();

		User user = new User();
		user.setUsername(username);
		user.setPassword("secret");
		user.setFirstName("Sam");
		user.setLastName("Rivera");
		user.setBusiness_name("Rivera Heating & Air");
		user.setAddress("12 Main St");
		user.setPhone("555-0100");
		user.setEmail("sam@rivera.example");
		user.setUrl_website("rivera.example");
		user.setUrl_instagram("riveraheating");
		user.setUrl_yelp("rivera-heating");
		user.setInvoice_terms("Payment due within 30 days.");
		user.setWallet_id_active_nft_id("7");
		new UserDao().insertUser(user);
		// The account's logo and token image are user data that the invoice reads from pdfloc.
		square(pdfloc + "logo." + username + ".png", new Color(30, 90, 160));
		// The last segment before .png is the same "7" that was set as the account's
		// wallet_id_active_nft_id.
		square(pdfloc + "0xcFE9f30CB7C339039782DC5E4a1a24632CaF0D83.7.png", new Color(200, 120, 20));

		Entity customer = new Entity();
		customer.setUsername(username);
		customer.setFirstName("Pat");
		customer.setLastName("Jones");
		customer.setCompany_name("Jones Bakery");
		customer.setEmail("pat@jones.example");
		customer.setPhone("555-0123");
		customer.setPassword("secret");
		EntityDao entityDao = new EntityDao();
		entityDao.addEntity(customer);
		// With a new account name, the customer just added is the only entity listed, so get(0)
		// returns it with its stored id. An empty list would make get(0) throw.
		customer = entityDao.getEntitiesByUsername(username).get(0);

		Timestamp now = new Timestamp(System.currentTimeMillis());
		Order order = new Order();
		order.setUsername(username);
		// The uuid is set to the account name so that getOrderByUuid can find this order again.
		order.setUuid(username);
		order.setOrderDate(now);
		order.setShipDate(now);
		order.setShippingAddress("40 Baker Rd");
		order.setBillingAddress("40 Baker Rd");
		OrderDao orderDao = new OrderDao();
		orderDao.insertOrder(order);
		order = orderDao.getOrderByUuid(username, username);

		OrderCustomer orderCustomer = new OrderCustomer();
		orderCustomer.setOrderId(order.getOrderId());
		orderCustomer.setCustomerId(customer.getId());
		orderCustomer.setUsername(username);
		new OrderCustomerDao().insert(orderCustomer);

		ProductLineItemDao itemDao = new ProductLineItemDao();
		itemDao.insertProductLineItem(new ProductLineItem(0, order.getOrderId(), 0, 1, new BigDecimal("180.00"),
				now, now, username, username, "Furnace tune-up", "Clean burners, check heat exchanger"));
		itemDao.insertProductLineItem(new ProductLineItem(0, order.getOrderId(), 0, 2, new BigDecimal("24.50"),
				now, now, username, username, "Air filter 16x25", "Pleated MERV 11"));

		String fileName = "invoice." + username + ".pdf";
		// Gets the bare file name rather than a path; the message below adds pdfloc in front of
		// it.
		CreateInvoice.createPD(fileName, order, "Invoice");
		System.out.println();
		System.out.println("Invoice written to " + pdfloc + fileName);
	}

	/** Writes a small filled square PNG. */
	private static void square(String path, Color color) throws Exception {
		// fillRect covers all 64x64 pixels, so none keeps the black that a new TYPE_INT_RGB image
		// starts with.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ImageIO.write(image, "png", new File(path));
	}
}
