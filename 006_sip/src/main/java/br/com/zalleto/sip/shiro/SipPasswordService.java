/*
 * Shiro PasswordService that only verifies passwords and never encrypts them. The submitted
 * password is encoded with the factory's MD5 login cryptography and compared with the stored
 * value. If that differs, it is encoded with the Sip cryptography and compared again, and either
 * match accepts.
 */
package br.com.zalleto.sip.shiro;

import br.com.zalleto.util.criptografy.LoginCriptografyFactory;

import org.apache.shiro.authc.credential.PasswordService;

/**
 * {@code PasswordService} implementation for use with SIP passwords.
 */
public class SipPasswordService implements PasswordService {

    @Override
    public String encryptPassword(Object plaintextPassword) {
        // Every call fails, so this service cannot produce stored passwords.
        throw new IllegalArgumentException("[Shiro] Method not implemented");
    }

    @Override
    public boolean passwordsMatch(Object submittedPlaintext, String encrypted) {
        if (submittedPlaintext == null || encrypted == null) {
            return false;
        }
        // Expects a char[], as UsernamePasswordToken supplies; other types throw
        // ClassCastException.
        String pwd = String.valueOf((char[]) submittedPlaintext);

        String submittedEncrypted = LoginCriptografyFactory.getNewLoginCriptografyMD5().getCriptoText(pwd);
        Boolean match = encrypted.equals(submittedEncrypted);
        // The Sip encoding is computed only when the MD5 form did not match.
        if (!match) {
            submittedEncrypted = LoginCriptografyFactory.getNewLoginCriptografySip().getCriptoText(pwd);
            match = encrypted.equals(submittedEncrypted);
        }
        return match;
    }
}
