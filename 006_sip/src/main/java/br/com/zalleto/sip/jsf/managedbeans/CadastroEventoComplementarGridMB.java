/*
 * Holds the grid state for complementary events: the filter controller that lists them, the
 * selected row and the Crud mode shared with the edit bean. onInsert prepares a new record keyed
 * to the entity chosen in the user's session, and onEdit switches to update mode. onRemove deletes
 * by composite key. The edit bean reads selectedItem and sets the mode back when it finishes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EventoComplementar;
import br.com.zalleto.sip.persistence.entity.EventoComplementarPK;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventoComplementarGridMB implements Serializable {

  private static final long serialVersionUID = -649687987091855685L;
  @EJB
  private CadastroParametroService parametros;
  @EJB
  private FilterService filterService;
  /**
   * Injected from the session bean's selected entity code and used only to fill the entity part of
   * a new record's key.
   */
  @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
  private String entidadeCod;
  private EventoComplementar selectedItem;
  private FilterControllerEntity<EventoComplementar> filterController;
  private Crud crudMB;

  public CadastroEventoComplementarGridMB() {
    crudMB = new Crud();
  }

  @PostConstruct
  private void init() {
    // A failure while building the controller is shown as an error message with the exception's
    // text, and filterController stays null.
    try {
      filterController = new FilterControllerEntity<>(EventoComplementar.class, filterService);
    } catch (Exception e) {
      UtilMB.getInstance().addMessageError(e.getMessage(), null);
    }
  }

  public void onInsert() {
    crudMB.setCreateState();
    // The key object must exist before its entity can be set. Its other fields start empty for the
    // form to fill.
    setSelectedItem(new EventoComplementar(new EventoComplementarPK()));
    selectedItem.getEventoComplementarPK().setEntidade(entidadeCod);
  }

  public void onEdit() {
    crudMB.setUpdateState();
  }

  public void onRemove() {
    try {
      parametros.deleteEventoComplementar(selectedItem.getEventoComplementarPK());
      UtilMB.getInstance().addSuccessDeleteMsg();
    } catch (Exception e) {
      UtilMB.getInstance().addErrorDeleteMsg(e);
    }
    // The mode goes back to read even when the deletion fails, and the message says which way it
    // went.
    crudMB.setReadState();
  }

  public void onClear() {
    selectedItem = null;
  }

  public FilterControllerEntity<EventoComplementar> getFilterController() {
    return filterController;
  }

  public EventoComplementar getSelectedItem() {
    return selectedItem;
  }

  public void setSelectedItem(EventoComplementar selectedItem) {
    this.selectedItem = selectedItem;
  }

  public Crud getCrudMB() {
    return crudMB;
  }

  public void setEntidadeCod(String entidadeCod) {
    this.entidadeCod = entidadeCod;
  }

}
