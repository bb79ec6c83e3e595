/*
 * One payroll header line for the TcePr export. FIND_BY_PARAMETROS creates the object from a
 * reference, its entity and that entity's responsible person. toString then writes the six values
 * separated by pipes.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.vo.ma.tce.Cpf;

import java.util.Date;

import javax.validation.constraints.NotNull;

public class FolhaVO {

    @NotNull(message = "Obrigatório informar o codigo da entidade de origem") private final String idEntidadeOrigem;
    @NotNull(message = "Obrigatório informar o codigo de controle do tipo de folha") private final String cdControleTipoFolha;
    @NotNull(message = "Obrigatório informar o mês de geração") private final String nrMes;
    @NotNull(message = "Obrigatório informar o ano de geração") private final String nrAno;
    @NotNull(message = "Obrigatório informar a data de pagamento de folha") private final Date dtPagamentoFolha;
    @Cpf(message = "CPF do responsável da Folha é inválido.") private final String nrCpfResponsavelGeracao;

    public FolhaVO(String idEntidadeOrigem, String cdControleTipoFolha, String nrMes, String nrAno, Date dtPagamentoFolha, String nrCpfResponsavelGeracao) {
        this.idEntidadeOrigem = idEntidadeOrigem;
        this.cdControleTipoFolha = cdControleTipoFolha;
        this.nrMes = nrMes;
        this.nrAno = nrAno;
        this.dtPagamentoFolha = dtPagamentoFolha;
        this.nrCpfResponsavelGeracao = nrCpfResponsavelGeracao;
    }


    @Override
    public String toString() {
        final char delimiter = '|';
        // Every value is followed by '|', so the line ends with a trailing delimiter. A null field
        // is written as the text "null", because of string concatenation. The payment date is
        // formatted as day-month-year with hyphens.
        return idEntidadeOrigem + delimiter
                + cdControleTipoFolha + delimiter
                + nrMes + delimiter
                + nrAno + delimiter
                + SIPDateUtil.toString("dd-MM-yyyy", dtPagamentoFolha) + delimiter
                + nrCpfResponsavelGeracao + delimiter;
    }
    
    public static class FolhaVOSql {
        /**
         * The payroll type code is not read from the database: the caller binds :tipoFolhaTcePr,
         * and the query casts it to string as the second argument. The responsible person must be
         * in office on :dataAte, meaning the start is null or not after it, and the end is null or
         * after it. More than one such person yields more than one line.
         */
        public static final String FIND_BY_PARAMETROS = String.format(
                " SELECT DISTINCT new %s"
                + " (etce.pessoaId, cast(:tipoFolhaTcePr as string), r.mesCodigo, r.ano, r.dataPagamento, rp.cpf) "
                + " FROM Referencia r "
                + " LEFT JOIN r.entidade e "
                + " LEFT JOIN e.tcePr etce "
                + " LEFT JOIN e.responsavel rp "
                + " WHERE etce.pessoaId = :codigoTcePr "
                + " AND r.codigo = :referenciaCodigo "
                + " AND (rp.dataInicio is null or rp.dataInicio <= :dataAte) "
                + " AND (rp.dataTermino is null or rp.dataTermino > :dataAte)",
                FolhaVO.class.getName());
    }

}
