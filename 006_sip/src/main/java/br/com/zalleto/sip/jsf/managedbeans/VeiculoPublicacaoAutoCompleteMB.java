/*
 * Supplies autocomplete suggestions for VeiculoPublicacao from the service, one bean per request.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.VeiculoPublicacaoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@RequestScoped
@ManagedBean
public class VeiculoPublicacaoAutoCompleteMB {
	
	@EJB private VeiculoPublicacaoService service;
		
	public List<VeiculoPublicacao> onCompleteMethod(String value) {		
		List<VeiculoPublicacao> veiculoPublicacoes = service.getVeiculoPublicacao(value);
		UtilMB utilMB = UtilMB.getInstance();
		// The same list is set on the current component under the key RESULT_LIST, and is also
		// returned as the suggestions.
		utilMB.setAttributeOnCurrentComponent("RESULT_LIST",veiculoPublicacoes);
		return veiculoPublicacoes;
	}

	public VeiculoPublicacao getNew(){
		return new VeiculoPublicacao();
	}
	
}
