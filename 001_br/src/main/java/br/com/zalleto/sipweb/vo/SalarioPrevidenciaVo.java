/*
 * Carries one month of social security figures for one worker: base, contribution, insured base
 * and employer total. It also holds the JPQL that produces these objects through a constructor
 * expression. The query groups by worker, year and month, so each result row becomes one instance.
 * equals and hashCode use only the worker and month keys, so two rows for the same month compare
 * equal whatever their amounts.
 */
package br.com.zalleto.sipweb.vo;

public class SalarioPrevidenciaVo {

    /**
     * The constructor expression passes values positionally, so they must stay in the order
     * registro, entidade, ano, mes, base, contribution, insured base, patronal. Each COALESCE
     * prefers the base record and falls back to the historical financial record of the same year
     * and month as the base's reference, so a base row meets at most that month's record and is not
     * repeated once per historical month. For tipo '1' the
     * 13th base is omitted, otherwise it is added. Example: basePrevidenciaMes 3000 and
     * basePrevidenciaFerias null give 3000 for tipo '1'. With basePrevidencia13 1500 and another
     * tipo they give 4500. The :trabalhadorPK parameter must be bound before running.
     */
    public static final String QUERY = "SELECT NEW " +
            " br.com.zalleto.sipweb.vo.SalarioPrevidenciaVo (tr.trabalhadorPK.registro, tr.trabalhadorPK.entidade, " +
            " COALESCE(re.mes.mesPK.ano, hi.ano), " +
            " COALESCE(re.mes.mesPK.mes, hi.mes), " +
            " SUM(CASE WHEN re.tipo = '1' " +
            " THEN (COALESCE(ba.basePrevidenciaMes, hi.salarioMensal) + COALESCE(ba.basePrevidenciaFerias, 0)) " +
            " ELSE (COALESCE(ba.basePrevidenciaMes, hi.salarioMensal) + COALESCE(ba.basePrevidenciaFerias, 0) + COALESCE(ba.basePrevidencia13, 0)) END), " +
            " SUM(CASE WHEN re.tipo = '1' " +
            " THEN COALESCE(ba.valorPrevidenciaMes, hi.contribuicaoMensal) " +
            " ELSE (COALESCE(ba.valorPrevidenciaMes, hi.contribuicaoMensal) + COALESCE(ba.valorPrevidencia13, hi.contribuicao13)) END), " +
            " SUM(COALESCE(ba.basePrevidenciaSegurado, 0)), " +
            " SUM(COALESCE(ba.totalPatronal, hi.totalPatronal)) ) " +
            " FROM Trabalhador tr " +
            " LEFT JOIN tr.bases ba " +
            " LEFT JOIN ba.referencia re WITH (re.tipo IN ('1', '5', '6', '7')) " +
            " LEFT JOIN tr.rpssHistoricosFinanceiros hi WITH (hi.ano = re.ano AND hi.mes = re.mesCodigo) " +
            " WHERE tr.trabalhadorPK = :trabalhadorPK " +
            " AND (COALESCE(ba.valorPrevidenciaMes, hi.contribuicaoMensal) + COALESCE(ba.valorPrevidencia13, hi.contribuicao13) + COALESCE(ba.basePrevidenciaFerias, 0) > 0) "+
            " AND COALESCE(re.mes.mesPK.ano, hi.ano) IS NOT NULL "+
            " AND re.encerrado IS TRUE AND re.situacao = 0 AND re.sipweb IS TRUE "+
            " GROUP BY tr.trabalhadorPK.registro, tr.trabalhadorPK.entidade, COALESCE(re.mes.mesPK.ano, hi.ano), COALESCE(re.mes.mesPK.mes, hi.mes) ";

    /**
     * Year and month are kept as String, not numbers. Any ordering or comparison made on them is
     * textual.
     */
    private String registro;
    private String empresaId;
    private String ano;
    private String mes;
    private Double basePrevidencia;
    private Double valorPrevidencia;
    private Double totalPatronal;
    private Double basePrevidenciaSegurado;

    /**
     * basePrevidenciaSegurado comes before totalPatronal here, matching the order of the last two
     * SUM expressions in QUERY. Reordering either side mismatches the amounts without any error.
     */
    public SalarioPrevidenciaVo(String registro, String empresaId, String ano, String mes,
            Double basePrevidencia, Double valorPrevidencia, Double basePrevidenciaSegurado, Double totalPatronal) {
        this.registro = registro;
        this.empresaId = empresaId;
        this.ano = ano;
        this.mes = mes;
        this.basePrevidencia = basePrevidencia;
        this.valorPrevidencia = valorPrevidencia;
        this.basePrevidenciaSegurado = basePrevidenciaSegurado;
        this.totalPatronal = totalPatronal;
    }

    public String getRegistro() {
        return registro;
    }

    public String getEmpresaId() {
        return empresaId;
    }

    public String getAno() {
        return ano;
    }

    public String getMes() {
        return mes;
    }

    public Double getBasePrevidencia() {
        return basePrevidencia;
    }

    public Double getTotalPatronal() {
        return totalPatronal;
    }

    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public void setRegistro(final String registro) {
        this.registro = registro;
    }

    public void setEmpresaId(final String empresaId) {
        this.empresaId = empresaId;
    }

    public void setAno(final String ano) {
        this.ano = ano;
    }

    public void setMes(final String mes) {
        this.mes = mes;
    }

    public void setBasePrevidencia(final Double basePrevidencia) {
        this.basePrevidencia = basePrevidencia;
    }

    public void setValorPrevidencia(final Double valorPrevidencia) {
        this.valorPrevidencia = valorPrevidencia;
    }

    public void setTotalPatronal(final Double totalPatronal) {
        this.totalPatronal = totalPatronal;
    }

    /**
     * The text is framed by literal <br /> tags, so several values concatenated and rendered as
     * HTML appear on separate lines.
     */
    @Override
    public String toString() {
        return "<br />SalarioPrevidenciaVo [registro=" + registro + ", empresaId=" + empresaId + ", ano=" + ano + ", mes="
               + mes + ", basePrevidencia=" + basePrevidencia + ", valorPrevidencia=" + valorPrevidencia
               + ", basePrevidenciaSegurado=" + basePrevidenciaSegurado
               + ", totalPatronal=" + totalPatronal + "]<br />";
    }

    /**
     * Hashes only ano, empresaId, mes and registro, each treated as 0 when null. This keeps it
     * consistent with equals, which ignores the amounts.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ano == null) ? 0 : ano.hashCode());
        result = prime * result + ((empresaId == null) ? 0 : empresaId.hashCode());
        result = prime * result + ((mes == null) ? 0 : mes.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SalarioPrevidenciaVo other = (SalarioPrevidenciaVo) obj;
        if (ano == null) {
            if (other.ano != null) {
                return false;
            }
        } else if (!ano.equals(other.ano)) {
            return false;
        }
        if (empresaId == null) {
            if (other.empresaId != null) {
                return false;
            }
        } else if (!empresaId.equals(other.empresaId)) {
            return false;
        }
        if (mes == null) {
            if (other.mes != null) {
                return false;
            }
        } else if (!mes.equals(other.mes)) {
            return false;
        }
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        return true;
    }

    public Double getBasePrevidenciaSegurado() {
        return basePrevidenciaSegurado;
    }

    public void setBasePrevidenciaSegurado(Double basePrevidenciaSegurado) {
        this.basePrevidenciaSegurado = basePrevidenciaSegurado;
    }

}
