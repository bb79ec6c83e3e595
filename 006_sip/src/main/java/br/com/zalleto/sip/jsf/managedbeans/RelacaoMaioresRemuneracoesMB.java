/*
 * Backs a view that builds the largest-remunerations report as a byte array. On creation it sets
 * the year to the current one and loads the reference months for that year. The report action
 * copies the session's selected entity into the shared parameters object and requires a worker. It
 * then calls the service and leaves the bytes and a file name in the HTTP session under
 * downloadReport and downloadReportName.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.RelacaoMaioresRemuneracoesService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoMaioresRemuneracoesParameters;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelacaoMaioresRemuneracoesMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One parameters object is bound by the view and passed whole to the service, so values set in
     * init stay until the view ends.
     */
    private RelacaoMaioresRemuneracoesParameters parameters = new RelacaoMaioresRemuneracoesParameters();
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    
    @EJB
    private RelacaoMaioresRemuneracoesService service;
    
    private List<Referencia> monthList;

    @PostConstruct
    private void init() {
        try {
            
            parameters.setTrabalhador(null);
            // The year must be set before loadMonths, which queries by parameters.getAno(); an
            // exception in either step is shown through messages instead of failing view creation.
            parameters.setAno(SIPDateUtil.getCurrentYear().toString());
            loadMonths();

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // The entity is copied even when the worker check below fails.
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        if(parameters.getTrabalhador() != null){
        try {
            byte[] bytes = service.getRelacaoMaioresRemuneracoes(parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Relação-Maiores-Remunerações");

        } catch (Exception e) {
            messages.addError(e);
        }
        }else{
            messages.addError("Trabalhador é de preenchimento obrigatório.");
        }
    }    

    public void loadMonths(){
        // Replaces the list with the references the service returns for the current year string,
        // so monthList reflects ano only as it was at the last call.
        monthList = service.getReferenciaExistente(parameters.getAno());
    }
    
    public RelacaoMaioresRemuneracoesParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoMaioresRemuneracoesParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public List<Referencia> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<Referencia> monthList) {
        this.monthList = monthList;
    }

    
}
