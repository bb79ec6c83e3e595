/*
 * Holds one payroll reference month as a value: month and year strings, the first and last day of
 * the period, and an optional second pair of days for attendance (frequência). The "mes/ano" label
 * built by the constructors is the only state that equals and hashCode use, so two instances for
 * the same month and year match even when their day ranges differ.
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;

public class ReferenciaMesVo {

    private String descricao;
    private String mes;
    private String ano;

    private Date primeiroDia;
    private Date ultimoDia;

    private Date primeiroDiaFrequencia;
    private Date ultimoDiaFrequencia;

    /**
     * Leaves every field null, including descricao; equals treats two null labels as matching.
     */
    public ReferenciaMesVo() {
    }

    /**
     * Builds the label by string concatenation, so mes M and ano A give "M/A". A null part becomes
     * the text "null", so the label is never null after this constructor.
     */
    public ReferenciaMesVo(String mes, String ano, Date primeiroDia, Date ultimoDia) {
        this.mes = mes;
        this.ano = ano;
        this.primeiroDia = primeiroDia;
        this.ultimoDia = ultimoDia;
        descricao = mes + "/" + ano;
    }

    public ReferenciaMesVo(String mes, String ano, Date primeiroDia, Date ultimoDia, Date primeiroDiaFrequencia, Date ultimoDiaFrequencia) {
        this.mes = mes;
        this.ano = ano;
        this.primeiroDia = primeiroDia;
        this.ultimoDia = ultimoDia;
        this.primeiroDiaFrequencia = primeiroDiaFrequencia;
        this.ultimoDiaFrequencia = ultimoDiaFrequencia;
        descricao = mes + "/" + ano;
    }

    public String getDescricao() {
        return descricao;
    }

    public Date getPrimeiroDia() {
        return primeiroDia;
    }

    public Date getUltimoDia() {
        return ultimoDia;
    }

    public String getMes() {
        return mes;
    }

    public String getAno() {
        return ano;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((descricao == null) ? 0 : descricao.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ReferenciaMesVo other = (ReferenciaMesVo) obj;
        if (descricao == null) {
            if (other.descricao != null) {
                return false;
            }
        } else if (!descricao.equals(other.descricao)) {
            return false;
        }
        return true;
    }

    public Date getPrimeiroDiaFrequencia() {
        return primeiroDiaFrequencia;
    }

    /**
     * The frequency days are the only fields with setters, so an instance made with the
     * four-argument constructor can get them later.
     */
    public void setPrimeiroDiaFrequencia(Date primeiroDiaFrequencia) {
        this.primeiroDiaFrequencia = primeiroDiaFrequencia;
    }

    public Date getUltimoDiaFrequencia() {
        return ultimoDiaFrequencia;
    }

    public void setUltimoDiaFrequencia(Date ultimoDiaFrequencia) {
        this.ultimoDiaFrequencia = ultimoDiaFrequencia;
    }

}
