/*
 * Static factory methods that each return a new instance of one of the three package-private
 * LoginCriptografy implementations, so callers depend only on the interface.
 */
package br.com.zalleto.util.criptografy;

/**
 * Factory para obter a interface LoginCriptografy
 *
 */
public class LoginCriptografyFactory {
    
    public static final LoginCriptografy getNewLoginCriptografySipweb() {
        return new LoginCriptografyXor();
    }
    public static final LoginCriptografy getNewLoginCriptografySip() {
        return new LoginCriptografyTCF();
    }
    public static final LoginCriptografy getNewLoginCriptografyMD5() {
        return new LoginCriptografyMD5();
    }
}
