/*
 * Builds a PDF for one order with iText and writes it to a file in the configured PDF folder.
 * createPD loads the order owner's profile, line items, customers and technician assignments from
 * the DAOs. It then adds sections in a fixed order: header with contacts and social links, dates,
 * technicians, customers, products with totals, terms, and before/after photos. The type string
 * decides which sections and amounts appear; createTable fills one icon-and-link row in each small
 * contact table, and underline styles excluded line items. Images are read from files whose names
 * are built from the username, ids and token ids, so those files must exist.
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
import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.layout.properties.UnitValue;
import com.valnetor.api.con.APIConfig;
import com.valnetor.mysql.ImageRepository;
import com.valnetor.mysql.ImageRepositoryDAO;
import com.valnetor.mysql.Order;
import com.valnetor.mysql.OrderCustomer;
import com.valnetor.mysql.OrderCustomerDao;
import com.valnetor.mysql.OrderDiscount;
import com.valnetor.mysql.OrderDiscountDAO;
import com.valnetor.mysql.OrderRebate;
import com.valnetor.mysql.OrderRebateDAO;
import com.valnetor.mysql.OrderTechnicians;
import com.valnetor.mysql.OrderTechniciansDAO;
import com.valnetor.mysql.PaymentPostDao;
import com.valnetor.mysql.ProductLineItem;
import com.valnetor.mysql.ProductLineItemDao;
import com.valnetor.mysql.User;
import com.valnetor.mysql.UserDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

// create a invoice pdf document
public class CreateInvoice {

	/**
	 * Strikes the text through, colours it red and sets size 12 on the paragraph it is given, then
	 * returns that same object so the call can sit inside Cell.add. createPD applies it to every
	 * cell of an excluded line item.
	 */
	public static Paragraph underline(Paragraph newP) {
		
		newP.setLineThrough();
		newP.setFontColor(ColorConstants.RED);
		
		newP.setFontSize(12);
		
		return newP;
		
	}
   
	/**
	 * Adds exactly two cells, an icon and a link with a small caption, so each call fills one row
	 * of a two-column table. The icon is read from the web folder as type + ".png", so type must
	 * match an icon file. The table passed in is returned, not a copy.
	 */
	public static Table createTable(Table table, String type, String value, String caption) throws Exception {
		
		// A fresh APIConfig is built on every call; its web folder path is the prefix for the icon
		// file.
		APIConfig conf = new APIConfig();
            Image image = new Image(ImageDataFactory.create(conf.getWebloc()+type+".png"));
            image.setWidth(24);
            image.setHeight(24);
            Cell iCell = new Cell();
            iCell.add(image);
            iCell.setWidth(UnitValue.createPercentValue(10));
	
            Cell lCell = new Cell();
            // Plain https is the default. The "map", "phone" and "email" types replace it with a
            // maps search, a tel: link or a mailto: link. The value is appended as it is.
            Link link = new Link(value, PdfAction.createURI("https://"+value));
            
            // Each check is an exact, case-sensitive match, so a type such as "Map" keeps the
            // https default while still loading Map.png.
            if (type.equals("map")) {
                link = new Link(value, PdfAction.createURI("https://www.google.com/maps/search/?api=1&query="+value));
            }
            if (type.equals("phone")) {
                link = new Link(value, PdfAction.createURI("tel:"+value));
            }
            if (type.equals("email")) {
                link = new Link(value, PdfAction.createURI("mailto:"+value));
            }
            Paragraph p = new Paragraph(link);
            lCell.add(p);
            lCell.setWidth(UnitValue.createPercentValue(90));
            // The caption sits under the link in the same cell, at 8 point.
            Paragraph ip = new Paragraph(caption);
            ip.setFontSize(8);
            lCell.add(ip);
       
            // Icon cell first, then link cell: in a two-column table this order puts them side by
            // side in one row.
            table.addCell(iCell);
            table.addCell(lCell);
            
            return table;
        
	}
	/**
	 * fileName is relative to the configured PDF folder. type appears in the heading as type + "
	 * ID: " + order id, for example "Estimate ID: 42".
	 */
	public static void createPD(String fileName, Order order, String type) throws Exception {

        APIConfig conf = new APIConfig();
        // Opening the stream creates or truncates the file at once, before any of the lookups
        // below run.
        OutputStream outputStream = new FileOutputStream(
                new File(conf.getPdfloc()+fileName));
        
        PdfWriter pdfWriter = new PdfWriter(outputStream);
        PdfDocument pdfDocument = new PdfDocument(pdfWriter);
        
        Document document = new Document(pdfDocument);
        
        UserDao userDao = new UserDao();
        // The order's username selects the business profile; user is used below without a null
        // check, so the username must match a user.
        User user = userDao.getUserByUsername(order.getUsername());
        
        ProductLineItemDao plDao = new ProductLineItemDao();
        OrderCustomerDao ocDao = new OrderCustomerDao();
        OrderTechniciansDAO otDao = new OrderTechniciansDAO();
        
        
        List<ProductLineItem> pls = plDao.getProductLineItemsByInvoiceId(order.getOrderId());
        List<OrderCustomer> cls = ocDao.getCustomersByOrderId(order.getOrderId());
        List<OrderTechnicians> otls = otDao.getOrderTechniciansByOrderIdAll(order.getOrderId());
        
            
            // The logo file is "logo." + username + ".png" in the PDF folder, for example
            // logo.acme.png for user acme.
            Image image = new Image(ImageDataFactory.create(conf.getPdfloc()+"logo."+order.getUsername()+".png"));
            image.setWidth(200);
            image.setHeight(200);
		
            Image image_ig = new Image(ImageDataFactory.create(conf.getWebloc()+"instagram.png"));
            image_ig.setWidth(24);
            image_ig.setHeight(24);

            Image image_y = new Image(ImageDataFactory.create(conf.getWebloc()+"yelp.png"));
            image_y.setWidth(24);
            image_y.setHeight(24);
	
            Border border = new SolidBorder(ColorConstants.LIGHT_GRAY, 2f);
            
		// Two-column header. The left cell carries the ID, business name, licence and contact
		// rows, and the right cell carries the logo and social links.
		Table tableH= new Table(2);
		tableH.setBorder(Border.NO_BORDER);
		tableH.setBorder(border);
		tableH.setWidth(UnitValue.createPercentValue(100));
		
		
		Paragraph oID = new Paragraph(type+" ID: "+order.getOrderId());
		oID.setFontSize(18);
		
		Cell hCell = new Cell().add(oID).setWidth(UnitValue.createPercentValue(40));
		// Business name and licence lines are added only when non-null; an empty string still adds
		// an empty paragraph or a bare "License No: ".
		if ( user.getBusiness_name() != null ) {
			hCell.add(new Paragraph(user.getBusiness_name()));
		}if ( user.getLicense_no() != null ) {
			hCell.add(new Paragraph("License No: "+user.getLicense_no()));
		}
		
		Table tmi= new Table(2);
		tmi.setWidth(UnitValue.createPercentValue(100));
		
		String address = user.getAddress();
		// The second address line is appended after a comma only when it is present and non-empty,
		// so a blank second line leaves no trailing comma.
		if ( user.getAddress2() != null && user.getAddress2().isEmpty() == false ) {
			address+=", "+user.getAddress2();
		}
            // Each createTable call appends one row, giving six rows: office address, phone,
            // email, website, project location and billing address. The website row gets the plain
            // https link.
            tmi = createTable(tmi, "map", address, "Home Office");
            tmi = createTable(tmi, "phone", user.getPhone(), "Contact Phone");
            tmi = createTable(tmi, "email", user.getEmail(), "Contact Email");
            tmi = createTable(tmi, "web", user.getUrl_website(), "Online Portal");
         
            tmi = createTable(tmi, "map", order.getShippingAddress(), "Project Location");
            tmi = createTable(tmi, "map", order.getBillingAddress(), "Billing Address");
            
            hCell.add(tmi);
            
		Table tS= new Table(2);
		tS.setWidth(UnitValue.createPercentValue(100));
		
		Cell igImageCell = new Cell();
		igImageCell.add(image_ig);
        igImageCell.setWidth(UnitValue.createPercentValue(10));
        Cell igLinkCell = new Cell();
        
        // The stored Instagram value is appended to a fixed profile URL, so it must be a bare
        // handle rather than a full link; the Yelp row below works the same way.
        Link linkIG = new Link(user.getUrl_instagram(), PdfAction.createURI("https://instagram.com/"+user.getUrl_instagram()));
        Paragraph pIG = new Paragraph(linkIG);
        igLinkCell.add(pIG);
        igLinkCell.setWidth(UnitValue.createPercentValue(90));
        
        tS.addCell(igImageCell);
        tS.addCell(igLinkCell);
        
        Cell yImageCell = new Cell();
        yImageCell.add(image_y);
        yImageCell.setWidth(UnitValue.createPercentValue(10));
        Cell yLinkCell = new Cell();
        
        Link linky = new Link(user.getUrl_yelp(), PdfAction.createURI("https://www.yelp.com/biz/"+user.getUrl_yelp()));
        Paragraph py = new Paragraph(linky);
        yLinkCell.add(py);
        yLinkCell.setWidth(UnitValue.createPercentValue(90));
        
        tS.addCell(yImageCell);
        tS.addCell(yLinkCell);
        
   
        // active NFT image and profile link
        Image hrnimage = new Image(ImageDataFactory.create(conf.getPdfloc()+"0xcFE9f30CB7C339039782DC5E4a1a24632CaF0D83."+user.getWallet_id_active_nft_id()+".png"));
        // The token image file is a fixed prefix, a dot, the user's active token id and ".png";
        // the same id forms the link text and the profile query parameter.
        hrnimage.setWidth(24);
        hrnimage.setHeight(24);
        Cell hrnCell = new Cell().add(hrnimage).setWidth(UnitValue.createPercentValue(10));
        Link linkthrn = new Link("Liquid Crystal Display #"+user.getWallet_id_active_nft_id(), PdfAction.createURI("https://nft-profiles.example/profile.jsp?token_id="+user.getWallet_id_active_nft_id()));
        Cell hrnCellLink = new Cell().add(new Paragraph(linkthrn)).setWidth(UnitValue.createPercentValue(90));
   
        tS.addCell(hrnCell);
        tS.addCell(hrnCellLink);
        tableH.addCell(hCell);
        // The right cell spans three rows and one column and holds the logo followed by the social
        // table.
        Cell  iCell = new Cell (3,1).add(image);
       
        iCell.setWidth(UnitValue.createPercentValue(20));
        iCell.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        iCell.add(tS);
        
        tableH.addCell(iCell);
        
        
        
        
        
        // formatter gives 12-hour times with AM/PM for the visible event times; formatterDO gives
        // date only, for the dates section.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        SimpleDateFormat formatterDO = new SimpleDateFormat("MM/dd/yyyy");
        Calendar calendar = Calendar.getInstance();
		document.add(tableH);
		// Issue Date is the current date when the PDF is generated, not a stored order date.
		document.add(new Paragraph("Issue Date: "+formatterDO.format(calendar.getTime())));
		document.add(new Paragraph(" "));
		// Invoice and Service dates appear only for types other than Proposal, Estimate and Work
		// Order, so for any other type the order must have both dates set.
		if (type.equals("Proposal")==false && type.equals("Estimate")==false && type.equals("Work Order")==false) {
		document.add(new Paragraph(" "));
		document.add(new Paragraph("Invoice Date: "+formatterDO.format(order.getOrderDate())));
		document.add(new Paragraph(" "));
		document.add(new Paragraph("Service Date: "+formatterDO.format(order.getShipDate())));
		document.add(new Paragraph(" "));
		 
		}
        // Table with 5 column 
        if (type.equals("Payment Confirmation") == false && type.equals("Simple Invoice") == false) { 
        	// The heading here and the table added later use the same condition, so both are left
        	// out for Payment Confirmation and Simple Invoice.
        	document.add(new Paragraph("Technician(s)"));
        }

        // 24-hour pattern used only inside the calendar links; after URL encoding, a time of 14:30
        // becomes 14%3A30 in the query.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        
        Table tecTable = new Table(5);
        tecTable.setWidth(UnitValue.createPercentValue(100));
        // Each technician fills three rows of the five-column table. The first row holds the
        // photo, the token image with its profile link, name with phone and email, start time and
        // end time; title and description then each take a cell spanning all five columns. These
        // rows are built for every type, so the images are read even when the table is not added.
        for (OrderTechnicians otItem: otls) {
			 // The technician photo file is "technician." + technician id + "." + username +
			 // ".png" in the PDF folder.
			 String ttfilename = otItem.getEvent().getTechnician().getTechnicianId()+"."+order.getUsername()+".png";
			 Image ttimage = new Image(ImageDataFactory.create(conf.getPdfloc()+"technician."+ttfilename));
			 ttimage.setWidth(100);
			 ttimage.setHeight(100);
			 
			 Cell ttCell = new Cell().add(ttimage).setWidth(UnitValue.createPercentValue(5));
			 tecTable.addCell(ttCell);
			 
			Image timage = new Image(ImageDataFactory.create(conf.getPdfloc()+"0xcFE9f30CB7C339039782DC5E4a1a24632CaF0D83."+otItem.getEvent().getTechnician().getWallet_id_active_nft_id()+".png"));
		        timage.setWidth(100);
		        timage.setHeight(100);
		        Cell tCell = new Cell().add(timage).setWidth(UnitValue.createPercentValue(5));
			 
		        Link linkt = new Link("Liquid Crystal Display #"+otItem.getEvent().getTechnician().getWallet_id_active_nft_id(), PdfAction.createURI("https://nft-profiles.example/profile.jsp?token_id="+otItem.getEvent().getTechnician().getWallet_id_active_nft_id()));
		        tCell.add(new Paragraph(linkt));
		        tecTable.addCell(tCell);
		        
			 Cell tC = new Cell();
			 tC.add(new Paragraph(otItem.getEvent().getTechnician().getTechnicianName()));
			 
			 Table tPE= new Table(2);
		     tPE.setWidth(UnitValue.createPercentValue(100));
		     tPE = createTable(tPE, "phone", otItem.getEvent().getTechnician().getTechnicianPhone(), "Contact Phone");
		     tC.add(tPE);
		     
		     
		     Table tTE= new Table(2);
		     tTE.setWidth(UnitValue.createPercentValue(100));
		     tTE = createTable(tTE, "email", otItem.getEvent().getTechnician().getTechnicianEmail(), "Contact Email");
		     tC.add(tTE);
		     
		     
		     tecTable.addCell(tC.setWidth(UnitValue.createPercentValue(50)));
		     
		     // Visible text of the start link, in 12-hour form.
		     String formattedDate = formatter.format(otItem.getEvent().getStartTime());
		     
			 // Calendar link for the start time: title, location and description are URL encoded,
			 // and dates carries only the single start time.
			 String scLURL = "https://calendar.google.com/calendar/r/eventedit?text="
					  +URLEncoder.encode(otItem.getEvent().getTitle())
					  +"&dates="
					  +URLEncoder.encode(dateFormat.format(otItem.getEvent().getStartTime()))
					  
					  +"&location="+URLEncoder.encode(otItem.getEvent().getLocation())
					  +"&details="+URLEncoder.encode(otItem.getEvent().getDescription())
					  +"&trp=false&sprop=website:"+URLEncoder.encode(Objects.toString(user.getBusiness_name(), ""))+"&sprop=name:"+user.getUrl_website()+"\" target=\"_blank\">Add to Goolge</a>";  
		     Link scL = new Link(formattedDate, PdfAction.createURI(scLURL));
		     Paragraph scLP = new Paragraph(scL);
		     
		     String etformattedDate = formatter.format(otItem.getEvent().getEndTime());
		     // Built from the end time; only the dates value and the visible text differ from the
		     // start link.
		     String ecLURL = "https://calendar.google.com/calendar/r/eventedit?text="
					  +URLEncoder.encode(otItem.getEvent().getTitle())
					  +"&dates="
					  +URLEncoder.encode(dateFormat.format(otItem.getEvent().getEndTime()))
					  
					  +"&location="+URLEncoder.encode(otItem.getEvent().getLocation())
					  +"&details="+URLEncoder.encode(otItem.getEvent().getDescription())
					  +"&trp=false&sprop=website:"+URLEncoder.encode(Objects.toString(user.getBusiness_name(), ""))+"&sprop=name:"+user.getUrl_website()+"\" target=\"_blank\">Add to Goolge</a>";  
		     Link ecL = new Link(etformattedDate, PdfAction.createURI(ecLURL));
		     
		     Paragraph ecLP = new Paragraph(ecL);
		     
		     // The start cell holds a label above its link; the end link gets its own cell with no
		     // label.
		     Cell seC = new Cell().add(new Paragraph("Service Date:")).setWidth(UnitValue.createPercentValue(20));
		     seC.add(scLP);
		     tecTable.addCell(seC);
		     tecTable.addCell(new Cell().add(ecLP).setWidth(UnitValue.createPercentValue(20)));
		     
		     tecTable.addCell(new Cell(1,5).add(new Paragraph(otItem.getEvent().getTitle())).setWidth(UnitValue.createPercentValue(20)));
		     tecTable.addCell(new Cell(1,5).add(new Paragraph(otItem.getEvent().getDescription())).setWidth(UnitValue.createPercentValue(20)));
		     
		     
        }   
        
		
	     if (type.equals("Payment Confirmation") == false && type.equals("Simple Invoice") == false) { 
	    	 document.add(tecTable);
	    	 
	     }
        
        // Each customer takes two rows of this two-column table. The name cell spans both rows on
        // the left, and the email and phone tables fill the right column, one row each.
        Table customerTable = new Table(2);
        customerTable.setWidth(UnitValue.createPercentValue(100));
        Border borderc= new SolidBorder(ColorConstants.WHITE, 2f);
        customerTable.setBorder(borderc);

        customerTable.setWidth(UnitValue.createPercentValue(100));
        
        // Running amount: included line totals are added and discounts and rebates subtracted.
        // Payments are subtracted only when Due is computed.
        BigDecimal invTotal = new BigDecimal("0");
        
        document.add(new Paragraph(" "));
        document.add(new Paragraph(" "));
        // customer information 
		document.add(new Paragraph("Customer(s)"));
        for (OrderCustomer ocItem: cls) {
        	Cell cnCell = new  Cell(2,1);
        	// When the company name is non-empty it goes above the first name. isEmpty is called
        	// directly, so each customer record needs a non-null company name.
        	if ( ! ocItem.getCustomer().getCompany_name().isEmpty() ) {
        		 cnCell.add(new Paragraph(ocItem.getCustomer().getCompany_name()));
        	}
        	cnCell.add(new Paragraph(ocItem.getCustomer().getFirstName()));
        	cnCell.setWidth(UnitValue.createPercentValue(40));
       	 	customerTable.addCell(cnCell);
        	 Table tCE= new Table(2);
        	 tCE.setWidth(UnitValue.createPercentValue(100));
        	 tCE = createTable(tCE, "email", ocItem.getCustomer().getEmail(), "Contact Email");
        	 customerTable.addCell(new Cell().add(tCE).setWidth(UnitValue.createPercentValue(60)));
        	 Table tCP= new Table(2);
        	 tCP.setWidth(UnitValue.createPercentValue(100));
        	 tCP = createTable(tCP, "phone", ocItem.getCustomer().getPhone(), "Contact Phone");
         	 customerTable.addCell(new Cell().add(tCP).setWidth(UnitValue.createPercentValue(60)));
        	 
        }
		document.add(customerTable);
		document.add(new Paragraph(" "));
		document.add(new Paragraph(" "));
        
        // product line items
		 document.add(new Paragraph("Product(s)"));
        // Four columns: name 60%, unit price 15%, quantity 10% and line total 15%. Each item is
        // followed by a description row spanning all four.
        Table pTable = new Table(4); 
        pTable.setWidth(UnitValue.createPercentValue(100));
        pTable.setWidth(UnitValue.createPercentValue(100));
        for (ProductLineItem plItem: pls) {
        	Paragraph nameP = new Paragraph(plItem.getName());
        	
                
        	 // Only included items count toward invTotal; excluded items are still listed, struck
        	 // through in red.
        	 if (plItem.isExcluding()==false) {
        		 
        	        invTotal = invTotal.add(plItem.getTotal());

        		 pTable.addCell(new Cell().add(nameP).setWidth(UnitValue.createPercentValue(60)));
        		 String tmpplItemup = plItem.getPrice().toString();
        		 String tmpplItemTotal = plItem.getTotal().toString();
      

        		 
        		 // A Work Order hides amounts as --.--. invTotal still adds the real total, but no
        		 // total rows are shown for this type.
        		 if (type.equals("Work Order")) { 
        			 tmpplItemTotal = "--.--";
        			 tmpplItemup = "--.--";
        		 }


        		 Cell uP = new  Cell().add(new Paragraph(tmpplItemup)).setWidth(UnitValue.createPercentValue(15)).setHorizontalAlignment(HorizontalAlignment.RIGHT);
        		 uP.setTextAlignment(TextAlignment.RIGHT);
        		 pTable.addCell(uP);
        		 Cell qP =  new Cell().add(new Paragraph(plItem.getQuantity()+"")).setWidth(UnitValue.createPercentValue(10)).setHorizontalAlignment(HorizontalAlignment.RIGHT);
        		 qP.setTextAlignment(TextAlignment.RIGHT);
        		 pTable.addCell(qP);
 
        		 
        		 Cell tP = new  Cell().add(new Paragraph(tmpplItemTotal)).setWidth(UnitValue.createPercentValue(15)).setHorizontalAlignment(HorizontalAlignment.RIGHT);
	        	 tP.setTextAlignment(TextAlignment.RIGHT);
	        	 pTable.addCell(tP);
        		 
        		 Cell dCell = new Cell(1,4).add(new Paragraph(plItem.getDescription())).setWidth(UnitValue.createPercentValue(100));
       		 	 pTable.addCell(dCell);

        		 
        	 }else{
        	 // Excluded item: the same five cells, each passed through underline, and nothing is
        	 // added to invTotal.
        	 Cell nameCell = new  Cell().add(underline(nameP)).setWidth(UnitValue.createPercentValue(60));;
        	 pTable.addCell(nameCell);
        	 String tmpplItemup = plItem.getPrice().toString();
        	 String tmpplItemTotal = plItem.getTotal().toString();
        	 if (type.equals("Work Order")) {
        		 tmpplItemTotal = "--.--";
        		 tmpplItemup = "--.--";
        	 }
        	 Cell uP = new  Cell().add(underline(new Paragraph(tmpplItemup))).setWidth(UnitValue.createPercentValue(15)).setHorizontalAlignment(HorizontalAlignment.RIGHT);
        	 uP.setTextAlignment(TextAlignment.RIGHT);
        	 pTable.addCell(uP);
        	 Cell qP =  new Cell().add(underline(new Paragraph(plItem.getQuantity()+""))).setWidth(UnitValue.createPercentValue(10)).setHorizontalAlignment(HorizontalAlignment.RIGHT);
        	 qP.setTextAlignment(TextAlignment.RIGHT);
        	 pTable.addCell(qP);
        	 
        	 Cell tP = new  Cell().add(underline(new Paragraph(tmpplItemTotal))).setWidth(UnitValue.createPercentValue(15)).setHorizontalAlignment(HorizontalAlignment.RIGHT);
        	 tP.setTextAlignment(TextAlignment.RIGHT);
        	 pTable.addCell(tP);
        	 
        	 
        	 Cell dCell = new Cell(1,4).add(underline(new Paragraph(plItem.getDescription()))).setWidth(UnitValue.createPercentValue(100));
    		 pTable.addCell(dCell);

        	 }
        }
        
       
             
         // Totals block, left out for Work Order. The Total row shows the line sum before
         // discounts and rebates, which are subtracted from invTotal after the row is added and so
         // affect only Due. Example: items 150, discount 10, rebate 5, paid 60 gives Total 150 and
         // Due 75.
         if (type.equals("Work Order") == false ) {
      	 // The label spans the first three columns so the amount lands under the line-total
      	 // column.
      	 Cell tdCell = new  Cell (1,3).add(new Paragraph("Total:")).setWidth(UnitValue.createPercentValue(85));
      	 Paragraph pT = new Paragraph(invTotal+"");
    	 pT.setHorizontalAlignment(HorizontalAlignment.RIGHT); 
    	 tdCell.setTextAlignment(TextAlignment.RIGHT);
    	 tdCell.setBorderBottom(borderc);
    	 tdCell.setBorderLeft(borderc);
      	 Cell ttCell = new  Cell ().add(pT).setWidth(UnitValue.createPercentValue(100));
      	 ttCell.setHorizontalAlignment(HorizontalAlignment.RIGHT); 
         ttCell.setTextAlignment(TextAlignment.RIGHT);
        
    	 pTable.addCell(tdCell);
    	 pTable.addCell(ttCell);
    	  
         // add discounts
        
    	 OrderDiscountDAO odDao = new OrderDiscountDAO();
    	 // Discounts are fetched by both username and order id. Each is shown as its positive
    	 // amount in green and subtracted from invTotal.
    	 List<OrderDiscount> odList = odDao.getOrderDiscountsByUsernameAndOrderId(order.getUsername(), order.getOrderId());
    	 for (OrderDiscount odItem: odList) {
    	     
    		 Paragraph discountNameP = new Paragraph(odItem.getDiscount().getName());
    		 discountNameP.setFontColor(ColorConstants.GREEN);
        	 Cell discountCell = new  Cell(1, 3).add(discountNameP).setWidth(UnitValue.createPercentValue(85));
        	 
        	 Paragraph discountP = new Paragraph(odItem.getDiscount().getAmount()+""); 
        	 discountP.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        	 discountP.setFontColor(ColorConstants.GREEN);
        	 discountCell.setTextAlignment(TextAlignment.RIGHT);
        	 discountCell.setBorderBottom(borderc);
        	 discountCell.setBorderLeft(borderc);
        	 
             Cell discountAmountCell = new Cell().add(discountP).setWidth(UnitValue.createPercentValue(100));
             discountAmountCell.setHorizontalAlignment(HorizontalAlignment.RIGHT); 
             discountAmountCell.setTextAlignment(TextAlignment.RIGHT);
        	 pTable.addCell(discountCell);
        	 pTable.addCell(discountAmountCell);
        	 
        	 invTotal = invTotal.subtract(odItem.getDiscount().getAmount());
    	 }
    	 
    	 
    	 // add rebates
    	    
    	 OrderRebateDAO orDao = new OrderRebateDAO();
    	 // Rebates follow the discount pattern: a green row, with the amount subtracted from
    	 // invTotal.
    	 List<OrderRebate> orList = orDao.getOrderRebatesByUsernameAndOrderId(order.getUsername(), order.getOrderId());
    	 for (OrderRebate orItem: orList) {
    	     
    		 Paragraph nameP = new Paragraph(orItem.getRebate().getName());
    		 nameP.setFontColor(ColorConstants.GREEN);
        	 Cell rebateCell = new  Cell(1, 3).add(nameP).setWidth(UnitValue.createPercentValue(85));
        	 
        	 Paragraph rebateP = new Paragraph(orItem.getRebate().getAmount()+""); 
        	 rebateP.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        	 rebateP.setFontColor(ColorConstants.GREEN);
        	 rebateCell.setTextAlignment(TextAlignment.RIGHT);
        	 rebateCell.setBorderBottom(borderc);
        	 rebateCell.setBorderLeft(borderc);
        	 
             Cell rebateAmountCell = new Cell().add(rebateP).setWidth(UnitValue.createPercentValue(100));
             rebateAmountCell.setHorizontalAlignment(HorizontalAlignment.RIGHT); 
             rebateAmountCell.setTextAlignment(TextAlignment.RIGHT);
        	 pTable.addCell(rebateCell);
        	 pTable.addCell(rebateAmountCell);
        	 
        	 invTotal = invTotal.subtract(orItem.getRebate().getAmount());
    	 }
         }

         // Paid and Due appear for every type except Proposal and Work Order, so an Estimate shows
         // them too.
         if (type.equals("Proposal") == false && type.equals("Work Order") == false ) {
        // Paid 
    	 PaymentPostDao ppDao = new PaymentPostDao();
    	 BigDecimal totalPaid = ppDao.getTotalPaymentAmount(order.getOrderId());
    	 // A null sum is treated as zero, so Due then equals the adjusted total.
    	 if ( totalPaid == null) {
    		 totalPaid = new BigDecimal("0");
    	 }
      	 Cell tpdCell = new  Cell (1,3).add(new Paragraph("Paid:")).setWidth(UnitValue.createPercentValue(85));
      	 tpdCell.setTextAlignment(TextAlignment.RIGHT);
      	 tpdCell.setBorderBottom(borderc);
         tpdCell.setBorderLeft(borderc);
         Cell tptCell = new  Cell ().add(new Paragraph(totalPaid+"")).setWidth(UnitValue.createPercentValue(100));
         tptCell.setTextAlignment(TextAlignment.RIGHT);
         pTable.addCell(tpdCell);
         pTable.addCell(tptCell);
	     
         
         // Due
	      String totalRStr = String.valueOf(invTotal.subtract(totalPaid));
         // Due is invTotal after discounts and rebates, minus totalPaid. A negative result is
         // printed as it is, for example -20 when 20 more was paid than owed.
         Cell tddCell = new  Cell (1,3).add(new Paragraph("Due:")).setWidth(UnitValue.createPercentValue(85));
      	 tddCell.setTextAlignment(TextAlignment.RIGHT);
      	 tddCell.setBorderBottom(borderc);
         tddCell.setBorderLeft(borderc);
         Cell tdtCell = new  Cell ().add(new Paragraph(totalRStr)).setWidth(UnitValue.createPercentValue(100));
         tdtCell.setTextAlignment(TextAlignment.RIGHT);
         pTable.addCell(tddCell);
         pTable.addCell(tdtCell);
         }
	      
          
        // Add Table to document
        document.add(pTable);
        
    	document.add(new Paragraph(" "));
    	
    	// The business's invoice terms are printed in 9 point text under the amounts.
    	Paragraph pIT = new Paragraph(user.getInvoice_terms());
   	 pIT.setFontSize(9);
        document.add(pIT);
        
        ImageRepositoryDAO irDao = new ImageRepositoryDAO();
        Table  tS_img= new Table(1);
        tS_img.setWidth(UnitValue.createPercentValue(100));
    	List<ImageRepository> images = irDao.selectByUsernameAndOrderId(order.getUsername(), order.getOrderId());
        for ( ImageRepository iri : images ) { 
			// Only images typed "before" or "after" are included, each as a full-width row
			// followed by a right-aligned caption row. Other types and null types are skipped.
			if ( iri.getType() != null &&  (iri.getType().equals("before") || iri.getType().equals("after"))) {
                
	        	 // The photo file is username + "." + order id + "." + stored filename + ".png" in
	        	 // the PDF folder.
	        	 Image iri_image = new Image(ImageDataFactory.create(conf.getPdfloc()+order.getUsername()+"."+order.getOrderId()+"."+iri.getFilename()+".png"));
	        	 iri_image.setWidth(UnitValue.createPercentValue(100));
	        	 iri_image.setHeight(UnitValue.createPercentValue(100));
	        	 Cell iriCell = new Cell().add(iri_image);
	        	
	        	 tS_img.addCell(iriCell);

	        	 
	        	 Cell iri_t_Cell = new Cell().add(new Paragraph("ID: "+iri.getId()+" Type: "+iri.getType_display()+" Description: "+iri.getDescription_display())).setWidth(UnitValue.createPercentValue(100));
	        	 iri_t_Cell.setTextAlignment(TextAlignment.RIGHT);
	        	 tS_img.addCell(iri_t_Cell);
			}
        }
        document.add(tS_img);
    // End creating
    document.close();
    // document.close finishes and writes the PDF, and the stream is closed after it.
    outputStream.close();
}
	public static void main(String[] args) {
       
    }
}
