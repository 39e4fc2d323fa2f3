/*
 * Inserts one sample technician through TechnicianDao, built by generateSampleTechnician with
 * name, email, T_p and username overridden to test.
 */
package com.valnetor.mysql;

public class ATEST {

	public static void main(String[] args) throws Exception {
		Technician t = new Technician();
		t = t.generateSampleTechnician();
		t.setTechnicianName("test");
		t.setTechnicianEmail("test");
		t.setT_p("test");
		t.setUsername("test");

		TechnicianDao tDao = new TechnicianDao();
		
		tDao.insertRecord(t);
		
	}

}
