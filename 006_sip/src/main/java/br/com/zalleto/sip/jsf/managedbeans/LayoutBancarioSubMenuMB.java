/*
 * Decides which bank layout menu entries a session shows. At creation it loads, from the EJB
 * service, the banks of the selected entity's agreements. Each isShow getter then asks whether one
 * or two fixed bank codes occur in that list. The bean is session-scoped and init runs once, so
 * the list reflects the entity code injected when the bean was created. Choosing another entity
 * later does not change it unless the bean is created again.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.persistence.entity.Banco;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class LayoutBancarioSubMenuMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Banco> bancoList;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroContasBancariasService contasBancariasService;

    @PostConstruct
    private void init() {
        // Every visibility getter reads this list. Nothing in this class reloads it after
        // construction.
        bancoList = contasBancariasService.getBancosDosConveniosByEntidade(entidadeCodigo);
    }

    public LayoutBancarioSubMenuMB() {

    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public List<Banco> getBancoList() {
        return bancoList;
    }

    /**
     * Scans linearly and compares with equals on each bank's codigo, returning at the first match.
     * Example: with banks coded "001" and "341", isShowBanco("341") is true and isShowBanco("237")
     * is false. An empty list gives false for every code.
     */
    private boolean isShowBanco(String bancoCodigo) {
        for (Banco b : bancoList) {
            if (b.getCodigo().equals(bancoCodigo)) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowBandepe() {
        return isShowBanco("024");
    }

    public boolean isShowSantander() {
        // Shows the entry when either of the two codes is present, so one matching bank is enough.
        return isShowBanco("033") || isShowBanco("502");
    }

    public boolean isShowBradesco() {
        return isShowBanco("237");
    }

    public boolean isShowBrasil() {
        return isShowBanco("001");
    }

    public boolean isShowCaixaFederal() {
        return isShowBanco("104");
    }

    public boolean isShowNossaCaixa() {
        return isShowBanco("024?");
    }

    public boolean isShowHSBC() {
        return isShowBanco("399");
    }

    public boolean isShowAmazonia() {
        return isShowBanco("003");
    }

    public boolean isShowBanpara() {
        return isShowBanco("037");
    }

    public boolean isShowSicredi() {
        return isShowBanco("748");
    }

    public boolean isShowBancoReal() {
        return isShowBanco("356");
    }

    public boolean isShowItau() {
        return isShowBanco("341");
    }

    public boolean isShowBanese() {
        return isShowBanco("047");
    }

    public boolean isShowBanrisul() {
        return isShowBanco("041");
    }

}
