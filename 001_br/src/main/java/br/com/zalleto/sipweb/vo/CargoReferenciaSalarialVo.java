package br.com.zalleto.sipweb.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Salary reference of a cargo in the current salary plan: the salary's code, name and value and
 * the level the cargo gives it.
 */
public class CargoReferenciaSalarialVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String codigo;
    private final String nome;
    private final BigDecimal valor;
    private final String nivel;

    public CargoReferenciaSalarialVo(String codigo, String nome, BigDecimal valor, String nivel) {
        this.codigo = codigo;
        this.nome = nome;
        this.valor = valor;
        this.nivel = nivel;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public String getNivel() {
        return nivel;
    }
}
