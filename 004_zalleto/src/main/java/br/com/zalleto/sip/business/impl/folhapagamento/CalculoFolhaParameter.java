/*
 * Carries the user's choices for a payroll calculation run: a filter entity, the reference, a flag
 * for frozen records only, and a three-way choice each for workers on leave and on vacation. Every
 * field stays at its Java default, null or false, until its setter is called.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.Referencia;

public class CalculoFolhaParameter {
    
    /**
     * Each value carries the Portuguese text shown for it, and values() returns them in
     * declaration order.
     */
    public enum FiltrarAusencia {
        NAO_FILTRAR("Não Filtrar"),
        FILTRAR_COM("Filtrar Com"),
        FILTRAR_SEM("Filtrar Sem");

        private final String label;

        private FiltrarAusencia(String label) {
            this.label = label;
        }
        
        public String getLabel() {
            return label;
        }
    }

    private FilterEntity filterEntity;

    private boolean apenasCongelados;

    private Referencia referencia;

    private FiltrarAusencia filtrarAfastados;

    private FiltrarAusencia filtrarFerias;

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public boolean isApenasCongelados() {
        return apenasCongelados;
    }

    public void setApenasCongelados(boolean apenasCongelados) {
        this.apenasCongelados = apenasCongelados;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    public FiltrarAusencia getFiltrarAfastados() {
        return filtrarAfastados;
    }

    public void setFiltrarAfastados(FiltrarAusencia filtrarAfastados) {
        this.filtrarAfastados = filtrarAfastados;
    }

    public FiltrarAusencia getFiltrarFerias() {
        return filtrarFerias;
    }

    public void setFiltrarFerias(FiltrarAusencia filtrarFerias) {
        this.filtrarFerias = filtrarFerias;
    }
    
    /**
     * Gives the enum's values in declaration order, a new array on each call, for use as selection
     * options.
     */
    public FiltrarAusencia[] getFiltrarAusenciaOptions() {
        return FiltrarAusencia.values();
    }

}
