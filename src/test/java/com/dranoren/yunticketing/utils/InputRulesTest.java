package com.dranoren.yunticketing.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The input rules the forms apply: IdCardCheckUtil.IDCardValidate ("" = valid, else the message shown)
 * and TelephoneUtil.isMobileNO.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void idCardNumbers() {
        // valid: 18 digits with the right check digit (also X), and the old 15-digit form
        assertEquals("", IdCardCheckUtil.IDCardValidate("320106198512011526"));
        assertEquals("", IdCardCheckUtil.IDCardValidate("11010519491231002X"));
        assertEquals("", IdCardCheckUtil.IDCardValidate("110105491231002"));
        // refused: wrong check digit, impossible date (Feb 30), future birth date, wrong lengths, letters
        assertNotEquals("", IdCardCheckUtil.IDCardValidate("320106198512011527"));
        assertNotEquals("", IdCardCheckUtil.IDCardValidate("110105194902300020"));
        assertNotEquals("", IdCardCheckUtil.IDCardValidate("440304209912311233"));
        assertNotEquals("", IdCardCheckUtil.IDCardValidate("32010619851201152"));
        assertNotEquals("", IdCardCheckUtil.IDCardValidate("3201061985120115261"));
        assertNotEquals("", IdCardCheckUtil.IDCardValidate("32010619851A011526"));
        assertNotEquals("", IdCardCheckUtil.IDCardValidate(""));
    }

    @Test
    public void mobileNumbers() {
        assertTrue(TelephoneUtil.isMobileNO("13800000000"));
        assertTrue(TelephoneUtil.isMobileNO("19912345678"));
        assertFalse(TelephoneUtil.isMobileNO("12345678901"));
        assertFalse(TelephoneUtil.isMobileNO("1380000000"));
        assertFalse(TelephoneUtil.isMobileNO("138000000001"));
        assertFalse(TelephoneUtil.isMobileNO("1380000000a"));
        assertFalse(TelephoneUtil.isMobileNO(""));
    }
}
