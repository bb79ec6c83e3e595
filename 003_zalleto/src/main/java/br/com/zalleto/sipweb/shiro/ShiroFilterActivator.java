/*
 * Servlet filter on every request that runs Shiro with the security manager and filter chain
 * resolver produced in ShiroConfiguration.
 */
package br.com.zalleto.sipweb.shiro;

import javax.inject.Inject;
import javax.servlet.annotation.WebFilter;

import org.apache.shiro.web.filter.mgt.FilterChainResolver;
import org.apache.shiro.web.mgt.WebSecurityManager;
import org.apache.shiro.web.servlet.ShiroFilter;

@WebFilter("/*")
public class ShiroFilterActivator extends ShiroFilter {

    @Inject
    private WebSecurityManager securityManager;

    @Inject
    private FilterChainResolver filterChainResolver;

    @Override
    public void init() throws Exception {
        // Overriding init hands Shiro the injected objects in place of its default web-environment
        // lookup.
        setSecurityManager(securityManager);
        setFilterChainResolver(filterChainResolver);
    }
}
