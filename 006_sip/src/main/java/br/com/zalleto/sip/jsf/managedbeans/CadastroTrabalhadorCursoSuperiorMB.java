/*
 * Backs the higher-education tab of the worker form, linking each course to the worker by CPF and
 * saving or deleting it at once through trabalhadorService. The worker comes lazily from the
 * "trabalhadorEditMB" view bean. Opening the form for insert or edit loads the instruction and
 * country choices from CadastroPessoaService. The course list is fetched again whenever its getter
 * runs. Save and remove catch any exception, report it through messages, and always finish in
 * onCancel, which clears the selection and sets the Crud state back to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Pais;
import br.com.zalleto.sip.persistence.entity.SituacaoEnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorCursoSuperiorMB")
@ViewScoped
public class CadastroTrabalhadorCursoSuperiorMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorCursoSuperiorMB";
    @EJB
    private CadastroPessoaService service;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private List<EnsinoSuperior> cursosSuperior = new ArrayList<EnsinoSuperior>();
    private EnsinoSuperior selectedItem;
    /**
     * Every situation constant of the enum, offered as choices.
     */
    private SituacaoEnsinoSuperior[] situacoes = SituacaoEnsinoSuperior.values();
    private Crud crudMB = new Crud();
    private List<Instrucao> instrucoes = new ArrayList<Instrucao>();
    private List<Pais> paises = new ArrayList<Pais>();
    private Trabalhador trabalhador;

    public void onInsert() {
        selectedItem = new EnsinoSuperior();
        selectedItem.setCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        // The instruction and country lists are filled only here and in onEdit, so they stay as
        // empty lists until a form is first opened.
        instrucoes = service.getInstrucao();
        paises = service.getPaises();
        crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            // Deletes by id first; if the service throws, the local list keeps the course and only
            // an error is reported.
            trabalhadorService.deleteEnsinoSuperior(selectedItem.getId());
            cursosSuperior.remove(selectedItem);
            messages.addSuccessRemove();
        } catch (final Exception e) {
            messages.addError(e);
        }
        // Runs on error as well, so the form always closes after a remove attempt.
        onCancel();
    }

    public void onCancel() {
        selectedItem = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        instrucoes = service.getInstrucao();
        paises = service.getPaises();
        crudMB.setUpdateState();
    }

    public void onSave() {
        try {
            trabalhadorService.saveEnsinoSuperior(selectedItem);
            // Uses course equality to swap an edited entry in, moving it to the end, or to append
            // a new one.
            if (cursosSuperior.contains(selectedItem)) {
                cursosSuperior.remove(selectedItem);
                cursosSuperior.add(selectedItem);
            } else {
                cursosSuperior.add(selectedItem);
            }
        } catch (final Exception e) {
            messages.addError(e);
        }
        onCancel();
    }

    public void getRowSelected(final SelectEvent eventSelected) {
        selectedItem = (EnsinoSuperior) eventSelected.getObject();
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(final Crud crudMB) {
        this.crudMB = crudMB;
    }

    public List<EnsinoSuperior> getCursosSuperior() {
        // Re-queried by the worker's CPF on every call and stored back in the field; this lets
        // clearState null the list without breaking the next read.
        cursosSuperior = service.getEnsinoSuperiorByCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        return cursosSuperior;
    }

    public void setCursosSuperior(final List<EnsinoSuperior> cursosSuperior) {
        this.cursosSuperior = cursosSuperior;
    }

    public EnsinoSuperior getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(final EnsinoSuperior selectedItem) {
        this.selectedItem = selectedItem;
    }

    public SituacaoEnsinoSuperior[] getSituacoes() {
        return situacoes;
    }

    public void setSituacoes(SituacaoEnsinoSuperior[] situacoes) {
        this.situacoes = situacoes;
    }

    public List<Instrucao> getInstrucoes() {
        return instrucoes;
    }

    public void setInstrucoes(List<Instrucao> instrucoes) {
        this.instrucoes = instrucoes;
    }

    public List<Pais> getPaises() {
        return paises;
    }

    public void setPaises(List<Pais> paises) {
        this.paises = paises;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        cursosSuperior = null;
        trabalhador = null;
        selectedItem = null;
        crudMB.setReadState();
    }
}
