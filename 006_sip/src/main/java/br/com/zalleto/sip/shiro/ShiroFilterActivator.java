package br.com.zalleto.sip.shiro;

import javax.inject.Inject;
import javax.servlet.annotation.WebFilter;

import org.apache.shiro.web.filter.mgt.FilterChainResolver;
import org.apache.shiro.web.mgt.WebSecurityManager;
import org.apache.shiro.web.servlet.ShiroFilter;

/**
 * Activates the {@link ShiroFilter ShiroFilter} for all requests by extending
 * it and providing the {@link WebFilter @WebFilter} annotation. It runs with the
 * security manager and filter chain that {@link ShiroConfiguration} produces.
 */
@WebFilter("/*")
public class ShiroFilterActivator extends ShiroFilter {

    @Inject
    private WebSecurityManager securityManager;

    @Inject
    private FilterChainResolver filterChainResolver;

    @Override
    public void init() throws Exception {
        setSecurityManager(securityManager);
        setFilterChainResolver(filterChainResolver);
    }
}
