/*
 * Backs the edit form for a PontoSobreAviso and takes the record and the Crud state from the
 * injected sobreAvisoGridMB. In create state it also keeps a list of Periodo rows, starting with
 * one blank row that onAddPeriodo and onRemovePeriodo grow or shrink. onSave passes that list to
 * PontoSobreAvisoService only when the record is new. After a successful save the grid returns to
 * read state.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.cadastro.PontoSobreAvisoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.Periodo;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * With no name given, JSF registers this bean as sobreAvisoEditMB, the class name with its first
 * letter lowercased.
 */
@ViewScoped
@ManagedBean
public class SobreAvisoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private PontoSobreAviso sobreAviso;
    private List<Periodo> periodos;

    @ManagedProperty("#{sobreAvisoGridMB}")
    private SobreAvisoGridMB gridMB;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private PontoSobreAvisoService service;

    private ReferenciaMinVo referencia;

    @PostConstruct
    private void init() {
        this.sobreAviso = gridMB.getSobreAviso();
        // Only the create path builds the list and seeds one empty row, so the form starts with a
        // row to fill.
        if (gridMB.getCrud().isCreate()) {
            this.periodos = new ArrayList<>();
            onAddPeriodo();
        }
    }

    public void onAddPeriodo() {
        periodos.add(new Periodo());
    }

    public void onRemovePeriodo(Periodo periodo) {
        // Removes the first element equal to periodo; the list is unchanged if none matches.
        periodos.remove(periodo);
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The record's isNew decides which save is used, not the Crud state.
            if (sobreAviso.isNew()) {
                service.save(sobreAviso, periodos);
            } else {
                service.save(sobreAviso);
            }
            // Any exception from either save skips both the state change and the success message,
            // so the form stays open.
            setReadState();
            messages.addSuccessSave();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void setReadState() {
        gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public PontoSobreAviso getSobreAviso() {
        return sobreAviso;
    }

    public void setSobreAviso(PontoSobreAviso sobreAviso) {
        this.sobreAviso = sobreAviso;
    }

    public void setGridMB(SobreAvisoGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public List<Periodo> getPeriodos() {
        return periodos;
    }

    public void setPeriodos(List<Periodo> periodos) {
        this.periodos = periodos;
    }
}
