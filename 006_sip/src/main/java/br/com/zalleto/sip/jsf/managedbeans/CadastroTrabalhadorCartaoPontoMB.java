/*
 * Supplies the choices for a worker's time-card fields: every TipoPonto and TipoRegimeJornada
 * value, and the journeys of the entity selected in the session. The journey list starts empty. It
 * is filled, and returned, only when onFindJornada runs.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.entity.TipoRegimeJornada;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "trabalhadorCartaoPontoMB")
@ViewScoped
public class CadastroTrabalhadorCartaoPontoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CartaoDePontoService service;

    private TipoPonto[] tipoPonto;
    private TipoRegimeJornada[] tipoRegime;

    private List<Jornada> jornadaList;

    /**
     * Injected from the session's selected entity. onFindJornada searches with it.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    /**
     * Starting with an empty list means getJornadaList returns an empty list rather than null
     * before the first search.
     */
    public CadastroTrabalhadorCartaoPontoMB() {
        tipoPonto = TipoPonto.values();
        tipoRegime = TipoRegimeJornada.values();
        jornadaList = new ArrayList<>();
    }

    /**
     * Loads the selected entity's journeys (a worker's journey is of his own entity) and caches
     * the result for getJornadaList.
     */
    public List<Jornada> onFindJornada() {
        // The assignment stores the service's list and returns that same object, so getJornadaList
        // afterwards returns what the caller received.
        return jornadaList = service.findAllJornadas(entidadeCodigo);
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public TipoPonto[] getTipoPonto() {
        return tipoPonto;
    }

    public void setTipoPonto(TipoPonto[] tipoPonto) {
        this.tipoPonto = tipoPonto;
    }

    public TipoRegimeJornada[] getTipoRegime() {
        return tipoRegime;
    }

    public void setTipoRegime(TipoRegimeJornada[] tipoRegime) {
        this.tipoRegime = tipoRegime;
    }

    public List<Jornada> getJornadaList() {
        return jornadaList;
    }

    public void setJornadaList(List<Jornada> jornadaList) {
        this.jornadaList = jornadaList;
    }

}
