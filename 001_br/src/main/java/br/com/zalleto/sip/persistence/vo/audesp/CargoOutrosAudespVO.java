/*
 * Groups a cargo code and name with its vacancy history, an optional CargoAudespVO attached later
 * through setCargo, and a selection flag that starts false.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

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

    /**
     * This is the only way to grow the history, and entries keep their insertion order.
     */
    public void addHistorico(CargoHistoricoAudespVO historico) {
        this.historicos.add(historico);
    }

    public List<CargoHistoricoAudespVO> getHistoricos() {
        // Callers get a read-only view, so additions must go through addHistorico.
        return Collections.unmodifiableList(historicos);
    }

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
