/*
 * Contract for rate bands split by ano, mes and a numbered faixa with a de/ate value range, plus
 * two JPQL templates that callers format with an entity name.
 */
package br.com.zalleto.sip.persistence.api;

import java.math.BigDecimal;

public interface AliquotaNacional {

    /**
     * Yields the next faixa number and starting value for a period: with bands 1 and 2 ending at
     * 1500.00 it gives 3 and 1500.01, and with no bands it gives 1 and 0.01.
     */
    public static final String QUERY = "SELECT COALESCE(MAX(a.faixa), 0) + 1, COALESCE(MAX(a.ate), 0.0) + 0.01 FROM %s a WHERE a.ano = :ano AND a.mes = :mes";
    /**
     * Selects other bands of the same period whose range contains the given de or ate; :faixa
     * excludes the band being edited.
     */
    public static final String VALIDATE = "SELECT a FROM %s a WHERE a.ano = :ano AND a.mes = :mes AND a.faixa <> :faixa AND ((:de BETWEEN a.de AND a.ate) OR (:ate BETWEEN a.de AND a.ate))";

    public BigDecimal getDe();

    public BigDecimal getAte();

    public String getAno();

    public String getMes();

    public void setFaixa(Short faixa);

    public Short getFaixa();

    public void setAno(String ano);

    public void setMes(String mes);

    public void setDe(BigDecimal de);
}
