/*
 * Request-scoped autocomplete source for cargos of the session's selected entity. Each call
 * queries the service with the typed code or title text and returns the matches.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cargo;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class CargoAutoCompleteMB {

    @EJB
    private CadastroCargoService service;

    /**
     * Injected through the setter below on each request.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    public List<Cargo> onCompleteMethod(String codigoTitulo) {
        List<Cargo> cargos = service.getCargosByCodidoNome(entidadeCodigo, codigoTitulo);
        UtilMB utilMB = UtilMB.getInstance();
        // Besides returning the list, stores it as the attribute RESULT_LIST on the component
        // being processed.
        utilMB.setAttributeOnCurrentComponent("RESULT_LIST", cargos);
        return cargos;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
