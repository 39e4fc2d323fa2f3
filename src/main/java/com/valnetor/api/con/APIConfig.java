/*
 * Loads service keys and storage locations from a properties file and hands them out through
 * getters and setters. The constructor picks the file by the prefix of the os.name property, reads
 * it once per instance, and copies eight keys into fields. Every caller shown builds a fresh
 * instance, so each call rereads the file.
 */
package com.valnetor.api.con;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class APIConfig {
	/**
	 * The constructor overwrites all eight of these starting values, so none of them remain after
	 * construction.
	 */
	private String google = "hrn",
			googlegeo = "hrn",
			openai = "hrn",
			pdfloc = "",
			sendgrid = "",
			linkedin_ac = "",
			webloc = "",
			stripe = "";

	public static void main(String[] args) {
		;
	}

	public APIConfig() {
		String os = System.getProperty("os.name");
		Properties prop = new Properties();
		try {
			// The two checks are independent. An operating system that matches neither leaves the
			// properties empty, and every field then becomes null.
			if (os.startsWith("Linux")) {
				prop.load(new FileInputStream("/var/lib/tomcat9/conf/config.properties"));
				System.out.print(os);

			}
			if (os.startsWith("Mac")) {
				prop.load(new FileInputStream("/Users/devuser/Desktop/wd/app/props/config.properties"));
				System.out.print(os);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.google = prop.getProperty("google");
		this.googlegeo = prop.getProperty("googlegeo");
		this.openai = prop.getProperty("openai");
		this.pdfloc = prop.getProperty("pdfloc");
		this.sendgrid = prop.getProperty("sendgrid");
		this.webloc = prop.getProperty("webloc");
		setLinkedin_ac(prop.getProperty("linkedin_ac"));
		this.stripe = prop.getProperty("stripe");

	}

	public String getGoogle() {
		return google;
	}

	public void setGoogle(String google) {
		this.google = google;
	}

	public String getGooglegeo() {
		return googlegeo;
	}

	public void setGooglegeo(String googlegeo) {
		this.googlegeo = googlegeo;
	}

	public String getOpenai() {
		return openai;
	}

	public void setOpenai(String openai) {
		this.openai = openai;
	}

	public String getPdfloc() {
		return pdfloc;
	}

	public void setPdfloc(String pdfloc) {
		this.pdfloc = pdfloc;
	}

	public String getSendgrid() {
		return sendgrid;
	}

	public void setSendgrid(String sendgrid) {
		this.sendgrid = sendgrid;
	}

	public String getLinkedin_ac() {
		return linkedin_ac;
	}

	public void setLinkedin_ac(String linkedin_ac) {
		this.linkedin_ac = linkedin_ac;
	}

	public String getWebloc() {
		return webloc;
	}

	public void setWebloc(String webloc) {
		this.webloc = webloc;
	}

	public String getStripe() {
		return stripe;
	}

	public void setStripe(String stripe) {
		this.stripe = stripe;
	}

}
