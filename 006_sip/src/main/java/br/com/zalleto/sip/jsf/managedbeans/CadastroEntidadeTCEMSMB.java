/*
 * Loads the TCE-MS managing units once per view for the entity's TCE-MS tab. The EJB is injected
 * before the @PostConstruct method runs, so init can call it. The getter then serves the same list
 * until the view ends.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.persistence.entity.TribunalContasMSUnidadeGestora;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeTCEMSMB")
public class CadastroEntidadeTCEMSMB implements Serializable {
  
  private static final long serialVersionUID = 1L;

  private List<TribunalContasMSUnidadeGestora> unidadesGestorasMS;

  @EJB
  private CadastroEntidadeService entidadeService;

  @PostConstruct
  private void init() {
    unidadesGestorasMS = entidadeService.getUnidadesGestorasTceMs();
  }

  public List<TribunalContasMSUnidadeGestora> getUnidadesGestorasMS() {
    return unidadesGestorasMS;
  }
}
