package br.com.zalleto.sip.shiro;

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

/**
 * This class produces the configuration for a {@code ShiroFilter Shiro Filter}.
 */
public class ShiroConfiguration {

    private ShiroConfiguration() {
    }

    /**
     * Creates a security manager, that extracts the credentials from the
     * incoming requests.
     *
     * @return Default Security Manager
     */
    @Produces
    @Named("smSip")
    public WebSecurityManager getSecurityManager() {

        AuthorizingRealm realm = new SecurityRealm();
        CredentialsMatcher credentialsMatcher = new PasswordMatcher();
        ((PasswordMatcher) credentialsMatcher)
                .setPasswordService(new SipPasswordService());

        realm.setCredentialsMatcher(credentialsMatcher);

        return new DefaultWebSecurityManager(realm);
    }

    /**
     * Creates a filter chain, that defines which filter applies to a path.
     *
     * @return Initialized filter chain resolver
     */
    @Produces
    public FilterChainResolver getFilterChainResolver() {
        FormAuthenticationFilter authc = new FormAuthenticationFilter();
        AnonymousFilter anon = new AnonymousFilter();
        UserFilter user = new UserFilter();
        FilterChainManager fcMan = new DefaultFilterChainManager();

        // Register the filter instances
        fcMan.addFilter("authc", authc);
        fcMan.addFilter("anon", anon);
        fcMan.addFilter("user", user);

        // Adds the filter definitions
        authc.setLoginUrl("/login.xhtml");
        user.setLoginUrl("/login.xhtml");

        fcMan.createChain("/index.xhtml", "authc");
        fcMan.createChain("/javax.faces.resource/**", "anon");
        fcMan.createChain("/resources/**", "anon");
        fcMan.createChain("/login.xhtml", "anon");
        fcMan.createChain("/versao", "anon");
        fcMan.createChain("/versoes", "anon");
        fcMan.createChain("/atualizacao.xhtml", "anon");
        // Catch all (at the end)
        fcMan.createChain("/**", "user");

        PathMatchingFilterChainResolver resolver = new PathMatchingFilterChainResolver();
        resolver.setFilterChainManager(fcMan);
        return resolver;
    }
}
