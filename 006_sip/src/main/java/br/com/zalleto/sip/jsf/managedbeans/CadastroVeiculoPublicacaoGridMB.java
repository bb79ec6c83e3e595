/*
 * List page for publication-outlet records (VeiculoPublicacao): holds the search filter, the
 * selected record and the Crud mode that CadastroVeiculoPublicacaoEditMB reads and resets.
 * onInsert builds a record with the next code from CadastroPublicacaoService. onEdit only switches
 * to update mode on the current selection. onRemove deletes the selected record by code.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "veiculoPublicacaoGridMB")
public class CadastroVeiculoPublicacaoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "veiculoPublicacaoGridMB";

    @EJB
    private CadastroPublicacaoService service;

    @EJB
    private FilterService filterService;

    /**
     * Created eagerly so the edit bean can read its mode at any time.
     */
    private Crud crud = new Crud();
    private VeiculoPublicacao veiculoPublicacao;
    private FilterControllerEntity<VeiculoPublicacao> filterController;

    @PostConstruct
    private void init(){
        try {
            // A failure leaves filterController null and is shown as an error message.
            filterController = new FilterControllerEntity<>(VeiculoPublicacao.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(),null);
        }
    }


    public void onInsert() {
        // Create mode is set before the code is fetched, so if the service call throws, the mode
        // stays create with the previous record.
        crud.setCreateState();
        int nextCodigo = service.getNextVeiculoPublicacaoCodigo();
        veiculoPublicacao = new VeiculoPublicacao(nextCodigo);
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Deletes the selected record by code; the Crud mode and the selection are left as they were,
     * whether or not the delete succeeds.
     */
    public void onRemove() {
        try {
            Integer codigo = veiculoPublicacao.getCodigo();
            service.deleteVeiculoPublicacao(codigo);
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    /**
     * Clears only the selection; the mode is kept.
     */
    public void onClear() {
        this.veiculoPublicacao = null;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao) {
        this.veiculoPublicacao = veiculoPublicacao;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<VeiculoPublicacao> getFilterController() {
        return filterController;
    }

}
