/*
 * Exercises the input checks in Utils and StringUtils under Robolectric, which supplies real
 * EditText views and records toasts. For the phone and password checks, each failing case must
 * return false, show a specific toast and, where asserted, move focus to the given field.
 * ShadowToast.getTextOfLatestToast reads only the last toast, so each toast assertion has to come
 * straight after the call that raised it. The letter-digit and ID card checks are pure string
 * tests.
 */
package com.ralnevio.meidada.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input checks the login, register, password and profile jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    /**
     * A fresh view for each case, so the focus assertions see only the call under test. The
     * application context is enough to build it.
     */
    private static EditText field() {
        return new EditText(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneNumberMustBeElevenDigitsStartingWith13To19() {
        // Eleven digits with a second digit of 3 or more pass. The failing cases below have a
        // second digit of 2, a length of 10 or 12, or a letter.
        assertTrue(Utils.isPhoneNumber("13812345678", field()));

        EditText empty = field();
        // Empty input gets its own prompt to enter a number, separate from the wrong-format prompt
        // that follows.
        assertFalse(Utils.isPhoneNumber("", empty));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFocused());

        EditText wrong = field();
        assertFalse(Utils.isPhoneNumber("12812345678", wrong));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isFocused());
        assertFalse(Utils.isPhoneNumber("1381234567", field()));
        assertFalse(Utils.isPhoneNumber("138123456789", field()));
        assertFalse(Utils.isPhoneNumber("1381234567a", field()));
    }

    @Test
    public void passwordMustBeGivenLengthTo16() {
        // The third argument is the minimum length. With 6, passwords of 6 and 16 characters pass,
        // while 5 and 17 fail, and the toast quotes the range as 6~16.
        assertTrue(Utils.isPassWard("abc123", field(), 6));
        assertTrue(Utils.isPassWard("abcdefgh12345678", field(), 6));

        // An empty password gets the prompt to enter one, not the length message.
        assertFalse(Utils.isPassWard("", field(), 6));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        EditText tooShort = field();
        assertFalse(Utils.isPassWard("abc12", tooShort, 6));
        assertEquals("请输入6~16位字符的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(tooShort.isFocused());
        assertFalse(Utils.isPassWard("abcdefgh123456789", field(), 6));
    }

    @Test
    public void passwordMustMixTwoOfUpperLowerAndDigits() {
        // At least two of lowercase, uppercase and digits must appear. Any other character, such
        // as '!', fails the whole string, as do a single class and empty text.
        assertTrue(Utils.isLetterDigit("abc123"));
        assertTrue(Utils.isLetterDigit("Abcdef"));
        assertTrue(Utils.isLetterDigit("ABC123"));
        assertFalse(Utils.isLetterDigit(""));
        assertFalse(Utils.isLetterDigit("123456"));
        assertFalse(Utils.isLetterDigit("abcdef"));
        assertFalse(Utils.isLetterDigit("ABCDEF"));
        assertFalse(Utils.isLetterDigit("abc123!"));
    }

    // Made-up numbers; the last digit is the weighted check digit of the first 17.
    @Test
    public void idCardNeedsProvinceBirthDateAndCheckDigit() {
        // The 18-digit form passes, including with a lowercase x as its check digit, and so does
        // the 15-digit form. brithday reads 1990-03-07 from both, turning the two-digit year 90 of
        // the short form into 1990.
        assertTrue(StringUtils.isIdcardNO("320102199003071028"));
        assertTrue(StringUtils.isIdcardNO("32010219900307101x"));
        assertTrue(StringUtils.isIdcardNO("320102900307102"));
        assertEquals("1990-03-07", StringUtils.brithday("320102199003071028"));
        assertEquals("1990-03-07", StringUtils.brithday("320102900307102"));

        // The failing cases cover the check digit, length, province, an impossible month or day, a
        // future birth date and null; the trailing notes name the rule each one targets.
        assertFalse(StringUtils.isIdcardNO("320102199003071029"));   // wrong check digit
        assertFalse(StringUtils.isIdcardNO("32010219900307102"));    // 17 digits
        assertFalse(StringUtils.isIdcardNO("3201021990030710288"));  // 19 digits
        assertFalse(StringUtils.isIdcardNO("990102199003071022"));   // no such province
        assertFalse(StringUtils.isIdcardNO("320102199013071021"));   // month 13
        assertFalse(StringUtils.isIdcardNO("320102199002301020"));   // 30 February
        assertFalse(StringUtils.isIdcardNO("320102209003071024"));   // born in the future
        // null gives false rather than an exception.
        assertFalse(StringUtils.isIdcardNO(null));
    }
}
