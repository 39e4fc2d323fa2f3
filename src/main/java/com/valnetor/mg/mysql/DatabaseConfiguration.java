/*
 * Supplies JDBC connection settings: the constructor picks a properties file by operating system
 * name and replaces only the password with that file's password entry, while url and user keep
 * their declared values.
 */
package com.valnetor.mg.mysql;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class DatabaseConfiguration {
    private String url = "jdbc:mysql://203.0.113.12:3306/mg";
    private String un = "mg_user";
    private String ps = "YOUR_DB_PASSWORD";

    public DatabaseConfiguration() {
    	
    	String os = System.getProperty("os.name");

    	Properties props = new Properties();

    	 
    	 try {
    	     // Only Linux and Mac names load a file; on any other system, or when loading throws
    	     // IOException (printed, not rethrown), props stays empty.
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
    
    	 
        // getProperty returns null for a missing key, so an empty props leaves the password null
        // rather than the declared placeholder.
        this.ps = props.getProperty("password");
         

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
