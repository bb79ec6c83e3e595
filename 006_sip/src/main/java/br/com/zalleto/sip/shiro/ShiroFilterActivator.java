package br.com.zalleto.sip.shiro;

import javax.servlet.annotation.WebFilter;

import org.apache.shiro.web.servlet.ShiroFilter;

/**
 * Activates the {@link ShiroFilter ShiroFilter} for all requests by extending
 * it and providing the {@link WebFilter @WebFilter} annotation.
 */
@WebFilter("/*")
public class ShiroFilterActivator extends ShiroFilter {
}
