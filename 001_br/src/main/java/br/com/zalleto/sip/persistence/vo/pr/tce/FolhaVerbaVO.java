/*
 * One verba line per server for the TcePr export. FIND_BY_PARAMETROS builds these objects from a
 * reference's movements through the constructor, and toString writes eleven fields, each ending in
 * a pipe. The three empenho fields are always empty strings, because the constructor takes no
 * parameters for them.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.ma.tce.Cpf;

import javax.validation.constraints.NotNull;

public class FolhaVerbaVO {

    @NotNull(message = "Obrigatório informar o codigo da entidade de origem")
    private final String idEntidadeOrigem;
    @Cpf
    private final String nrCpf;
    private final String nrMatricula;
    @NotNull(message = "Obrigatório informar o tipo da situação do servidor")
    private final String idTipoSituacaoServidor;
    @NotNull(message = "Obrigatório informar o codigo do controle da verba")
    private final Integer cdControleVerba;
    @NotNull(message = "Obrigatório informar o nome da verba do servidor")
    private final String nmVerba;
    @NotNull(message = "Obrigatório informar o valor da verba")
    private final Double vlVerba;
    @NotNull(message = "Obrigatório informar o operador da verba")
    private final String flOperadorVerba;
    private final String nrEmpenho;
    private final String nrAnoEmpenho;
    private final String idEntidadeOrigemEmpenho;

    /**
     * The argument order matches the SELECT list of FIND_BY_PARAMETROS by position: entity, CPF,
     * registro, situation, evtc.simap, event name, value and operator.
     */
    public FolhaVerbaVO(String idEntidadeOrigem,
            String nrCpf,
            String nrMatricula,
            String idTipoSituacaoServidor,
            Integer cdControleVerba,
            String nmVerba,
            Double vlVerba,
            String flOperadorVerba
    ) {
        this.idEntidadeOrigem = idEntidadeOrigem;
        this.nrCpf = nrCpf;
        this.nrMatricula = SIPUtil.removeZeroEsquerda(nrMatricula); //remova os zeros à esquerda
        this.idTipoSituacaoServidor = idTipoSituacaoServidor;
        this.cdControleVerba = cdControleVerba;
        this.nmVerba = nmVerba;
        this.vlVerba = vlVerba;
        this.flOperadorVerba = flOperadorVerba;
        // These are fixed empty strings rather than null, so the last three fields come out empty
        // and the line ends with the operator followed by four pipes, for example "P||||".
        this.idEntidadeOrigemEmpenho = "";
        this.nrAnoEmpenho = "";
        this.nrEmpenho = "";
    }

    public String getNrMatricula() {
        return nrMatricula;
    }
    
    public String getNmVerba() {
        return nmVerba;
    }

    @Override
    public String toString() {
        final char delimiter = '|';
        // The field order of the output line is fixed here, with each value followed by '|'.
        // vlVerba is written through SIPUtil.getBigDecimal rather than as a Double.
        return idEntidadeOrigem + delimiter
                + nrCpf + delimiter
                + nrMatricula + delimiter
                + idTipoSituacaoServidor + delimiter
                + cdControleVerba + delimiter
                + nmVerba + delimiter
                + SIPUtil.getBigDecimal(vlVerba) + delimiter
                + flOperadorVerba + delimiter
                + nrEmpenho + delimiter
                + nrAnoEmpenho + delimiter
                + idEntidadeOrigemEmpenho + delimiter;
    }

    /**
     * Holder for the movement query. The caller binds :codigoTcePr, :ano, :mes, :referencia,
     * :normal for r.situacao, and :classificacoes as a collection for the not in test.
     */
    public static class FolhaVerbaVOSql {

        /**
         * The situation follows the same rule as the server query: '3' for retired is tested
         * before '2' for pensioner, and '1' is the default. The operator is 'N' when natureza is
         * 'D' and 'P' for anything else; rows with natureza 'V' are already filtered out. DISTINCT
         * collapses movements that produce identical argument lists, so two equal items for one
         * server appear only once.
         */
        public static final String FIND_BY_PARAMETROS = String.format(
                " SELECT DISTINCT new %s"
                + " (etc.pessoaId, t.documentosPessoais.cpf, t.trabalhadorPK.registro, "
                + " CASE "
                + "	WHEN t.aposentado = true THEN '3' "
                + "	WHEN t.pensionista = true THEN '2' "
                + "	ELSE '1' end, "
                + " evtc.simap, ev.nome, m.valor, "
                + " CASE WHEN m.natureza = 'D' THEN 'N' ELSE 'P' END) "
                + " FROM Referencia r "
                + " LEFT JOIN r.movimentoList m "
                + " LEFT JOIN m.entidade e "
                + " LEFT JOIN e.tcePr etc "
                + " LEFT JOIN m.trabalhador t "
                + " LEFT JOIN t.aposentadoInativo a "
                + " LEFT JOIN m.evento ev "
                + " LEFT JOIN ev.tcePr evtc "
                + " WHERE etc.pessoaId = :codigoTcePr "
                + " AND r.ano = :ano "
                + " AND r.mesCodigo = :mes "
                + " AND r.codigo = :referencia "
                + " AND r.situacao = :normal "
                + " AND m.classificacao not in (:classificacoes) "
                + " AND m.natureza <> 'V' ",
                FolhaVerbaVO.class.getName());
    }

}
