package br.com.zalleto.util.criptografy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Stored forms worked out by hand from each cipher's rule.
 */
public class LoginCriptografyFactoryTest {

    @Test
    public void sipwebReversesAndXorsWithFourBothWays() {
        LoginCriptografy xor = LoginCriptografyFactory.getNewLoginCriptografySipweb();
        // "abc" reversed is "cba"; c^4 = g, b^4 = f, a^4 = e
        assertEquals("gfe", xor.getCriptoText("abc"));
        assertEquals("abc", xor.getCleanText("gfe"));
        assertEquals("Senha@123", xor.getCleanText(xor.getCriptoText("Senha@123")));
        assertNull(xor.getCriptoText(null));
    }

    @Test
    public void sipReversesAndXorsWithTheRotatingKey() {
        LoginCriptografy tcf = LoginCriptografyFactory.getNewLoginCriptografySip();
        // "dcba" with keys '#'+1, '$'+2, '%'+3, '@'+4 = 0x24, 0x26, 0x28, 0x44
        assertEquals("@EJ%", tcf.getCriptoText("abcd"));
        assertNull(tcf.getCleanText("@EJ%"));
    }

    @Test
    public void md5GivesTheUpperCaseHexDigest() {
        LoginCriptografy md5 = LoginCriptografyFactory.getNewLoginCriptografyMD5();
        assertEquals("900150983CD24FB0D6963F7D28E17F72", md5.getCriptoText("abc"));
        assertNull(md5.getCleanText("900150983CD24FB0D6963F7D28E17F72"));
    }
}
