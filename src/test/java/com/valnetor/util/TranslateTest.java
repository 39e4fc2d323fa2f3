/*
 * Checks Translate.translate: a null or "english" language returns the key unchanged, and
 * "spanish" returns the Spanish word.
 */
package com.valnetor.util;

import org.junit.Assert;
import org.junit.Test;

public class TranslateTest {

    @Test
    public void testTranslate() {
        Translate t = new Translate();
        Assert.assertEquals("Orders", t.translate("Orders", null));
        Assert.assertEquals("Orders", t.translate("Orders", "english"));
        Assert.assertEquals("Órdenes", t.translate("Orders", "spanish"));
    }
}
