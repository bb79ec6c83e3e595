/*
 * Declares a view-scoped JSF bean holding an injected parameters service and no other members.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.ParametrosService;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class ConfiguracaoServidorMB {
	
	@EJB
	private ParametrosService parametrosService;

}
