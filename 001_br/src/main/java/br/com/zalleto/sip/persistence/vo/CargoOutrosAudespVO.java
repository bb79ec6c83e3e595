/*
 * Pairs a position's code and name with an optional full CargoAudespVO, a selection flag and a
 * list of vacancy-history entries. The cargo and the flag can change later, while the history only
 * grows through addHistorico.
 */
package br.com.zalleto.sip.persistence.vo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CargoOutrosAudespVO {

    private final String codigo;
    private final String nome;
    private CargoAudespVO cargo;
    private boolean selecionado;
    private final List<CargoHistoricoAudespVO> historicos;

    public CargoOutrosAudespVO(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
        this.selecionado = false;
        this.historicos = new ArrayList<>();
    }

    public void addHistorico(CargoHistoricoAudespVO historico) {
        historicos.add(historico);
    }

    /**
     * Returns a read-only view over the live list: later addHistorico calls show through it, but
     * writes through it throw UnsupportedOperationException.
     */
    public List<CargoHistoricoAudespVO> getHistoricos() {
        return Collections.unmodifiableList(historicos);
    }

    /**
     * Stays null until setCargo is called.
     */
    public CargoAudespVO getCargo() {
        return cargo;
    }

    public void setCargo(CargoAudespVO cargo) {
        this.cargo = cargo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
}
