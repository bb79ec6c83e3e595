package br.com.zalleto.sipweb.shiro;

import javax.servlet.annotation.WebFilter;

import org.apache.shiro.web.servlet.ShiroFilter;

@WebFilter("/*")
public class ShiroFilterActivator extends ShiroFilter {
}
