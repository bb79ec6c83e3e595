/*
 * CDI producers for the security manager and the URL filter chain resolver that
 * ShiroFilterActivator injects. The manager wraps a single SecurityRealm whose password checks are
 * delegated to SipPasswordService. The resolver maps URL patterns either to anonymous access or to
 * the remembered-or-authenticated user filter.
 */
package br.com.zalleto.sipweb.shiro;

import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Produces;
import javax.inject.Named;

import org.apache.shiro.authc.credential.CredentialsMatcher;
import org.apache.shiro.authc.credential.PasswordMatcher;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.web.filter.authc.AnonymousFilter;
import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;
import org.apache.shiro.web.filter.authc.UserFilter;
import org.apache.shiro.web.filter.mgt.DefaultFilterChainManager;
import org.apache.shiro.web.filter.mgt.FilterChainManager;
import org.apache.shiro.web.filter.mgt.FilterChainResolver;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.mgt.WebSecurityManager;

public class ShiroConfiguration {
    private ShiroConfiguration() {
    }

    @Produces
    @Named("smSipWeb") @Default
    public WebSecurityManager getSecurityManager() {
        // Each call to this producer builds a new realm, and so performs a new login service
        // lookup.
        AuthorizingRealm realm = new SecurityRealm();
        
        CredentialsMatcher credentialsMatcher = new PasswordMatcher();
        
        ((PasswordMatcher)credentialsMatcher).setPasswordService(new SipPasswordService());
        
        realm.setCredentialsMatcher(credentialsMatcher);
        return new DefaultWebSecurityManager(realm);
    }

    @Produces
    @Any
    public FilterChainResolver getFilterChainResolver() {
        FormAuthenticationFilter authc = new FormAuthenticationFilter();
        AnonymousFilter anon = new AnonymousFilter();
        UserFilter user = new UserFilter();
        FilterChainManager fcMan = new DefaultFilterChainManager();

        fcMan.addFilter("authc", authc);
        fcMan.addFilter("anon", anon);
        fcMan.addFilter("user", user);
        // Both filters send requests that are not allowed through to the same login page.
        authc.setLoginUrl("/login.xhtml");
        user.setLoginUrl("/login.xhtml");
        // PathMatchingFilterChainResolver uses the first chain whose pattern matches, in the order
        // they were created, so the anonymous chains must come before the catch-all user chain.
        fcMan.createChain("/*.xhtml", "anon");
        fcMan.createChain("/javax.faces.resource/**", "anon");
        fcMan.createChain("/resources/**", "anon");
        // The worker's pages and the web time clock (rep/) sign in through LoginFilter, not through Shiro.
        fcMan.createChain("/trabalhador/**", "anon");
        fcMan.createChain("/rep/**", "anon");
        // The "user" filter admits subjects that are authenticated or remembered and redirects
        // everyone else to the login page.
        fcMan.createChain("/**/", "user");

        PathMatchingFilterChainResolver resolver = new PathMatchingFilterChainResolver();
        resolver.setFilterChainManager(fcMan);
        return resolver;
    }
}
