/*
 * Serves an autocomplete for evaluation questionnaires: it queries the service with the typed
 * text, stores the results as the RESULT_LIST attribute of the current component, and returns
 * them.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AvaliacaoQuestionario;
import br.com.zalleto.sipweb.api.CadastroAvaliacaoService;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class QuestionarioAutoCompleteMB {

    @EJB
    private CadastroAvaliacaoService service;
    
    public List<AvaliacaoQuestionario> onCompleteMethod(String value) {
    	List<AvaliacaoQuestionario> resultList = service.getAvaliacaoQuestionario(value);
    	
    	UtilMB utilMB = UtilMB.getInstance();
        utilMB.setAttributeOnCurrentComponent("RESULT_LIST", resultList);
    	
    	return resultList;
    }

    /**
     * Returns a fresh empty questionnaire on each call.
     */
    public AvaliacaoQuestionario getNew() {
    	return new AvaliacaoQuestionario();
    }

}
