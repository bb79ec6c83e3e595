/*
 * Carries one row of a JPQL report that lists, for each movement record, a contributor's identity,
 * contribution base, three contribution amounts, their total to be collected, and the unit. The
 * SELECT constant builds these rows directly through a constructor expression, so the
 * constructor's parameter order must match the column order in the query. The class-level
 * annotations declare the optional filters whose ids are referenced by the $P{...} placeholders in
 * the query.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;

import java.math.BigDecimal;

/**
 * Each parameter id here reappears as the first bracketed part of a $P{...} placeholder in SELECT.
 * Keep the two in step when renaming either one.
 */
@FilterConfigType(query = RelacaoPrevidenciaContribuintesAutonomosVO.SELECT)
@FilterConfigParameters({
            @FilterConfigParameter(id = "pis",
                    label = "PIS.",
                    fieldClass = String.class,
                    order = 1,
                    inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "categoriaSefipCodigo",
                    label = "Categoria SEFIP",
                    fieldClass = String.class,
                    order = 2,
                    inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "departamentoDespesa",
                    label = "Unidade/Custeio",
                    fieldClass = Integer.class,
                    order = 3,
                    inputType = FilterInputType.NUMBER)})
public class RelacaoPrevidenciaContribuintesAutonomosVO {

    // Needs the bind parameters entidadeCodigo, ano and mes. base and recolher are each computed
    // as a sum, with COALESCE turning nulls into zero: for example, remSem13 1000, rem13 null and
    // basePrevidencia13NoMes 200 give a base of 1200. The three amounts that are also passed
    // individually are not coalesced, so they may be null while recolher is not.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoPrevidenciaContribuintesAutonomosVO( \n"
            + "a.autonomoPK.codigo, a.nome, a.pis, a.ocorrencia, a.categoria.codigo, \n"
            + "(COALESCE(m.remSem13,0) + COALESCE(m.rem13,0) + COALESCE(m.basePrevidencia13NoMes,0)) AS base, \n"
            + "m.valorEntidade, m.valorContribuinte, m.valorEntidadeOutraEntidade, \n"
            + "(COALESCE(m.valorEntidade,0) + COALESCE(m.valorContribuinte,0) + COALESCE(m.valorEntidadeOutraEntidade, 0)) AS recolher, \n"
            + "u.departamentoDespesa, u.nome) \n"
            + "FROM MovimentoAutonomo m \n"
            + "LEFT JOIN m.autonomo a \n"
            + "LEFT JOIN m.unidade u \n"
            + "WHERE m.entidade = :entidadeCodigo \n"
            + "AND m.ano = :ano AND m.mes = :mes AND \n"
            + "$P{[pis],[a.pis],[:pis]} AND $P{[categoriaSefipCodigo],[a.categoria.codigo],[:categoriaSefipCodigo]} "
            + "AND $P{[departamentoDespesa],[m.unidadeCodigo],[:departamentoDespesa]}";

    private final String codigoAutonomo;
    private final String nomeAutonomo;
    private final String pis;
    private final String ocorrencia;
    private final String categoria;
    // Already the null-free sum computed in the query, so a caller does not need to add the three
    // remuneration parts again.
    private final BigDecimal base;
    private final BigDecimal valorEntidade;
    private final BigDecimal valorContribuinte;
    private final BigDecimal valorOutraEntidade;

    private final BigDecimal recolher;
    // Filled from u.departamentoDespesa, while the departamentoDespesa filter in SELECT is
    // compared against m.unidadeCodigo. Because the unit is left joined, a movement without a unit
    // gives null here and in nomeUnidade.
    private final String departamentoDespesa;
    private final String nomeUnidade;

    // Positional order must match the twelve expressions in SELECT: the identity fields first,
    // then base, the three amounts, recolher and the two unit fields.
    public RelacaoPrevidenciaContribuintesAutonomosVO(String codigoAutonomo, String nomeAutonomo, String pis, String ocorrencia,
            String categoria, BigDecimal base, BigDecimal valorEntidade, BigDecimal valorContribuinte,
            BigDecimal valorOutraEntidade, BigDecimal recolher, String departamentoDespesa, String nomeUnidade) {
        this.codigoAutonomo = codigoAutonomo;
        this.nomeAutonomo = nomeAutonomo;
        this.pis = pis;
        this.ocorrencia = ocorrencia;
        this.categoria = categoria;
        this.base = base;
        this.valorEntidade = valorEntidade;
        this.valorContribuinte = valorContribuinte;
        this.valorOutraEntidade = valorOutraEntidade;
        this.recolher = recolher;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
    }

    public String getCodigoAutonomo() {
        return codigoAutonomo;
    }

    public String getNomeAutonomo() {
        return nomeAutonomo;
    }

    public String getPis() {
        return pis;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    public String getCategoria() {
        return categoria;
    }

    public BigDecimal getBase() {
        return base;
    }

    public BigDecimal getValorEntidade() {
        return valorEntidade;
    }

    public BigDecimal getValorContribuinte() {
        return valorContribuinte;
    }

    public BigDecimal getValorOutraEntidade() {
        return valorOutraEntidade;
    }

    // Never null for a returned row, because every term was coalesced to zero, even when
    // getValorEntidade, getValorContribuinte or getValorOutraEntidade return null.
    public BigDecimal getRecolher() {
        return recolher;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }
}
