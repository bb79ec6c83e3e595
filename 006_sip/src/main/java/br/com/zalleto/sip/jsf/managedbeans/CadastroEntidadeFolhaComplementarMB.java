/*
 * View-scoped bean for the supplementary-payroll part of the entity form. It exposes the
 * FolhaComplementarTipo and FolhaComplementarSalario values and backs two event autocompletes, one
 * for the earnings demonstration event and one for the deduction demonstration event. Both query
 * the event service by code or name with the fixed first argument "000" and the typed text. Each
 * keeps its own last result list, so the two fields never overwrite each other's suggestions.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.FolhaComplementarSalario;
import br.com.zalleto.sip.persistence.entity.FolhaComplementarTipo;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "entidadeFolhaComplementarMB")
@ViewScoped
public class CadastroEntidadeFolhaComplementarMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FolhaComplementarTipo[] tipos = FolhaComplementarTipo.values();
    private FolhaComplementarSalario[] salarios = FolhaComplementarSalario.values();

    /**
     * A single converter instance shared by both event autocompletes.
     */
    private EventoConverter eventoConverter = new EventoConverter();
    private List<Evento> eventoDemonstracaoVencimentoList;
    private List<Evento> eventoDemonstracaoDescontoList;

    @EJB
    private EventoService eventoService;

    public CadastroEntidadeFolhaComplementarMB() {
    }

    /**
     * The result is stored before it is returned, so getEventoDemonstracaoVencimentoList serves
     * the same suggestions later in the view.
     */
    public List<Evento> onEventoDemonstracaoVencimentoCompleteMethod(String valor) {
        eventoDemonstracaoVencimentoList = eventoService.getEventosByCodigoNome("000", valor);
        return eventoDemonstracaoVencimentoList;
    }

    /**
     * Runs the same query as the earnings method; only the field that receives the result differs.
     */
    public List<Evento> onEventoDemonstracaoDescontoCompleteMethod(String valor) {
        eventoDemonstracaoDescontoList = eventoService.getEventosByCodigoNome("000", valor);
        return eventoDemonstracaoDescontoList;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public FolhaComplementarTipo[] getTipos() {
        return tipos;
    }

    public FolhaComplementarSalario[] getSalarios() {
        return salarios;
    }

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }

    public List<Evento> getEventoDemonstracaoVencimentoList() {
        return eventoDemonstracaoVencimentoList;
    }

    public List<Evento> getEventoDemonstracaoDescontoList() {
        return eventoDemonstracaoDescontoList;
    }
    // </editor-fold>
}
