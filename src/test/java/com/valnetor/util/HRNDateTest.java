/*
 * Checks that HRNDate.getDay_of_week names weekdays in English; 1 January 2024 was a Monday.
 */
package com.valnetor.util;

import java.util.GregorianCalendar;

import org.junit.Assert;
import org.junit.Test;

public class HRNDateTest {

    @Test
    public void testGetDay_of_week() {
        Assert.assertEquals("Monday", HRNDate.getDay_of_week(new GregorianCalendar(2024, 0, 1, 0, 0).getTime()));
    }
}
