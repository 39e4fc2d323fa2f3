/*
 * Runs a manual check: main builds a test template, marks it not public, prints the body that
 * getText fetches from a URL, then stores the template through TemplateDao.
 */
package com.valnetor.business;

import com.valnetor.mysql.Template;
import com.valnetor.mysql.TemplateDao;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TemplateMgr {

	public static void main(String[] args) throws Exception {
		Template tmp = new Template();
		tmp = tmp.createTestTemplate();
		tmp.setPublic(false);
		TemplateDao tD = new TemplateDao();

		new TemplateMgr();
		System.out.println(TemplateMgr.getText("https://renovation-portal.example/genmessage.jsp?comType=latepaymentrequest"));

		// getText throws on a bad URL or a failed read, and main lets that escape, so the template
		// is stored only after a successful fetch.
		tD.addTemplate(tmp);
		
	}
	
	public static String getText(String url) throws Exception {
	    URL website = new URL(url);
	    try (InputStream in = website.openStream()) {
	        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	    }
	}
	
	

}
