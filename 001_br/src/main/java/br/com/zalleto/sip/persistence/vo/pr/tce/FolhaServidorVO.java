/*
 * Carries one server row for the TcePr export. FIND_BY_PARAMETROS builds these objects directly
 * through a JPQL constructor expression, and toString renders each row as a CSV line through
 * TcePrVOUtil. The query does not fill nrPercentualDescontoServidor, so it has to be set through
 * its setter before the line is written. The @NotNull constraints apply only when a Bean
 * Validation validator checks the object; the constructor itself accepts nulls.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.ma.tce.Cpf;

import javax.validation.constraints.NotNull;

public class FolhaServidorVO {

    @NotNull(message = "Obrigatório informar o codigo da entidade de origem")
    private final String idEntidadeOrigem;
    @Cpf
    private final String nrCpf;
    private final String nrMatricula;
    @NotNull(message = "Obrigatório informar o tipo da situação do servidor")
    private final String idTipoSituacaoServidor;
    private final Integer idTipoAtivo;
    private final String cdControleFuncao;
    private final String nmFuncao;
    private final String dsLotacao;
    private final Double nrPercentualPatronal;
    /**
     * The only non-final field. The constructor leaves it null, so a caller must set it before
     * toString if the line should carry a discount rate.
     */
    private Double nrPercentualDescontoServidor;
    @NotNull(message = "Tipo de vínculo previdenciário inválido.")
    private final String idTipoVinculo;

    /**
     * The parameter order is fixed by the SELECT list of FIND_BY_PARAMETROS, which calls this
     * constructor by position. Reordering either one without the other breaks the construction of
     * the query results.
     */
    public FolhaServidorVO(String idEntidadeOrigem,
            String nrCpf,
            String nrMatricula,
            String idTipoSituacaoServidor,
            Integer idTipoAtivo,
            String cdControleFuncao,
            String nmFuncao,
            String dsLotacao,
            Double nrPercentualPatronal,
            String idTipoVinculo) {
        this.idEntidadeOrigem = idEntidadeOrigem;
        this.nrCpf = nrCpf;
        this.nrMatricula = SIPUtil.removeZeroEsquerda(nrMatricula); //remova os zeros à esquerda
        this.idTipoSituacaoServidor = idTipoSituacaoServidor;
        this.idTipoAtivo = idTipoAtivo;
        this.cdControleFuncao = cdControleFuncao;
        this.nmFuncao = nmFuncao;
        this.dsLotacao = dsLotacao;
        this.nrPercentualPatronal = nrPercentualPatronal;
        this.idTipoVinculo = idTipoVinculo;
    }

    public String getNrMatricula() {
        return nrMatricula;
    }

    public void setNrPercentualDescontoServidor(Double nrPercentualDescontoServidor) {
        this.nrPercentualDescontoServidor = nrPercentualDescontoServidor;
    }

    public Double getNrPercentualDescontoServidor() {
        return nrPercentualDescontoServidor;
    }

    @Override
    public String toString() {
        // The argument order here is the column order of the output line. Both percentages pass
        // through SIPUtil.getBigDecimal before being turned into text.
        return TcePrVOUtil.buildCsvLine(
                idEntidadeOrigem,
                nrCpf,
                nrMatricula,
                idTipoSituacaoServidor,
                TcePrVOUtil.intToString(idTipoAtivo),
                cdControleFuncao,
                nmFuncao,
                dsLotacao,
                SIPUtil.getBigDecimal(nrPercentualPatronal).toString(),
                SIPUtil.getBigDecimal(nrPercentualDescontoServidor).toString(),
                idTipoVinculo);
    }

    /**
     * Nested holder for the JPQL that loads these rows. The "%s" receives this class's name, which
     * turns the SELECT into a constructor call whose arguments follow the constructor's order.
     * Rows are restricted to one entity, etc.pessoaId = :codigoTcePr, and one reference, r.codigo
     * = :referenciaCodigo. Every other named parameter in the CASE expressions must also be bound.
     * Although all joins are LEFT, these WHERE conditions drop any Bases row whose entity link or
     * reference is missing. DISTINCT removes identical rows produced by the joins.
     */
    public static class FolhaServidorVOSql {

        /**
         * Each CASE returns its first matching branch. Situation: aposentado is tested before
         * pensionista, so a row with both flags gives '3'. Type: a cessao admission gives 8 before
         * any cargo test, and when nothing matches idTipoAtivo is null. Function code: the fixed
         * strings replace ca.codigoTceprEntidade only on a jovemAprendiz, estagiario or
         * conselheiroTutelar match. Patronal rate: taxaInssEntidadeMes + taxainssacidentemes *
         * taxaFapMes, so 20 + 2 * 1.5 = 23.0, with 0.0 when the result is null. Vinculo: table 1
         * gives '7' and table 2 gives '2'; otherwise a retired server gives '1', and anything else
         * gives null.
         */
        public static final String FIND_BY_PARAMETROS = String.format(
                //select
                " SELECT DISTINCT new %s (etc.pessoaId, t.documentosPessoais.cpf, t.trabalhadorPK.registro, "
                + " CASE "
                + "	WHEN t.aposentado = true THEN '3' "
                + //Aposentado/Inativo
                "	WHEN t.pensionista = true THEN '2' "
                + //Pensionista/Instituidor
                "	ELSE '1' END, "
                + //Ativo
                " CASE "
                + "	WHEN t.tipoAdmissao = :cessao THEN "
                + " 		8 "
                + //Cedido/Cessão
                " 	WHEN ca.natureza = :estagiario THEN "
                + //Estagiário
                " 		10 "
                + "	WHEN v.vinculoRais = :jovemAprendiz THEN "
                + "		11 "
                + //Aprendiz
                "	WHEN ca.classificacaoAgentePolitico IS NOT NULL AND ca.classificacaoAgentePolitico <> :nenhum THEN "
                + "		12 "
                + //Agente Político
                "	WHEN ca.cbo = :conselheiroTutelar THEN "
                + "		13 " //Conselheiro Tutelar
                + "	WHEN t.tipoCargoInicial = :temporario THEN "
                + "		3 "
                + //Temporário
                "	WHEN t.tipoCargoInicial = :comissionado THEN "
                + "		5 "
                + //Comissionado
                "	WHEN t.tipoCargoInicial <> :comissionado "
                + "		AND t.tipoCargoAtual = :comissionado AND ca.regimeJuridico = :estatutario THEN "
                + "		6 "
                + "	WHEN t.tipoCargoInicial <> :comissionado "
                + "		AND t.tipoCargoAtual = :comissionado AND ca.regimeJuridico = :clt THEN "
                + "		7 "
                + "	WHEN t.tipoCargoInicial IN (:efetivo, :emprego) AND ca.regimeJuridico = :estatutario THEN "
                + "		1 "
                + "	WHEN t.tipoCargoInicial IN (:efetivo, :emprego) AND ca.regimeJuridico = :clt THEN "
                + "		2 "
                + "	WHEN ca.natureza = :cargoEfetivo AND ca.regimeJuridico = :clt THEN "
                + "		15 "
                + "	ELSE "
                + "		null "
                + " END, "
                + " CASE "
                + "	WHEN v.vinculoRais = :jovemAprendiz THEN "
                + "		'2147483642' "
                + "	WHEN ca.natureza = :estagiario THEN "
                + "		'2147483643' "
                + "	WHEN ca.cbo = :conselheiroTutelar THEN "
                + "		'2147483644' "
                + "	ELSE "
                + " 		ca.codigoTceprEntidade "
                + " END, "
                + " ca.nome, u.nome, "
                + " coalesce(b.taxaInssEntidadeMes + (b.taxainssacidentemes * b.taxaFapMes), 0.0), "
                + " CASE WHEN v.tabelaPrevidenciaria = 1 THEN '7' "
                + "      WHEN v.tabelaPrevidenciaria = 2 THEN '2' "
                + "      WHEN t.aposentado = true THEN '1' "
                + "	   ELSE CAST(null as string) "
                + " END) "
                //from
                + " FROM Bases b "
                + " LEFT JOIN b.referencia r "
                + " LEFT JOIN b.vinculo v "
                + " LEFT JOIN b.unidade u "
                + " LEFT JOIN b.trabalhador t "
                + " LEFT JOIN t.cargoAtual ca "
                + " LEFT JOIN t.cargoInicial ci "
                + " LEFT JOIN t.aposentadoInativo a "
                + " LEFT JOIN t.entidade e "
                + " LEFT JOIN e.tcePr etc "
                //where
                + " WHERE etc.pessoaId = :codigoTcePr "
                + " AND r.codigo = :referenciaCodigo ",
                FolhaServidorVO.class.getName());
    }

}
