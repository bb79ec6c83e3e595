/*
 * Lists the Substituicao records of the session's selected entity and keeps the Crud state and
 * selected row that the edit bean reads. onInsert and onEdit only switch that state; the edit bean
 * does the loading and saving. onRemove loads the linked Eventuais and refuses the delete when the
 * monthly payroll reference for the month of its start date is closed. Otherwise it deletes by id.
 * Both paths, and a caught BusinessException, end in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.CadastroSubstituicaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Substituicao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * The edit bean finds this instance in the view by this name.
 */
@ManagedBean(name = "registroSubstituicaoGridMB")
@ViewScoped
public class CadastroRegistroSubstituicaoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroSubstituicaoService substituicaoService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private CadastroEventuaisService eventuaisService;
    
    @ManagedProperty("#{messages}")
    private MessagesMB messages = new MessagesMB();
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * The edit bean reads this Crud to choose create or update mode and sets it back to read state
     * when it closes.
     */
    private Crud crud = new Crud();
    private FilterControllerEntity<Substituicao> filterController;
    /**
     * This is the selected row. The edit bean reads its id in update mode, and onRemove needs it
     * set.
     */
    private Substituicao substituicao;
    private Eventuais eventuais;

    @PostConstruct
    private void init() {
        try {
            // The default parameter keeps the grid to rows whose entidadeTrabalhadorSubstituto
            // equals the session's entity code. If construction fails, only an error message is
            // shown and filterController stays null.
            this.filterController = new FilterControllerEntity<>(Substituicao.class, filterService, null, null,
                    new DefaultParam.Builder("entidadeTrabalhadorSubstituto", userSession.getEntidadeSelecionada().getCodigo()).build());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onInsert() {
        this.crud.setCreateState();
    }

    public void onEdit() {
        // Update mode requires a selected row, because the edit bean's init loads the record by
        // its id.
        this.crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // The Eventuais is fetched only for its start date, which drives the closed-reference
            // check below.
            this.eventuais = this.eventuaisService.getEventuaisFetched(this.substituicao.getEventualCodigo());
            
            // This is the same FOLHA_MENSAL check the edit bean applies before updates, so a
            // record in a closed month can be neither changed nor deleted.
            if (this.referenciaService.isReferenciaEncerrada(this.userSession.getEntidadeSelecionada().getCodigo(), 
                                                             SIPDateUtil.getYearString(eventuais.getDataInicial()), 
                                                             SIPDateUtil.getMonth(eventuais.getDataInicial()), 
                                                             ReferenciaTipo.FOLHA_MENSAL)) {
                this.messages.addError("Usuário: ", "Registro não pode ser excluído. A Data de Lançamento foi processada por Referência Encerrada");
            } else {
                this.substituicaoService.deleteSubstituicao(this.substituicao.getId());
                this.messages.addSuccessRemove();
            }
            
        } catch (BusinessException e) {
            // Only BusinessException is caught here. Any other exception leaves the method before
            // the read-state step below.
            messages.addError(e);
        }
        // This step runs after a blocked delete, a completed delete or a caught BusinessException.
        this.crud.setReadState();
    }

    public void onClear() {
        this.substituicao = null;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public Substituicao getSubstituicao() {
        return substituicao;
    }

    public void setSubstituicao(Substituicao substituicao) {
        this.substituicao = substituicao;
    }

    public FilterControllerEntity<Substituicao> getFilterController() {
        return filterController;
    }

}
