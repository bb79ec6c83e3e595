/*
 * Backs the edit form for one Substituicao record and works with the registroSubstituicaoGridMB
 * bean, which it looks up when it is built. The grid's Crud state decides the mode. In update mode
 * the full Substituicao is loaded by the grid's selected id, along with its Eventuais. onSave
 * first blocks changes to records whose month is under a closed FOLHA_MENSAL reference, then
 * rejects equal cargo codes. It then saves the Eventuais and, only on create, a
 * HistoricoTrabalhadorCargo, linking each one's key into the Substituicao before that record is
 * saved. Success and cancel both put the grid back in read state and remove this bean from the
 * view scope, so the next open builds a fresh instance.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.CadastroSubstituicaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Substituicao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * The name here must match the key passed to ViewScopeUtils.removeAttribute in setReadState, or
 * the stale instance would survive into the next edit.
 */
@ManagedBean(name = "registroSubstituicaoEditMB")
@ViewScoped
public class CadastroRegistroSubstituicaoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroSubstituicaoService substituicaoService;
    @EJB
    private CadastroEventuaisService eventuaisService;
    @EJB
    private CadastroHistoricoTrabalhadorService historicoTrabalhadorService;    
    @EJB
    private CadastroReferenciaService referenciaService;
    
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * These start as empty objects so the form can bind in create mode; in update mode init
     * replaces substituicao and eventuais.
     */
    private Substituicao substituicao = new Substituicao();
    private Eventuais eventuais = new Eventuais();
    private HistoricoTrabalhadorCargo historicoCargo = new HistoricoTrabalhadorCargo();
    private List<Trabalhador> trabalhadorSubstituidoList = new ArrayList<>();
    /**
     * May be null; isCreateState then treats the form as a new record, and setReadState skips the
     * grid.
     */
    private CadastroRegistroSubstituicaoGridMB substituicaoGridMB;

    @PostConstruct
    private void init() {
        // The lookup has to come before isCreateState, which reads this grid's Crud state.
        substituicaoGridMB = UtilMB.getInstance().findViewManagedBean("registroSubstituicaoGridMB");
        if (!this.isCreateState()) {
            // Update mode needs a row selected in the grid, since its id picks the record to load.
            this.substituicao = this.substituicaoService.getRegistroSubstituicaoCompleto(this.substituicaoGridMB.getSubstituicao().getId());
            // The loaded Eventuais gives onSave the start date for the closed-reference check and
            // is the base that onSaveEventuais rebuilds.
            this.eventuais = this.eventuaisService.getEventuaisFetched(substituicao.getEventualCodigo());
        }
    }

    public void onSave() {
        try {
            
            // The check runs only in update mode. It uses the year and month of the Eventuais
            // start date, so any date in a month whose monthly payroll reference is closed for the
            // session's entity blocks the edit.
            if (!isCreateState() && this.referenciaService.isReferenciaEncerrada(this.userSession.getEntidadeSelecionada().getCodigo(), 
                    SIPDateUtil.getYearString(eventuais.getDataInicial()), 
                    SIPDateUtil.getMonth(eventuais.getDataInicial()),
                    ReferenciaTipo.FOLHA_MENSAL)) {
                this.messages.addError("Usuário:", " Registro não pode ser alterado. A Data de Lançamento foi processada por Referência Encerrada");
                
            } else if (!this.substituicao.getCodigoCargoSubstituido().equals(this.substituicao.getCodigoCargoSubstituto())) {
                
                // The grid filters on entidadeTrabalhadorSubstituto, so this copy of the
                // substitute's entity decides which entity's list shows the record.
                this.substituicao.setEntidadeTrabalhadorSubstituto(this.substituicao.getTrabalhadorSubstituto().getTrabalhadorPK().getEntidade());
                
                // The eventual must be saved first so that its code exists to link. If
                // onSaveEventuais fails, its exception reaches the catch below, which queues an
                // error message, and the substitution is not saved.
                onSaveEventuais();                
                // onSaveEventuais may replace the eventuais field with the object the service
                // returns, so the code is read from the field after the call.
                this.substituicao.setEventualCodigo(this.eventuais.getCodigo());
                
                // Only a new record gets a HistoricoTrabalhadorCargo; an update keeps the link
                // already loaded with the record.
                if (isCreateState()) {
                    onSaveHistoricoTrabalhadorCargo();
                    this.substituicao.setCodigoHistoricoTrabalhadorCargo(this.historicoCargo.getId());
                }
                                
                // isCreateState is read here before setReadState changes the grid's state, so the
                // service still learns whether to insert or update.
                this.substituicaoService.saveSubstituicao(this.substituicao, isCreateState());
                this.setReadState();
                this.messages.addSuccessSave();
            } else {
                this.messages.addError("Usuário:", " Trabalhador Substituto e Trabalhador Substituído possuem o mesmo cargo.");
            }
        } catch (Exception e) {
            // This catches any exception, including a NullPointerException from a null cargo code
            // in the check above. The bean and grid keep their state, so the user can correct the
            // form and save again.
            this.messages.addError(e);
        }
    }
    
    /**
     * Builds the eventual from the substitution's data and saves it. A BusinessException is passed
     * on to onSave, which turns it into a page message.
     */
    public void onSaveEventuais() throws BusinessException {
        // The service builds the Eventuais from the current one and the substitution's data. Its
        // result replaces the field, so later reads see the built object.
        eventuais = this.substituicaoService.getEventuaisFromSubstituicao(eventuais, substituicao);
        // The user code is set on the returned object, so it is on the instance that gets saved.
        eventuais.setUsuarioCodigo(userSession.getUsuarioSip().getCodigo());
        this.substituicaoService.saveEventual(eventuais);
    }
    
    /**
     * Here the user code is set on the current object before the service builds from it. It
     * reaches the saved record only through what the service copies into the object it returns.
     */
    public void onSaveHistoricoTrabalhadorCargo() throws BusinessException {
        historicoCargo.setUsuarioCodigo(userSession.getUsuarioSip().getCodigo());
        historicoCargo = this.substituicaoService.getHistoricoTrabalhadorCargoFromSubstituicao(this.historicoCargo, this.substituicao);
        // After this save, onSave reads historicoCargo's id to link it into the Substituicao.
        this.historicoTrabalhadorService.saveHistoricoTrabalhadorCargo(this.historicoCargo);
    }

    public void onCancel() {
        this.setReadState();
    }

    public void setReadState() {
        ViewScopeUtils.removeAttribute("registroSubstituicaoEditMB");
        if (this.substituicaoGridMB != null) {
            this.substituicaoGridMB.getCrud().setReadState();
        }
    }

    /**
     * With no grid bean the answer is true, so the form behaves as a new record.
     */
    public boolean isCreateState() {
        if (this.substituicaoGridMB != null) {
            return CrudState.CREATE.equals(this.substituicaoGridMB.getCrud().getCrudState());
        } else {
            return true;
        }
    }

    public Substituicao getSubstituicao() {
        return substituicao;
    }

    public void setSubstituicao(Substituicao substituicao) {
        this.substituicao = substituicao;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public List<Trabalhador> getTrabalhadorSubstituidoList() {
        return trabalhadorSubstituidoList;
    }

    public void setTrabalhadorSubstituidoList(List<Trabalhador> trabalhadorSubstituidoList) {
        this.trabalhadorSubstituidoList = trabalhadorSubstituidoList;
    }

    public Eventuais getEventuais() {
        return eventuais;
    }

    public void setEventuais(Eventuais eventuais) {
        this.eventuais = eventuais;
    }

    public HistoricoTrabalhadorCargo getHistoricoCargo() {
        return historicoCargo;
    }

    public void setHistoricoCargo(HistoricoTrabalhadorCargo historicoCargo) {
        this.historicoCargo = historicoCargo;
    }
    
}
