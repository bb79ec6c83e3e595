/*
 * Edits the PontoSobreAviso record tied to one Ponto's entity, registration and date.
 * loadSobreAviso must run first, because it stores the Ponto that onAddSobreAviso and
 * isSobreAvisoEditable read. Save and delete act on whatever sobreAviso holds and report the
 * outcome through MessagesMB.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.sip.business.api.cartaoponto.cadastro.PontoSobreAvisoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;

@ViewScoped
@ManagedBean
public class MaintanceOfSobreAvisoOnPontoMB implements Serializable{
    private static final long serialVersionUID = -884638835561887711L;

    @EJB
    private PontoSobreAvisoService service;
    
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    
    private Ponto ponto;
    private PontoSobreAviso sobreAviso;
    
    public void loadSobreAviso(final Ponto ponto) {
        this.ponto = ponto;
        // Replaces any record kept from a Ponto loaded earlier in this view.
        this.sobreAviso = service.findByDate(ponto.getEntidadeCodigo(), ponto.getRegistro(), ponto.getData());
    }
    
    public PontoSobreAviso getSobreAviso() {
        return sobreAviso;
    }

    public void setSobreAviso(PontoSobreAviso sobreAviso) {
        this.sobreAviso = sobreAviso;
    }
    
    public void onAddSobreAviso() {
        // Builds a new record with the same entity, registration and date. Nothing is stored until
        // onSave.
        sobreAviso = service.createFetching(ponto.getEntidadeCodigo(), ponto.getRegistro(), ponto.getData());
    }
    
    public void onSave() {
        try {
            service.save(sobreAviso);
            messages.addSuccessSave();
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    public void onDelete() {
        try {
            service.delete(sobreAviso.getId());
            // Cleared only after the delete succeeds, so the record stays on screen when the
            // delete fails.
            this.sobreAviso = null;
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    public boolean isSobreAvisoEditable() {
        // True only when the record starts on the Ponto's calendar day, with time of day ignored.
        // A record that started the day before is not editable. sobreAviso must not be null.
        return DateUtils.isSameDay(ponto.getData(), sobreAviso.getDataInicio()); 
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
}
