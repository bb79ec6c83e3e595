/*
 * Holds one exported row per Bases record: the worker's identifiers and documents, the cargo name
 * and the pension totals, all filled in constructor order by the SELECT constructor expression.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import java.util.Date;

public class ExportacaoPrevidenciaModeloIIIVo {

    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String nomeCargo;
    private final String cpf;
    private final String rg;
    private final String pis;
    private final Date dataAdmissao;
    /**
     * The SELECT wraps each part of basePrevidencia and valorPrevidencia in COALESCE, so the query
     * never returns null for these two, while totalPatronal is passed through as is and can be
     * null.
     */
    private final Double basePrevidencia;
    private final Double totalPatronal;
    private final Double valorPrevidencia;

    /**
     * Argument order must follow the SELECT NEW list. Several neighbouring arguments share a type
     * (the String documents, the Double totals), so a swap would still resolve but bind the wrong
     * values.
     */
    public ExportacaoPrevidenciaModeloIIIVo(String registro, Integer matricula, Short contrato, String nomeTrabalhador, String nomeCargo, String cpf, String rg, String pis, Date dataAdmissao, Double basePrevidencia, Double totalPatronal, Double valorPrevidencia) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.nomeCargo = nomeCargo;
        this.cpf = cpf;
        this.rg = rg;
        this.pis = pis;
        this.dataAdmissao = dataAdmissao;
        this.basePrevidencia = basePrevidencia;
        this.totalPatronal = totalPatronal;
        this.valorPrevidencia = valorPrevidencia;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getCpf() {
        return cpf;
    }

    public String getRg() {
        return rg;
    }

    public String getPis() {
        return pis;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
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

    /**
     * basePrevidencia adds the Mes, 13 and Ferias bases with null counted as 0, so 1000 + null +
     * 200 gives 1200, while valorPrevidencia adds only the Mes and 13 values. Although r and c are
     * LEFT JOINs, the WHERE tests on r drop any bases row without a referencia; a missing cargo
     * only leaves nomeCargo null.
     */
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIIIVo("
            + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome AS nomeTrabalhador, c.nome as nomeCargo, "
            + "t.documentosPessoais.cpf, t.documentosPessoais.rg.numero, t.documentosPessoais.pis, t.dataAdmissao, "
            + "(COALESCE(b.basePrevidenciaMes, 0) + COALESCE(b.basePrevidencia13, 0) + COALESCE(b.basePrevidenciaFerias, 0)) AS basePrevidencia, "
            + "b.totalPatronal, (COALESCE(b.valorPrevidenciaMes, 0) + COALESCE(b.valorPrevidencia13, 0)) AS valorPrevidencia) "
            + "FROM Bases b "
            + "LEFT JOIN b.referencia r "
            + "LEFT JOIN b.trabalhador t "
            + "LEFT JOIN b.cargo c "
            + "WHERE r.entidadeCodigo = :entidadeCodigo AND r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia "
            + "AND r.tipo IN ('1', '5', '6', '7', '8')";
}
