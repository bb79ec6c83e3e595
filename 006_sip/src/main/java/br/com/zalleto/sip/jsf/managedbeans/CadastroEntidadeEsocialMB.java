/*
 * View-scoped bean that supplies option lists for the eSocial part of the entity form. The
 * legal-nature values are wrapped as a list once at construction. The point-control types are
 * returned as a fresh array on each call. Suggestions for administrative or judicial processes
 * come from the entity service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.persistence.entity.EntidadeNaturezaJuridica;
import br.com.zalleto.sip.persistence.entity.EntidadeTipoControlePonto;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeEsocialMB")
public class CadastroEntidadeEsocialMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroEntidadeService entidadeService;

    private List<EntidadeNaturezaJuridica> naturezaJuridicaList;
    private List<ProcessoAdmJudicial> processoAdmJudicialList;

    @PostConstruct
    private void init() {
        // Arrays.asList returns a fixed-size list backed by the values array, so adding or
        // removing elements throws UnsupportedOperationException.
        setNaturezaJuridicaList(Arrays.asList(EntidadeNaturezaJuridica.values()));
    }

    /**
     * Enum values() returns a new copy each time, so every EL evaluation of this property
     * allocates a new array.
     */
    public EntidadeTipoControlePonto[] getTipoControlePontoEntidade() {
        return EntidadeTipoControlePonto.values();
    }

    /**
     * The service is called without the typed text, so the suggestions do not depend on value; the
     * result is also kept in processoAdmJudicialList for the view to read back.
     */
    public List<ProcessoAdmJudicial> onProcessoAdmJudicialEsocial(String value) {
        processoAdmJudicialList = entidadeService.getProcessoJudicialAutoComplete();
        return processoAdmJudicialList;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public List<EntidadeNaturezaJuridica> getNaturezaJuridicaList() {
        return naturezaJuridicaList;
    }

    public void setNaturezaJuridicaList(List<EntidadeNaturezaJuridica> naturezaJuridicaList) {
        this.naturezaJuridicaList = naturezaJuridicaList;
    }

    /**
     * @return the processoAdmJudicialList
     */
    public List<ProcessoAdmJudicial> getProcessoAdmJudicialList() {
        return processoAdmJudicialList;
    }

    /**
     * @param processoAdmJudicialList the processoAdmJudicialList to set
     */
    public void setProcessoAdmJudicialList(List<ProcessoAdmJudicial> processoAdmJudicialList) {
        this.processoAdmJudicialList = processoAdmJudicialList;
    }

    // </editor-fold>
}
