/*
 * Supports the entity's RAIS tab by resetting its CNAE on demand and serving municipality
 * suggestions for an autocomplete. Each search sends the typed filter to the service and keeps the
 * result. The view reads that result, along with the MunicipioConverter built in the constructor,
 * through the getters.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.jsf.converter.MunicipioConverter;
import br.com.zalleto.sip.persistence.entity.Cnae;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Municipio;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeRAISMB")
public class CadastroEntidadeRAISMB implements Serializable {

  private static final long serialVersionUID = 1L;

  private List<Municipio> municipioList;
  private MunicipioConverter municipioConverter;

  @EJB
  private CadastroEntidadeService entidadeService;

  public CadastroEntidadeRAISMB() {
    municipioConverter = new MunicipioConverter();
  }

  /**
   * Replaces any CNAE on the entity's RAIS data with a new empty one. This requires getRais() to
   * return a non-null object.
   */
  public void onAdicionarCnae(Entidade entidade) {
    entidade.getRais().setCnae(new Cnae());
  }

  public List<Municipio> onMunicipioCompleteMethod(String filtro) {
    municipioList = entidadeService.getMunicipios(filtro);
    return municipioList;
  }

  public List<Municipio> getMunicipioList() {
    return municipioList;
  }

  public MunicipioConverter getMunicipioConverter() {
    return municipioConverter;
  }
}
