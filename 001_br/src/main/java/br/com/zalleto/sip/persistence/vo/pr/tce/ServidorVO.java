/*
 * Holds one worker record for a pipe-delimited export and carries the three JPQL queries that
 * produce such records. Each query ends in a SELECT DISTINCT new constructor expression whose
 * argument list matches one constructor by count and type: 16 values for active workers, 14 for
 * aposentado workers and 13 for pensioners. Each constructor fixes idTipoSituacaoServidor from
 * TipoSituacaoServidor and fills the fields its case lacks with null or an empty string, which
 * toString writes alike as an empty column. All fields are final, so a record is complete once
 * built and toString can be called at any time.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

import br.com.zalleto.sip.persistence.vo.ma.tce.Cpf;
import br.com.zalleto.sip.persistence.vo.ma.tce.Pis;

import java.util.Date;

import javax.validation.constraints.NotNull;

public class ServidorVO {

    @NotNull(message = "Código da entidade de origem inválido.")
    private final String idEntidadeOrigem;
    @Cpf
    private final String nrCpf;
    @NotNull(message = "Matricula do servidor/pensionista inválido.")
    private final String nrMatricula;
    @NotNull(message = "Identificação do tipo de situação do servidor inválido.")
    private final String idTipoSituacaoServidor;
    /**
     * In the queries these three bank fields come from the worker's default account (c.padrao =
     * true) and are null when the left join finds none, which gives empty columns.
     */
    private final String idBanco;
    private final String dsAgencia;
    private final String dsConta;
    /**
     * In rows from the queries the three flags are derived together: with a default account they
     * are 'S', 'N', 'N', and without one they are 'N', 'N', 'S'. So especie is always 'N' there,
     * and exactly one of conta or cheque is 'S'.
     */
    @NotNull(message = "Recebimento em conta inválido.")
    private final String flRecebimentoConta;
    @NotNull(message = "Recebimento em espécie inválido.")
    private final String flRecebimentoEspecie;
    @NotNull(message = "Recebimento em cheque/ordem de pagamento inválido.")
    private final String flRecebimentoCheque;
    /**
     * Set only by the active constructor; the inactive and pensioner constructors leave it null.
     */
    private final Date dtAdmissao;
    private final String nrProcessoAdmissao;
    private final String idTipoIngresso;
    private final String idEntidadeOrigemInativo;
    private final String cdControleFuncao;
    private final String nmFuncao;
    @Pis
    private final String nrPISPASEP;
    @NotNull(message = "Tipo de vínculo previdenciário inválido.")
    private final String idTipoVinculo;
    private final String flComplementar;//Fixo: 'N'
    @Cpf(nullable = true, message = "O CPF do servidor de origem da pensão é inválido.")
    private final String nrCpfServidorOrgiemPensao;//NotNull Somente para pensionistas
    private final String nrMatriculaServidorOrigemPensao;//NotNull Somente para pensionistas 

    /**
     * Active-worker constructor, matched by FIND_SERVIDOR_ATIVOS. Its 16 parameters must keep the
     * order and types of that query's select list: reordering same-typed parameters would silently
     * swap columns, and a change in count or type leaves the query with no matching constructor.
     */
    public ServidorVO(
            String idEntidadeOrigem,
            String nrCpf,
            String nrMatricula,
            String idBanco,
            String dsAgencia,
            String dsConta,
            String flRecebimentoConta,
            String flRecebimentoEspecie,
            String flRecebimentoCheque,
            Date dtAdmissao,
            String idTipoIngresso,
            String cdControleFuncao,
            String nmFuncao,
            String nrPISPASEP,
            String idTipoVinculo,
            String flComplementar) {

        this.idEntidadeOrigem = idEntidadeOrigem;
        this.nrCpf = nrCpf;
        this.nrMatricula = nrMatricula;
        // The situation code is fixed to "1" here rather than taken from an argument.
        this.idTipoSituacaoServidor = TipoSituacaoServidor.ATIVO.getCodigo();
        this.idBanco = idBanco;
        this.dsAgencia = dsAgencia;
        this.dsConta = dsConta;
        this.flRecebimentoConta = flRecebimentoConta;
        this.flRecebimentoEspecie = flRecebimentoEspecie;
        this.flRecebimentoCheque = flRecebimentoCheque;
        this.dtAdmissao = dtAdmissao;
        this.idTipoIngresso = idTipoIngresso;
        this.cdControleFuncao = cdControleFuncao;
        this.nmFuncao = nmFuncao;
        this.nrPISPASEP = nrPISPASEP;
        this.idTipoVinculo = idTipoVinculo;
        this.flComplementar = flComplementar;

        //Caso de servidor ativo não possui os campos abaixo
        this.nrMatriculaServidorOrigemPensao = null;
        // For active workers the pension fields and the inactive origin become empty columns; null
        // and "" print the same because buildCsvLine replaces null with "".
        this.nrCpfServidorOrgiemPensao = "";
        this.idEntidadeOrigemInativo = "";
        this.nrProcessoAdmissao = "";
    }

    /**
     * Constructor for aposentado workers, matched by FIND_SERVIDORES_INATIVOS through its 14
     * parameters; it takes no admission date, ingress type or nrPISPASEP.
     */
    public ServidorVO(
            String idEntidadeOrigem,
            String nrCpf,
            String nrMatricula,
            String idBanco,
            String dsAgencia,
            String dsConta,
            String flRecebimentoConta,
            String flRecebimentoEspecie,
            String flRecebimentoCheque,
            String idEntidadeOrigemInativo,
            String cdControleFuncao,
            String nmFuncao,
            String idTipoVinculo,
            String flComplementar) {

        this.idEntidadeOrigem = idEntidadeOrigem;
        this.nrCpf = nrCpf;
        this.nrMatricula = nrMatricula;
        // idEntidadeOrigemInativo must be non-null, because calling toString on a null argument
        // throws NullPointerException. The inactive query passes etc.pessoaId here, the same value
        // it passes as idEntidadeOrigem.
        this.idEntidadeOrigemInativo = idEntidadeOrigemInativo.toString();
        this.idTipoSituacaoServidor = TipoSituacaoServidor.INATIVO.getCodigo();
        this.idBanco = idBanco;
        this.dsAgencia = dsAgencia;
        this.dsConta = dsConta;
        this.flRecebimentoConta = flRecebimentoConta;
        this.flRecebimentoEspecie = flRecebimentoEspecie;
        this.flRecebimentoCheque = flRecebimentoCheque;
        this.cdControleFuncao = cdControleFuncao;
        this.nmFuncao = nmFuncao;
        this.idTipoVinculo = idTipoVinculo;
        this.flComplementar = flComplementar;

        //Caso de servidor inativo não possui campos abaixo
        this.dtAdmissao = null;
        this.nrMatriculaServidorOrigemPensao = null;
        this.nrCpfServidorOrgiemPensao = "";
        this.nrPISPASEP = "";
        this.idTipoIngresso = "";
        this.nrProcessoAdmissao = "";
    }

    /**
     * Pensioner constructor, matched by FIND_SERVIDORES_PENSIONISTAS through its 13 parameters.
     * The last two parameters carry the CPF and registration of the worker joined as tm in that
     * query.
     */
    public ServidorVO(
            String idEntidadeOrigem,
            String nrCpf,
            String nrMatricula,
            String idBanco,
            String dsAgencia,
            String dsConta,
            String flRecebimentoConta,
            String flRecebimentoEspecie,
            String flRecebimentoCheque,
            String idTipoVinculo,
            String flComplementar,
            String nrCpfServidorOrgiemPensao,
            String nrMatriculaServidorOrigemPensao) {

        this.idEntidadeOrigem = idEntidadeOrigem;
        this.nrCpf = nrCpf;
        this.nrMatricula = nrMatricula;
        this.idTipoSituacaoServidor = TipoSituacaoServidor.PENSIONISTA.getCodigo();
        this.idBanco = idBanco;
        this.dsAgencia = dsAgencia;
        this.dsConta = dsConta;
        this.flRecebimentoConta = flRecebimentoConta;
        this.flRecebimentoEspecie = flRecebimentoEspecie;
        this.flRecebimentoCheque = flRecebimentoCheque;
        this.idTipoVinculo = idTipoVinculo;
        this.flComplementar = flComplementar;
        this.nrCpfServidorOrgiemPensao = nrCpfServidorOrgiemPensao;
        this.nrMatriculaServidorOrigemPensao = nrMatriculaServidorOrigemPensao;

        //Caso de servidor pensionista não possui os campos abaixo
        this.dtAdmissao = null;
        // Function code and name are blanked for pensioners. The pensioner query uses its cargo
        // join only for filtering, so these two columns stay empty.
        this.nrPISPASEP = "";
        this.nmFuncao = "";
        this.cdControleFuncao = "";
        this.idEntidadeOrigemInativo = "";
        this.idTipoIngresso = "";
        this.nrProcessoAdmissao = "";
    }

    /**
     * Returns the registration as stored, leading zeros included, whereas toString strips them.
     */
    public String getNrMatricula() {
        return nrMatricula;
    }

    @Override
    public String toString() {
        // Writes the 21 fields in this exact order as one line, with a '|' after every field
        // including the last. The registration, the function code and the pension-origin
        // registration lose their leading zeros, and the admission date is formatted dd-MM-yyyy.
        // For example, "000123" becomes "123", and an all-zero value such as "000" becomes an
        // empty column.
        return TcePrVOUtil.buildCsvLine(
                idEntidadeOrigem,
                nrCpf,
                TcePrVOUtil.stripStartZeros(nrMatricula),
                idTipoSituacaoServidor,
                idBanco,
                dsAgencia,
                dsConta,
                flRecebimentoConta,
                flRecebimentoEspecie,
                flRecebimentoCheque,
                TcePrVOUtil.getDateFormatted(dtAdmissao),
                nrProcessoAdmissao,
                idTipoIngresso,
                idEntidadeOrigemInativo,
                TcePrVOUtil.stripStartZeros(cdControleFuncao),
                nmFuncao,
                nrPISPASEP,
                idTipoVinculo,
                flComplementar,
                nrCpfServidorOrgiemPensao,
                TcePrVOUtil.stripStartZeros(nrMatriculaServidorOrigemPensao));
    }

    /**
     * Selects active workers of the entity given by :codigoTcePr whose situation equals
     * :situacaoAtiva or whose dismissal falls after :dataAte. It excludes the vinculoRais, cbo and
     * natureza values bound to :jovemAprendiz, :conselheiroTutelar and :estagiario, and keeps
     * pensionista and aposentado only when false or null. tipoCargoInicial '3' and '2' swap
     * places, '1' and '4' pass through, and any other value gives null. tabelaPrevidenciaria 1 or
     * 2 becomes '7' or '2'. Because WHERE compares columns of v, ca and etc, a worker whose left
     * join on these finds nothing is not returned.
     */
    public final static String FIND_SERVIDOR_ATIVOS = new StringBuilder()
            .append("SELECT DISTINCT new ").append(ServidorVO.class.getName())
            .append("        (etc.pessoaId, t.documentosPessoais.cpf, t.trabalhadorPK.registro, c.bancoCodigo, c.agenciaCodigo, c.contaCodigo, ")
            .append("        CASE WHEN c.registro IS NOT NULL THEN 'S' ELSE 'N' END, 'N', ")
            .append("        CASE WHEN c.registro IS NOT NULL THEN 'N' ELSE 'S' END, t.dataAdmissao, ")
            .append("        CASE t.tipoCargoInicial WHEN '1' THEN '1' WHEN '3' THEN '2' WHEN '2' THEN '3' WHEN '4' THEN '4' ELSE CAST(NULL AS string) END, t.cargoAtualCodigo, ca.nome, t.documentosPessoais.pis, ")
            .append("        CASE v.tabelaPrevidenciaria WHEN 1 THEN '7' WHEN 2 THEN '2' ELSE CAST(NULL AS string) END, 'N') ")
            .append("FROM ")
            .append("        Trabalhador t ")
            .append("LEFT JOIN ")
            .append("        t.contaList c WITH c.padrao = true ")
            .append("LEFT JOIN ")
            .append("        t.vinculo v ")
            .append("LEFT JOIN ")
            .append("        t.cargoAtual ca ")
            .append("LEFT JOIN ")
            .append("        t.entidade e ")
            .append("LEFT JOIN ")
            .append("        e.tcePr etc ")
            .append("WHERE ")
            .append("        etc.pessoaId = :codigoTcePr ")
            .append("AND     ( ")
            .append("                t.situacao     = :situacaoAtiva ")
            .append("        OR      t.dataDemissao > :dataAte) ")
            .append("AND     v.vinculoRais      <> :jovemAprendiz ")
            .append("AND     ca.cbo             <> :conselheiroTutelar ")
            .append("AND     ca.natureza        <> :estagiario ")
            .append("AND     ( t.pensionista       = false ")
            .append("OR      t.pensionista IS NULL) ")
            .append("AND     ( t.aposentado        = false ")
            .append("OR      t.aposentado  IS NULL)").toString();

    /**
     * Uses the same joins and period filter as the active query but keeps only aposentado = true,
     * so null is excluded here. The select list fills the 14-parameter constructor and passes
     * etc.pessoaId a second time as the inactive origin.
     */
    public final static String FIND_SERVIDORES_INATIVOS = new StringBuilder()
            .append("SELECT DISTINCT new ").append(ServidorVO.class.getName())
            .append("        (etc.pessoaId, t.documentosPessoais.cpf, t.trabalhadorPK.registro, c.bancoCodigo, c.agenciaCodigo, c.contaCodigo, ")
            .append("        CASE WHEN c.registro IS NOT NULL THEN 'S' ELSE 'N' END, 'N', ")
            .append("        CASE WHEN c.registro IS NOT NULL THEN 'N' ELSE 'S' END, etc.pessoaId, t.cargoAtualCodigo, ca.nome, ")
            .append("        CASE v.tabelaPrevidenciaria WHEN 1 THEN '7' WHEN 2 THEN '2' ELSE CAST(NULL AS string) END, 'N') ")
            .append("FROM ")
            .append("        Trabalhador t ")
            .append("LEFT JOIN ")
            .append("        t.contaList c WITH c.padrao = true ")
            .append("LEFT JOIN ")
            .append("        t.vinculo v ")
            .append("LEFT JOIN ")
            .append("        t.cargoAtual ca ")
            .append("LEFT JOIN ")
            .append("        t.entidade e ")
            .append("LEFT JOIN ")
            .append("        e.tcePr etc ")
            .append("WHERE ")
            .append("        etc.pessoaId = :codigoTcePr ")
            .append("AND     ( ")
            .append("                t.situacao     = :situacaoAtiva ")
            .append("        OR      t.dataDemissao > :dataAte) ")
            .append("AND     v.vinculoRais <> :jovemAprendiz ")
            .append("AND     ca.cbo        <> :conselheiroTutelar ")
            .append("AND     ca.natureza   <> :estagiario ")
            .append("AND     t.aposentado   = true ").toString();

     /**
      * Selects pensioners (pensionista = true) of the entity. Unlike the other two queries, the
      * cbo and natureza filters apply to cargoInicial. The worker reached through
      * t.pensao.trabalhadorRegistroMorto (alias tm) supplies the last two constructor arguments,
      * which are null when that join finds nothing.
      */
     public final static String FIND_SERVIDORES_PENSIONISTAS = new StringBuilder()
            .append("SELECT DISTINCT new ").append(ServidorVO.class.getName())
            .append("        (etc.pessoaId, t.documentosPessoais.cpf, t.trabalhadorPK.registro, c.bancoCodigo, c.agenciaCodigo, c.contaCodigo, ")
            .append("        CASE WHEN c.registro IS NOT NULL THEN 'S' ELSE 'N' END, 'N', ")
            .append("        CASE WHEN c.registro IS NOT NULL THEN 'N' ELSE 'S' END, ")
            .append("        CASE v.tabelaPrevidenciaria WHEN 1 THEN '7' WHEN 2 THEN '2' ELSE CAST(NULL AS string) END, 'N', tm.documentosPessoais.cpf, tm.trabalhadorPK.registro) ")
            .append("FROM ")
            .append("        Trabalhador t ")
            .append("LEFT JOIN ")
            .append("        t.contaList c WITH c.padrao = true ")
            .append("LEFT JOIN ")
            .append("        t.vinculo v ")
            .append("LEFT JOIN ")
            .append("        t.cargoInicial ca ")
            .append("LEFT JOIN ")
            .append("        t.entidade e ")
            .append("LEFT JOIN ")
            .append("        e.tcePr etc ")
            .append("LEFT JOIN ")
            .append("        t.pensao.trabalhadorRegistroMorto tm ")    
            .append("WHERE ")
            .append("        etc.pessoaId = :codigoTcePr ")
            .append("AND     ( ")
            .append("                t.situacao     = :situacaoAtiva ")
            .append("        OR      t.dataDemissao > :dataAte) ")
            .append("AND     v.vinculoRais <> :jovemAprendiz ")
            .append("AND     ca.cbo        <> :conselheiroTutelar ")
            .append("AND     ca.natureza   <> :estagiario ")
            .append("AND     t.pensionista  = true ").toString();
}
