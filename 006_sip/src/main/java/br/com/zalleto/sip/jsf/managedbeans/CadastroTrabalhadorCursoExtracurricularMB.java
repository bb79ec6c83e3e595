/*
 * Backs the extracurricular-course tab of the worker form, linking each course to the worker by
 * CPF and writing changes straight through trabalhadorService. The worker is taken lazily from the
 * "trabalhadorEditMB" view bean. The course list is queried again on every getter call, so the
 * local add and remove in save and delete only shape the list until the next read. Save and remove
 * report failures through messages and always end in onCancel, which drops the selection and
 * returns the Crud state to read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorCursoExtracurricularMB")
@ViewScoped
public class CadastroTrabalhadorCursoExtracurricularMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    /**
     * Matches the name given in the ManagedBean annotation.
     */
    public static final String MB_NAME = "trabalhadorCursoExtracurricularMB";
    @EJB
    private CadastroPessoaService service;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private List<CursoExtraCurricular> cursosExtraCurricular = new ArrayList<CursoExtraCurricular>();
    private CursoExtraCurricular selectedItem;
    private Crud crudMB = new Crud();
    private Trabalhador trabalhador;

    public void onInsert() {
        selectedItem = new CursoExtraCurricular();
        // A new course is tied to the worker only through the CPF taken from the worker's personal
        // documents.
        selectedItem.setCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            // Deletes by id before touching the local list, so if the service throws, the course
            // stays listed and only an error message is added.
            trabalhadorService.deleteCursoExtracurricular(selectedItem.getId());
            cursosExtraCurricular.remove(selectedItem);
            messages.addSuccessRemove();
        } catch (final Exception e) {
            messages.addError(e);
        }
        onCancel();
    }

    public void onCancel() {
        selectedItem = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onSave() {
        try {
            trabalhadorService.saveCursoExtracurricular(selectedItem);
            // Relies on course equality to replace an edited entry, moving it to the end, or to
            // append a new one.
            if (cursosExtraCurricular.contains(selectedItem)) {
                cursosExtraCurricular.remove(selectedItem);
                cursosExtraCurricular.add(selectedItem);
            } else {
                cursosExtraCurricular.add(selectedItem);
            }
        } catch (final Exception e) {
            messages.addError(e);
        }
        // Runs after a failure too, so a rejected save still closes the form and drops the
        // selection.
        onCancel();
    }

    public void getRowSelected(final SelectEvent eventSelected) {
        selectedItem = (CursoExtraCurricular) eventSelected.getObject();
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

    public List<CursoExtraCurricular> getCursosExtracurricular() {
        // Queries the service by the worker's CPF on each call and overwrites the field, which is
        // why the null set by clearState does not affect the next read.
        cursosExtraCurricular = service.getCursoExtraCurricularByCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        return cursosExtraCurricular;
    }

    public void setCursosExtracurricular(final List<CursoExtraCurricular> cursosExtraCurricular) {
        this.cursosExtraCurricular = cursosExtraCurricular;
    }

    public CursoExtraCurricular getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(final CursoExtraCurricular selectedItem) {
        this.selectedItem = selectedItem;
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
        selectedItem = null;
        cursosExtraCurricular = null;
        trabalhador = null;
        crudMB.setReadState();
    }

}
