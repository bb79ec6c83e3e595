/*
 * Backs the page for the report of medical expenses paid by the entity. On creation it presets
 * year and month from the latest monthly-payroll reference of the entity selected in the user
 * session. onGerarRelatorio then adds that entity to the parameters, gets the report bytes from
 * the EJB service and leaves them in the HTTP session for download.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioDespesasMedicasPagasPelaEntidadeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDespesasMedicasPagasPelaEntidadeParameters;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelatorioDespesasMedicasPagasPelaEntidadeMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private RelatorioDespesasMedicasPagasPelaEntidadeParameters parameters = new RelatorioDespesasMedicasPagasPelaEntidadeParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty(("#{sipUserSessionMB}"))
    private SipUserSessionMB userSession;

    @EJB
    private RelatorioDespesasMedicasPagasPelaEntidadeService despesasMedicasService;
    
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Managed properties are injected before this runs, which is why userSession can be read here.
     */
    @PostConstruct
    private void init() {
        try {

            // If no entity is selected or no reference comes back, the resulting exception is
            // caught below and year and month stay unset.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            
            parameters.setAno(referencia.getAno());
            // The reference holds the month as a code, and MesNomeEnum.of turns it into the enum
            // value the parameters expect.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        
        // The entity is set at generation time rather than in init, so a change of selected entity
        // during the view is picked up.
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            // The bytes go under the same two session keys the other report beans use, overwriting
            // any report already stored there.
            byte[] bytes = despesasMedicasService.getRelatorioDespesasMedicasPagasPelaEntidade(parameters);
            
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relatorio-despesas-medicas-pagas-entidade");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public RelatorioDespesasMedicasPagasPelaEntidadeParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioDespesasMedicasPagasPelaEntidadeParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
    
    
}
