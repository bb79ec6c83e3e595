/*
 * View-scoped helper that works on any bean given two property names. It reads an evento code from
 * one property, fetches the Evento through EventoService for the user's selected entidade, and
 * stores it into the other property. Null arguments make the call do nothing.
 */
package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.beanutils.BeanUtils;

@ManagedBean
@ViewScoped
public class EventoSearchMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private EventoService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    public void onChangeEvento(Object entityObject, String eventoCodigoProperty, String eventoProperty) {
        if (entityObject != null && eventoCodigoProperty != null && eventoProperty != null) {
            try {

                // BeanUtils reads the code as a String whatever its declared type is.
                String eventoCodigo = BeanUtils.getProperty(entityObject, eventoCodigoProperty);
                Evento evento = service.getEventoByCodigo(entidadeCodigo, eventoCodigo);
                // setProperty applies BeanUtils conversion. Reflection failures become an error
                // message rather than propagating.
                BeanUtils.setProperty(entityObject, eventoProperty, evento);

            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                messages.addError("Não foi possível acessar o evento");
            }
        }
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
}
