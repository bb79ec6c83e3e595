/*
 * Serves instruction autocomplete for a single request: it searches instructions by code or name
 * through the job service, stores the result on the current component under "RESULT_LIST", and
 * returns it. getNew supplies an empty Instrucao.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Instrucao;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@RequestScoped
@ManagedBean
public class InstrucaoAutoCompleteMB {

    @EJB
    private CadastroCargoService cargoService;

    public List<Instrucao> onInstrucaoCompleteMethod(String codigoOrNome) {
        List<Instrucao> instrucaoList = cargoService.getInstrucoesByCodigoNome(codigoOrNome);

        UtilMB utilMB = UtilMB.getInstance();
        // Stores the result list on the component that triggered the search, under the
        // "RESULT_LIST" attribute.
        utilMB.setAttributeOnCurrentComponent("RESULT_LIST", instrucaoList);

        return instrucaoList;
    }

    public Instrucao getNew() {
        return new Instrucao();
    }

}
