/*
 * Authenticates Shiro logins through the login service and supplies each user's roles for
 * authorization. On login, the submitted username and password go to the login service. The
 * returned user and its permission list are stored in the Shiro session, and the user is also set
 * on a CDI session bean. Shiro then receives the user's stored password value for its credentials
 * matcher to compare. For authorization, the user is looked up again by principal name, and each
 * of its profile names becomes a role.
 */
package br.com.zalleto.sipweb.shiro;

import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.impl.SipUserSessionCdi;
import br.com.zalleto.sip.business.util.EjbUtil;
import br.com.zalleto.sip.business.util.exception.AcessoNegadoException;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.omnifaces.util.Beans;

public class SecurityRealm extends AuthorizingRealm {
    
    /**
     * Looked up once, when the realm instance is created, through the EAR lookup helper.
     */
    private LoginService loginService = EjbUtil.lookupEar(LoginService.class);


    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token)throws AuthenticationException {
        
        UsernamePasswordToken userPassToken = (UsernamePasswordToken) token;
        
        String username = userPassToken.getUsername();
        
        // Shiro treats a null result as no account found for this token.
        if (username == null) {
            return null;
        }
        
        // The token holds the password as a char array; the login service takes a String.
        String password = new String(userPassToken.getPassword());

        try {
            // The login service throws AcessoNegadoException when access is denied, and the catch
            // below maps it to IncorrectCredentialsException so Shiro reports a failed login;
            // other exceptions propagate unchanged.
            Usuario user = loginService.authenticateSipUser(username, password);

            // These session attributes are written before Shiro's credentials matcher has run on
            // the returned info.
            SecurityUtils.getSubject().getSession().setAttribute("CONNECTED_USER", user);

            //setSipUserSessionCdi
            SipUserSessionCdi sipUserSessionCdi = Beans.getReference(SipUserSessionCdi.class);
            
            sipUserSessionCdi.setUsuario(user);
            
            List<PerfilPermissao> permissoes = loginService.getPermissoesByUsuario(user);
            SecurityUtils.getSubject().getSession().setAttribute("PERMISSOES", permissoes);

            // The principal is the username, which doGetAuthorizationInfo reads back. The
            // credentials are the stored password value, which the realm's matcher
            // (PasswordMatcher with SipPasswordService) compares with the submitted password.
            return new SimpleAuthenticationInfo(username, user.getSenha(), getName());
        
        } catch (AcessoNegadoException e) {
            throw new IncorrectCredentialsException();
        }
    }
    
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        
        if (principals == null) {
            throw new AuthorizationException("[Shiro] Principal collection method argument cannot be null.");
        }
        // Resolves to the username that the authentication step put in as this realm's principal.
        String username = (String) getAvailablePrincipal(principals);
        Set<String> roleNames = new HashSet<String>();
        
        Usuario user = loginService.getUsuario(username);
        
        List<PerfilUsuarios> perfis = loginService.getPerfis(user);
        
        // Only roles are granted here, no permissions; two profiles with the same name yield a
        // single role in the set.
        for(PerfilUsuarios perfil : perfis){
            roleNames.add(perfil.getNome());
        }
        
        AuthorizationInfo info = new SimpleAuthorizationInfo(roleNames);
        
        return info;
    }
    
}
