/*
 * Renders customer and order details into PDF files with iText, under the pdfloc prefix from
 * APIConfig. The Entity variant builds a bordered two-column header from the owning account's User
 * record and a logo. It then appends the entity's contact lines through populateEntity and finally
 * the message. The Order variant writes four paragraphs holding the shipping address, the billing
 * address and the message. Both variants open their own output stream and close the document
 * before the stream.
 */
package com.valnetor.business;

import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.colors.ColorConstants;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.kernel.pdf.action.PdfAction;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.borders.SolidBorder;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.element.Link;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.properties.HorizontalAlignment;
import com.itextpdf.layout.properties.UnitValue;
import com.valnetor.api.con.APIConfig;
import com.valnetor.mysql.Entity;
import com.valnetor.mysql.Order;
import com.valnetor.mysql.User;
import com.valnetor.mysql.UserDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Create_PDF {
	public static void createPD(String fileName, Entity entity, String message) throws Exception {
		APIConfig conf = new APIConfig();
		// pdfloc is joined to fileName by plain concatenation, so it needs its own trailing
		// separator. A null pdfloc becomes the text null.
		OutputStream outputStream = new FileOutputStream(new File(conf.getPdfloc() + fileName));
		PdfWriter pdfWriter = new PdfWriter(outputStream);
		PdfDocument pdfDocument = new PdfDocument(pdfWriter);
		Document document = new Document(pdfDocument);

		// The logo is chosen per account: for the username acme, the file is logo.acme.png in the
		// same pdfloc directory.
		Image image = new Image(ImageDataFactory.create(conf.getPdfloc() + "logo." + entity.getUsername() + ".png"));
		image.setWidth(200);
		image.setHeight(200);
		UserDao userDao = new UserDao();
		// The header details come from the account that owns the entity, found by the entity's
		// username, not from the entity itself.
		User user = userDao.getUserByUsername(entity.getUsername());
		// Red border around the header table
		Border border = new SolidBorder(ColorConstants.RED, 2);
		Table tableH = new Table(2);
		tableH.setBorder(Border.NO_BORDER);

		// This second call replaces the NO_BORDER set just above, so the table ends up with the
		// red border.
		tableH.setBorder(border);
		tableH.setWidth(UnitValue.createPercentValue(100));

		Paragraph businessNameP = new Paragraph(user.getBusiness_name());

		businessNameP.setFontSize(18);

		// The contact cell takes 40 percent of the full-width table and holds business name, owner
		// name, address, phone, email and a clickable website link.
		Cell hCell = new Cell().add(businessNameP).setWidth(UnitValue.createPercentValue(40));
		hCell.add(new Paragraph(user.getFirstName() + " " + user.getLastName()));
		hCell.add(new Paragraph(user.getAddress()));
		hCell.add(new Paragraph(user.getPhone()));
		hCell.add(new Paragraph(user.getEmail()));
		Link link = new Link(user.getUrl_website(), PdfAction.createURI(user.getUrl_website()));
		Paragraph paragraph = new Paragraph(link);

		hCell.add(paragraph);

		tableH.addCell(hCell);
		// The logo cell spans three rows and one column. It sits to the right of the contact cell
		// in the two-column table.
		Cell iCell = new Cell(3, 1).add(image);
		iCell.setWidth(UnitValue.createPercentValue(20));
		iCell.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		tableH.addCell(iCell);
		document.add(tableH);
		// populateEntity adds to the same document object and returns it, so the reassignment
		// keeps that object.
		document = populateEntity(document, entity);

		document.add(new Paragraph(message));
		document.close();
		outputStream.close();
		System.out.println("Pdf created successfully.");
	}

	public static void createPD(String fileName, Order order, String message) throws Exception {
		APIConfig conf = new APIConfig();
		OutputStream outputStream = new FileOutputStream(new File(conf.getPdfloc() + fileName));
		PdfWriter pdfWriter = new PdfWriter(outputStream);
		PdfDocument pdfDocument = new PdfDocument(pdfWriter);
		Document document = new Document(pdfDocument);

		document.add(new Paragraph("Hello world, this is a test pdf file."));
		// Each address is appended straight after the fixed sentence, with no separator.
		document.add(new Paragraph("Hello world, this is a test pdf file." + order.getShippingAddress()));
		document.add(new Paragraph("Hello world, this is a test pdf file." + order.getBillingAddress()));
		document.add(new Paragraph("Hello world, this is a test pdf file." + message));
		document.close();
		outputStream.close();
		System.out.println("Pdf created successfully.");
	}

	private static Document populateOrder(Document document, Order order) {
		return document;
	}

	/**
	 * Appends name, address, city, email and phone lines, in that order, and returns the same document.
	 */
	private static Document populateEntity(Document document, Entity entity) {
		document.add(new Paragraph("Name : " + entity.getFirstName() + " " + entity.getLastName()));
		document.add(new Paragraph("Address: " + entity.getAddress()));
		document.add(new Paragraph("City: " + entity.getCity()));
		document.add(new Paragraph("Email: " + entity.getEmail()));
		document.add(new Paragraph("Phone: " + entity.getPhone()));
		return document;

	}

	public static void main(String[] args) {
	}

}
