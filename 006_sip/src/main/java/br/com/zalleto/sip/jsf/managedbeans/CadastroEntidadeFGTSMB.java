/*
 * View-scoped helper for the FGTS part of the entity form. It exposes the FgtsSimples values for a
 * selector and backs a bank autocomplete that queries the entity service with the typed text. A
 * BancoConverter instance is exposed for the same component.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.jsf.converter.BancoConverter;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.FgtsSimples;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeFGTSMB")
public class CadastroEntidadeFGTSMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Taken from values() once per bean instance and returned as is by its getter.
     */
    private FgtsSimples[] simples = FgtsSimples.values();

    private List<Banco> bancoList;
    private BancoConverter bancoConverter = new BancoConverter();

    @EJB
    private CadastroEntidadeService entidadeService;

    /**
     * Replaces bancoList on every query, so getBancoList always returns the suggestions from the
     * latest call.
     */
    public List<Banco> onBancoCompleteMethod(String value) {
        bancoList = entidadeService.getBancos(value);
        return bancoList;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public FgtsSimples[] getSimples() {
        return simples;
    }

    public List<Banco> getBancoList() {
        return bancoList;
    }

    public BancoConverter getBancoConverter() {
        return bancoConverter;
    }

    // </editor-fold>
}
