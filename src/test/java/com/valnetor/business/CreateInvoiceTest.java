/*
 * Builds orders in the database, writes PNG files into the configured PDF folder, renders
 * documents through CreateInvoice.createPD and checks the extracted text lines. The helpers run in
 * a fixed order: account writes the user row with its logo and token image, order and customer add
 * rows under that username, and fullOrder hangs customers, a technician with an event, line items,
 * a discount, a rebate, a payment and images on one order. Each test uses a nano-time username, so
 * rows and files from earlier runs never collide. Create_PDFTest reuses these static helpers.
 */
package com.valnetor.business;

import static org.junit.Assert.*;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.valnetor.api.con.APIConfig;
import com.valnetor.mysql.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;

public class CreateInvoiceTest {
    /**
     * PDF is the configured folder prefix, and every image and PDF name below is appended to it
     * directly. NFT is the prefix of token image names; a wallet id and ".png" follow it.
     */
    static final String PDF = new APIConfig().getPdfloc(), NFT = "0xcFE9f30CB7C339039782DC5E4a1a24632CaF0D83.";
    /**
     * One fixed moment serves as the order date, the discount, rebate and payment dates and both
     * event times, so the invoice's date line is predictable.
     */
    static final Timestamp DAY = Timestamp.valueOf("2024-03-05 09:30:00");

    /**
     * Writes a blank 8x8 RGB PNG. Its content does not matter; only the file's existence under the
     * expected name does, as missingLogoThrows shows.
     */
    static void png(String name) throws Exception {
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(PDF + name));
    }

    /** The PDF's text lines, trimmed. */
    static List<String> lines(String file) throws Exception {
        PdfReader r = new PdfReader(PDF + file);
        List<String> l = new ArrayList<>();
        // PDF pages are numbered from 1, so the loop runs from 1 through getNumberOfPages
        // inclusive. Each page is split on newlines and trimmed, so assertions compare whole
        // trimmed lines.
        for (int p = 1; p <= r.getNumberOfPages(); p++)
            for (String s : new PdfTextExtractor(r).getTextFromPage(p).split("\n")) l.add(s.trim());
        return l;
    }

    static void has(List<String> lines, String... want) {
        // Each wanted string must equal a whole trimmed line, and the missing string itself
        // becomes the failure message.
        for (String w : want) assertTrue(w, lines.contains(w));
    }

    /** Registers account u with its logo and token image, as the sign-up pages do. */
    static String account(String u) throws Exception {
        User a = new User();
        a.setUsername(u); a.setPassword("pw"); a.setFirstName("Ann"); a.setLastName("Lee");
        a.setBusiness_name("Biz " + u); a.setLicense_no("L-7"); a.setAddress("1 Main St");
        a.setPhone("555-0100"); a.setEmail(u + "@example.com"); a.setUrl_website("example.com");
        // The wallet id is set to the username, which ties the account to the token image named
        // NFT + u + ".png" written below.
        a.setUrl_instagram("ig"); a.setUrl_yelp("yp"); a.setInvoice_terms("Net 30"); a.setWallet_id_active_nft_id(u);
        new UserDao().insertUser(a);
        png("logo." + u + ".png");
        png(NFT + u + ".png");
        return u;
    }

    static Entity customer(String u, String first) throws Exception {
        Entity e = new Entity();
        e.setUsername(u); e.setFirstName(first); e.setLastName("Doe"); e.setEmail(first + "@c.example");
        e.setPhone("555-0111"); e.setAddress("9 Elm St"); e.setCity("Springfield"); e.setCompany_name(first + " Co");
        e.setPassword("pw"); e.setLocation_pointlat("0"); e.setLocation_pointlng("0");
        new EntityDao().addEntity(e);
        // The stored row is found again by first name among the username's entities, to learn its
        // database id. The helper returns null if no entity matches.
        for (Entity c : new EntityDao().getEntitiesByUsername(u))
            if (c.getFirstName().equals(first)) return c;
        return null;
    }

    static Order order(String u) throws Exception {
        Order o = new Order();
        o.setUsername(u); o.setOrderDate(DAY); o.setShipDate(Timestamp.valueOf("2024-03-06 08:00:00"));
        o.setShippingAddress("5 Oak Ave"); o.setBillingAddress("PO Box 9"); o.setUuid(u);
        o.setShippingAddresslat("0"); o.setShippingAddresslng("0"); o.setBillingAddresslat("0"); o.setBillingAddresslng("0");
        OrderDao dao = new OrderDao();
        dao.insertOrder(o);
        // The order is read back by uuid and username, both equal to u, so the returned Order
        // carries its generated id. Each account makes only one order through this helper.
        return dao.getOrderByUuid(u, u);
    }

    /**
     * An order with two customers, a technician's event, two items (one excluded), a discount, a
     * rebate, a payment, a before image, an after image without description and a receipt image.
     */
    static Order fullOrder(String u) throws Exception {
        // account comes first because it writes the user row and the logo that rendering needs.
        account(u);
        Order o = order(u);
        int id = o.getOrderId();
        // Two customers are linked to the same order; the first link later receives the payment.
        for (String n : new String[] {"Carl", "Dana"}) {
            OrderCustomer oc = new OrderCustomer();
            oc.setOrderId(id); oc.setCustomerId(customer(u, n).getId()); oc.setUsername(u);
            new OrderCustomerDao().insert(oc);
        }
        TechnicianDao tDao = new TechnicianDao();
        Technician t = Technician.generateSampleTechnician();
        t.setUsername(u); t.setT_u(u); t.setT_p("pw");
        tDao.insertRecord(t);
        // The technician's generated id is known only after reading the row back. The read-back
        // object then gets a wallet id and is updated, and that wallet id names its token image.
        t = tDao.getTechniciansByUsername(u).get(0);
        t.setWallet_id_active_nft_id("t" + u);
        tDao.updateRecord(t);
        // The technician photo name combines the technician id and the username.
        png("technician." + t.getTechnicianId() + "." + u + ".png");
        png(NFT + "t" + u + ".png");
        // The event is stored with uuid u so that getEventByUuid can find it below. It carries
        // both the technician and the order.
        Event ev = new Event(0, "Install", DAY, DAY, "5 Oak Ave", "Fit the unit", DAY, "", u, "g", "0", "0", u, t, o);
        EventDao eDao = new EventDao();
        eDao.addEvent(ev);
        // Links the technician to the order, using the event's database id read back by uuid; the
        // three flags start false.
        new OrderTechniciansDAO().insertOrderTechnicians(new OrderTechnicians(0, id, t.getTechnicianId(), null,
                eDao.getEventByUuid(u).getId(), false, false, false, u));
        ProductLineItemDao plDao = new ProductLineItemDao();
        // 2 units at 50.00 give the 100.00 line total and the 100.00 Total that the invoice shows.
        plDao.insertProductLineItem(new ProductLineItem(0, id, 0, 2, new BigDecimal("50.00"), DAY, DAY, u, u, "Filter", "Air filter"));
        ProductLineItem x = new ProductLineItem(0, id, 0, 1, new BigDecimal("30.00"), DAY, DAY, u, u, "Duct clean", "Skipped");
        // The excluded item still appears, printed without spaces as name, price, quantity and
        // line total, but it adds nothing to Total.
        x.setExcluding(true);
        plDao.insertProductLineItem(x);
        Discount d = new Discount();
        d.setName("Spring deal"); d.setAmount(new BigDecimal("5.00")); d.setStartDate(DAY); d.setEndDate(DAY); d.setUsername(u);
        new DiscountDao().insert(d);
        OrderDiscount od = new OrderDiscount();
        // The discount is read back to get its generated id before it is linked; the account has
        // only this one discount.
        od.setOrder(o); od.setDiscount(new DiscountDao().getDiscountsByUsername(u).get(0)); od.setUsername(u);
        new OrderDiscountDAO().insert(od);
        Rebate r = new Rebate();
        r.setName("Energy rebate"); r.setAmount(new BigDecimal("2.50")); r.setStartDate(DAY); r.setEndDate(DAY); r.setUsername(u);
        new RebateDao().insert(r);
        OrderRebate or = new OrderRebate();
        or.setOrder(o); or.setRebate(new RebateDao().getRebatesByUsername(u).get(0)); or.setUsername(u);
        new OrderRebateDAO().insert(or);
        // The payment is attached to the first order-customer link made above.
        int ocId = new OrderCustomerDao().getCustomersByOrderId(id).get(0).getId();
        // A 40.00 payment makes Due 52.50: 100.00 total minus 5.00 discount minus 2.50 rebate
        // minus 40.00 paid.
        new PaymentPostDao().insertPaymentPost(new PaymentPost(0, 0, DAY, DAY, DAY, new BigDecimal("40.00"), DAY, DAY, u, 0, u, ocId));
        for (String ty : new String[] {"before", "after", "receipt"}) {
            ImageRepository im = new ImageRepository();
            im.setFilename(ty); im.setType(ty); im.setUsername(u); im.setOrderId(id);
            // The after image gets no description, so its invoice line ends at "Description:" with
            // nothing after it.
            if (!ty.equals("after")) im.setDescription(ty + " shot");
            new ImageRepositoryDAO().insert(im);
            // Image files are named username.orderId.type.png inside the PDF folder.
            png(u + "." + id + "." + ty + ".png");
        }
        return o;
    }

    @Test
    public void invoiceShowsEverySection() throws Exception {
        String u = "inv" + System.nanoTime();
        Order o = fullOrder(u);
        CreateInvoice.createPD(u + ".pdf", o, "Invoice");
        List<String> t = lines(u + ".pdf");
        // Images are read back to learn their generated ids, which the invoice prints. get(0) and
        // get(1) are taken as the before and after images, so the query must return them in
        // insertion order.
        List<ImageRepository> im = new ImageRepositoryDAO().selectByUsernameAndOrderId(u, o.getOrderId());
        has(t, "Invoice ID: " + o.getOrderId(), "Biz " + u, "License No: L-7", "5 Oak Ave", "PO Box 9",
                "Invoice Date: 03/05/2024", "Service Date: 03/06/2024", "Technician(s)", "John Smith", "Install",
                "Customer(s)", "Carl Co", "Carl", "Dana Co", "Dana@c.example", "Product(s)",
                "Filter 50.00 2 100.00", "Duct clean30.00130.00", "Total: 100.00", "Spring deal5.00",
                "Energy rebate2.50", "Paid: 40.00", "Due: 52.50", "Net 30",
                "ID: " + im.get(0).getId() + " Type: before Description: before shot",
                "ID: " + im.get(1).getId() + " Type: after Description:");
        // The receipt image belongs to the order but must not appear anywhere in the invoice text.
        assertFalse(t.toString().contains("receipt"));
    }

    @Test
    public void otherTypesLeaveOutOrMaskSections() throws Exception {
        String u = "typ" + System.nanoTime();
        Order o = fullOrder(u);
        // The probes are the date line, the technician header and name, the priced item, the
        // masked item, the total, the discount, paid, due and the excluded item. A masked price
        // prints as --.--.
        String[] probe = {"Invoice Date: 03/05/2024", "Technician(s)", "John Smith", "Filter 50.00 2 100.00",
                "Filter --.-- 2 --.--", "Total: 100.00", "Spring deal5.00", "Paid: 40.00", "Due: 52.50", "Duct clean30.00130.00"};
        // Each code has one digit per probe, and 1 means that line must appear. For example, Work
        // Order is 0110100000: it shows the technician section and the masked item line, but no
        // date, prices, totals or payments.
        String[][] shown = {{"Proposal", "0111011001"}, {"Estimate", "0111011111"}, {"Work Order", "0110100000"},
                {"Payment Confirmation", "1001011111"}, {"Simple Invoice", "1001011111"}};
        for (String[] c : shown) {
            CreateInvoice.createPD(u + c[0] + ".pdf", o, c[0]);
            List<String> t = lines(u + c[0] + ".pdf");
            // Every document type titles its ID line with its own name.
            assertTrue(t.contains(c[0] + " ID: " + o.getOrderId()));
            // Comparing booleans checks both ways: a line marked 0 must be absent, and a line
            // marked 1 must be present.
            for (int i = 0; i < probe.length; i++)
                assertEquals(c[0] + ": " + probe[i], c[1].charAt(i) == '1', t.contains(probe[i]));
        }
    }

    @Test
    public void invoiceWithoutBusinessName() throws Exception {
        String u = "nobiz" + System.nanoTime();
        Order o = fullOrder(u);
        DatabaseConfiguration db = new DatabaseConfiguration();
        // The account's business name is set to NULL directly in the customers table, a state the
        // account helper never produces.
        try (java.sql.Connection c = java.sql.DriverManager.getConnection(db.getUrl(), db.getUn(), db.getPs());
             java.sql.PreparedStatement s = c.prepareStatement("UPDATE customers SET business_name = NULL WHERE username = ?")) {
            s.setString(1, u);
            s.executeUpdate();
        }
        CreateInvoice.createPD(u + ".pdf", o, "Invoice");
        // With a null business name, rendering must still produce the ID line and later sections
        // such as the event.
        has(lines(u + ".pdf"), "Invoice ID: " + o.getOrderId(), "Install");
    }

    @Test
    public void missingLogoThrows() throws Exception {
        String u = "nologo" + System.nanoTime();
        // account returns u, so this deletes the logo it just wrote; the token image stays.
        new File(PDF + "logo." + account(u) + ".png").delete();
        Order o = order(u);
        // Without the logo, createPD must throw FileNotFoundException. Any other exception
        // propagates and fails the test.
        try {
            CreateInvoice.createPD(u + ".pdf", o, "Invoice");
            fail();
        } catch (FileNotFoundException e) {
        }
        try {
            // The entity form of Create_PDF.createPD must fail in the same way when the logo is
            // missing.
            Create_PDF.createPD(u + ".e.pdf", customer(u, "Gus"), "Hi");
            fail();
        } catch (FileNotFoundException e) {
        }
    }
}
