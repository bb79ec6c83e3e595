/*
 * Holds the options for the employee-by-position report as a mutable bean: a filter, an entity, a
 * base date, two reference codes, three flags and a counting option that starts as INICIAL. Each
 * field is read and written only through its getter and setter. getAllCargoOpcoes supplies the
 * fixed choice list for the counting option.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.CargoOpcaoContagem;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoFuncionariosCargoParameter {
    private FilterEntity filterEntity;    
    
    private EntidadeMinVo entidade;
    
    private Date dataBase;
    
    /**
     * Integer reference codes that stay null until set; nothing in this class relates them to
     * dataBase.
     */
    private Integer codigoReferenciaFolhaMensalDataBase;

    private Integer codigoReferenciaRescisaoDataBase;

    /**
     * The three Boolean flags are wrapper types that stay null until set, so a caller that unboxes
     * them to boolean must check for null first.
     */
    private Boolean listarCargosVagos;

    private Boolean novaPagina;
    
    private Boolean apenasCargoAtual;
    
    /**
     * Defaults to INICIAL, so a fresh instance already holds one of the choices that
     * getAllCargoOpcoes offers.
     */
    private CargoOpcaoContagem cargoOpcoes = CargoOpcaoContagem.INICIAL;
    
    /**
     * Builds a new two-element array on each call, INICIAL then ATUAL, so one caller can change it
     * without affecting others. It lists only these two constants, even if CargoOpcaoContagem
     * declares more.
     */
    public CargoOpcaoContagem[] getAllCargoOpcoes() {
        CargoOpcaoContagem[] all = {CargoOpcaoContagem.INICIAL, CargoOpcaoContagem.ATUAL};
        return all;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Date getDataBase() {
        return dataBase;
    }

    public void setDataBase(Date dataBase) {
        this.dataBase = dataBase;
    }

    public Integer getCodigoReferenciaFolhaMensalDataBase() {
        return codigoReferenciaFolhaMensalDataBase;
    }

    public void setCodigoReferenciaFolhaMensalDataBase(Integer codigoReferenciaFolhaMensalDataBase) {
        this.codigoReferenciaFolhaMensalDataBase = codigoReferenciaFolhaMensalDataBase;
    }

    public Integer getCodigoReferenciaRescisaoDataBase() {
        return codigoReferenciaRescisaoDataBase;
    }

    public void setCodigoReferenciaRescisaoDataBase(Integer codigoReferenciaRescisaoDataBase) {
        this.codigoReferenciaRescisaoDataBase = codigoReferenciaRescisaoDataBase;
    }

    public Boolean getListarCargosVagos() {
        return listarCargosVagos;
    }

    public void setListarCargosVagos(Boolean listarCargosVagos) {
        this.listarCargosVagos = listarCargosVagos;
    }

    public Boolean getNovaPagina() {
        return novaPagina;
    }

    public void setNovaPagina(Boolean novaPagina) {
        this.novaPagina = novaPagina;
    }

    public Boolean getApenasCargoAtual() {
        return apenasCargoAtual;
    }

    public void setApenasCargoAtual(Boolean apenasCargoAtual) {
        this.apenasCargoAtual = apenasCargoAtual;
    }
    
    public CargoOpcaoContagem getCargoOpcoes() {
        return cargoOpcoes;
    }
    
    public void setCargoOpcoes(CargoOpcaoContagem cargoOpcoes) {
        this.cargoOpcoes = cargoOpcoes;
    }
}
