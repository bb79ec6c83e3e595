/*
 * Produces a report through LicencaPremioService.getComunicadoLicencaPremio for the entity
 * selected in the user session. init runs once per bean instance. It creates a filter controller
 * over RelatorioComunicadoLicencaPremioVO, fixes its situacao filter to NORMAL, and takes year and
 * month from the most recent FOLHA_MENSAL reference of the selected entity. On generation, the
 * filter entity and entity are added to the shared parameters object. The service result goes into
 * the HTTP session as bytes plus a name. Failures are shown through the messages bean, apart from
 * non-business exceptions while generating.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.LicencaPremioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioVO;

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
public class RelatorioComunicadoLicencaPremioMB implements Serializable {

    public static final long serialVersionUID = 1L;

    private FilterController<RelatorioComunicadoLicencaPremioVO> controller;

    /**
     * Holds the period from init and the filter and entity added in onGerarRelatorio; both methods
     * work on this one instance.
     */
    private RelatorioComunicadoLicencaPremioParameters parameters = new RelatorioComunicadoLicencaPremioParameters();

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private LicencaPremioService licencaPremioService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * Injected fields are ready by the time this runs. Everything sits in one try, so an exception
     * after the controller is built still leaves the controller usable while the situacao preset
     * or the period may be missing.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(RelatorioComunicadoLicencaPremioVO.class, filterService);
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
            parameters.setAno(referencia.getAno());
            // The reference's month code is converted with MesNomeEnum.of before it is stored; a
            // code that method cannot map surfaces here and is reported through messages.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            messages.addError(e);
        }

    }

    /**
     * Depends on init having created controller. Filter and entity are set before the try, so
     * exceptions there are not caught; inside, only BusinessException is caught.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = licencaPremioService.getComunicadoLicencaPremio(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // Writes the same session keys as the other report beans here, so the newest generated
            // report replaces the previous bytes and name.
            session.setAttribute("downloadReportName", "Relatorio-Comunicado-Licenca-Premio");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FilterController<RelatorioComunicadoLicencaPremioVO> getController() {
        return controller;
    }

    public RelatorioComunicadoLicencaPremioParameters getParameters() {
        return parameters;
    }

    /**
     * Swapping the object discards the period set in init unless the new one has it.
     */
    public void setParameters(RelatorioComunicadoLicencaPremioParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
