/*
 * Checks both forms of Create_PDF.createPD, one for an entity under a registered account and one
 * for an order, using CreateInvoiceTest's helpers.
 */
package com.valnetor.business;

import static com.valnetor.business.CreateInvoiceTest.*;

import org.junit.Test;

public class Create_PDFTest {

    @Test
    public void entityPdfHasAccountHeaderEntityAndMessage() throws Exception {
        String u = "ent" + System.nanoTime();
        account(u);
        Create_PDF.createPD(u + ".pdf", customer(u, "Erin"), "Thanks for your business");
        has(lines(u + ".pdf"), "Biz " + u, "Ann Lee", "1 Main St", "555-0100", u + "@example.com", "example.com",
                "Name : Erin Doe", "Address: 9 Elm St", "City: Springfield", "Email: Erin@c.example",
                "Phone: 555-0111", "Thanks for your business");
    }

    @Test
    public void orderPdfHasAddressesAndMessage() throws Exception {
        String u = "ord" + System.nanoTime();
        Create_PDF.createPD(u + ".pdf", order(u), "Call first");
        String h = "Hello world, this is a test pdf file.";
        // The order form prints a fixed greeting line and also prefixes it to each address and to
        // the message, so those are matched as joined lines.
        has(lines(u + ".pdf"), h, h + "5 Oak Ave", h + "PO Box 9", h + "Call first");
    }
}
