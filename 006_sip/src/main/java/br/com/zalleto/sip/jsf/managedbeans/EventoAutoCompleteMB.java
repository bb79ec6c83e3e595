/*
 * Serves event autocomplete for the selected entity. Each query goes to the event service with the
 * typed text and the entity code, which is injected from the session bean on every request.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class EventoAutoCompleteMB {

    @EJB
    private EventoService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    public List<Evento> onCompleteMethod(String value) {
        final List<Evento> resultList = service.getEventosByCodigoNome(entidadeCodigo, value);
        final UtilMB utilMB = UtilMB.getInstance();
        // Also attaches the same result list to the component being processed, under RESULT_LIST.
        utilMB.setAttributeOnCurrentComponent("RESULT_LIST", resultList);
        return resultList;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
