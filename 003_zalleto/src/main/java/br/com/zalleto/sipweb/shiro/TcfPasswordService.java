/*
 * Password service that uses only the Sip crypto scheme, both to encode String passwords and to
 * check submitted char-array passwords against a stored value.
 */
package br.com.zalleto.sipweb.shiro;

import br.com.zalleto.util.criptografy.LoginCriptografyFactory;

import org.apache.log4j.Logger;
import org.apache.shiro.authc.credential.PasswordService;

public class TcfPasswordService implements PasswordService{


    @Override
    public String encryptPassword(Object plaintextPassword) {
        
        // Logs the argument's class name; a null argument throws NullPointerException here, before
        // the type check.
        Logger.getLogger(this.getClass()).info(plaintextPassword.getClass().getName());
        
        // Only Strings are accepted; a char array is rejected with IllegalArgumentException.
        if(plaintextPassword instanceof String){
            return LoginCriptografyFactory.getNewLoginCriptografySip().getCriptoText(plaintextPassword.toString());
        }else{
            throw new IllegalArgumentException("[Shiro] " + this.getClass().getName() + " only supports String credential");
        }

    }

    @Override
    public boolean passwordsMatch(Object submittedPlaintext, String encrypted) {

        if(submittedPlaintext == null || encrypted == null){
            return false;
        }
        
        // Unlike encryptPassword, this method requires a char array; a String here throws
        // ClassCastException.
        String pwd = String.valueOf((char[])submittedPlaintext);
        String submittedEncrypted = LoginCriptografyFactory.getNewLoginCriptografySip().getCriptoText(pwd);
        
        return encrypted.equals(submittedEncrypted);

    }
    
}
