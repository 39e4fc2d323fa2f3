package com.valnetor.mysql;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class DatabaseConfiguration {
    private String url = "jdbc:mysql://203.0.113.99:3306/hrn";
    private String un = "app_user";
    private String ps = "YOUR_DB_PASSWORD";

    /**
     * The password and url are read from the file; user stays as declared. A missing password key
     * leaves ps null, because getProperty returns null; a missing url key keeps the declared url.
     */
    public DatabaseConfiguration() {
    	
    	String os = System.getProperty("os.name");

    	Properties props = new Properties();

    	 
    	 try {
    	     // Any other os.name loads nothing. An IOException is only printed, and the object is
    	     // still built.
    	     if(os.startsWith("Linux")) {
    	     	props.load(new FileInputStream("/var/lib/tomcat9/conf/config.properties"));
    	    	System.out.print(os);
    	     }

    	     if(os.startsWith("Mac")) {
    	     	props.load(new FileInputStream("/Users/devuser/Desktop/wd/hrn/props/config.properties"));
    	    	System.out.print(os);
    	     };
    	 } catch (IOException e) {
    	     e.printStackTrace();
    	 }
    
    	 
        this.ps = props.getProperty("password");
        this.url = props.getProperty("url", url);

    }

 

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {

    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {

    }

    public String getPs() {
        return ps;
    }

}
