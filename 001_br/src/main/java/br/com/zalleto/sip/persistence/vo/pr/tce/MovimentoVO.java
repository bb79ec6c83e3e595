/*
 * Holds one worker movement record, renders it as a CSV line, and carries the JPQL query strings
 * that build such records. Each query uses a constructor expression, so every result row becomes a
 * MovimentoVO through the 17-argument constructor. Each query must therefore match that
 * constructor's parameter order and types position by position. The constructor runs the act,
 * document number and year values through SIPUtil, and toString formats the whole record through
 * TcePrVOUtil. All five queries share the named parameters codigoTcePr, inicio, fim,
 * jovemAprendiz, conselheiroTutelar and estagiario, and the caller must bind them along with each
 * query's own extra parameters.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.ma.tce.Cpf;

import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * Every field is final and only getNrMatricula exposes a value, so a record cannot be changed
 * after construction; the Date arguments are kept as the same references that were passed. In the
 * queries, the exclusion tests on vinculo and cargo sit in WHERE. A row whose joined vinculo or
 * cargo is missing therefore drops out despite the LEFT JOIN, because a comparison with null is
 * not true. DISTINCT removes rows whose 17 selected values are all equal. The onus value is '1' or
 * '2' by causaCodigo (30 gives '2', 31 and 33 give '1') or by tipoAdmissao in the reception query,
 * and '' otherwise.
 */
public class MovimentoVO {

    /**
     * These constraints are not checked by the constructor; they take effect only when a Bean
     * Validation validator is run on the instance, which reports the given messages. In every
     * query this value is etc.pessoaId, which the WHERE clause forces to equal :codigoTcePr.
     */
    @NotNull(message = "Código da entidade de origem inválido.")
    private final String idEntidadeOrigem;
    @Cpf
    private final String nrCpf;
    /**
     * Comes from the movement's registro in the SEFIP queries, from trabalhadorPK.registro in the
     * reception queries and from the history row's registro in the cargo query.
     */
    @NotNull(message = "Matricula do servidor/pensionista inválido.")
    private final String nrMatricula;
    /**
     * Every query derives this with the same CASE: aposentado gives '3', pensionista gives '2',
     * anything else '1'. Because aposentado is tested first, a worker flagged as both gets '3'.
     */
    @NotNull(message = "Identificação do tipo de situação do servidor inválido.")
    private final String idTipoSituacaoServidor;
    /**
     * Must be non-null before toString runs, because toString calls toString on it directly
     * instead of using a TcePrVOUtil helper. In FIND_OF_BEGIN_AFASTAMENTO the first matching CASE
     * branch wins. For example, a pensioner's movement with situacao '4' and causaCodigo '62' gets
     * 14, not 6. A movement with causaCodigo '33' gets 1 whatever its situacao.
     */
    @NotNull(message = "Afastamento do trabalhador sem a situação do TCE-PR preenchida.")
    private final Integer idTipoMovimentacaoFuncional;

    // campos opcionais
    private final String idMovimentacaoOnus;
    /**
     * Filled from the transfer's codigoTcepr in the begin query, from the cedente's code in the
     * reception query and from the same etc.pessoaId in the cargo history query; the two end
     * queries pass null.
     */
    private final String idEntidadeOrigemMovimentacao;
    /**
     * The SEFIP queries take cargoAtualCodigo, the reception queries cargoInicialCodigo and the
     * history query the history row's cargoCodigo, while nmFuncao comes from the joined cargo's
     * nome.
     */
    private final String cdControleFuncao;
    private final String nmFuncao;
    /**
     * The act number and publication date come from documentoSaida in the begin query,
     * documentoRetorno in the end query, the admission legislation in the reception query and the
     * history document in the cargo query. The end-of-reception query uses numProcessoDemissao
     * with a null date.
     */
    private final String nrAtoMovimentacao;
    private final Date dtPublicacaoAtoMovimentacao;
    /**
     * The start date is dataInicio or dataFim for SEFIP movements and dataDemissao for end of
     * reception. Otherwise it is the first non-null of exercise, posse and admission or document
     * date; for example, a null dataExercicio with a set dataPosse yields dataPosse.
     */
    private final Date dtInicioMovimentacao;
    /**
     * Set from documentoSaida's number in the end query and from the admission legislation number
     * in the end-of-reception query; the other queries pass ''.
     */
    private final String nrAtoOrigemMovimentacao;
    /**
     * Only FIND_MOVIMENTOS_OF_HISTORIC_CARGO fills this (from the legal type's codigoTcePr),
     * nrNumero and nrAno; the other queries pass null and '' for them.
     */
    private final Integer idTipoDocumento;
    private final String nrNumero;
    private final String nrAno;
    /**
     * Every query takes this from the worker's registroObito dataHoraObito.
     */
    private final Date dtObito;

    /**
     * FIND_OF_END_AFASTAMENTO gives the movement type 8 for situacao '3' with causaCodigo '97' and
     * 9 for causaCodigo '33'. The other three queries take it from the :recepcionado,
     * :fimDeRecepcionado or :alteracao parameter cast to integer. Reordering or retyping a
     * parameter breaks those queries only when they are parsed, not at compile time.
     */
    public MovimentoVO(String idEntidadeOrigem, String nrCpf, String nrMatricula, String idTipoSituacaoServidor, Integer idTipoMovimentacaoFuncional, String idMovimentacaoOnus, String idEntidadeOrigemMovimentacao, String cdControleFuncao, String nmFuncao, String nrAtoMovimentacao, Date dtPublicacaoAtoMovimentacao, Date dtInicioMovimentacao, String nrAtoOrigemMovimentacao, Integer idTipoDocumento, String nrNumero, String nrAno, Date dtObito) {
        this.idEntidadeOrigem = idEntidadeOrigem;
        this.nrCpf = nrCpf;
        this.nrMatricula = nrMatricula;
        this.idTipoSituacaoServidor = idTipoSituacaoServidor;
        this.idTipoMovimentacaoFuncional = idTipoMovimentacaoFuncional;
        this.idMovimentacaoOnus = idMovimentacaoOnus;
        this.idEntidadeOrigemMovimentacao = idEntidadeOrigemMovimentacao;
        this.cdControleFuncao = cdControleFuncao;
        this.nmFuncao = nmFuncao;
        // Both act numbers and nrNumero are stored as the result of SIPUtil.getNumDocSemAno, not
        // as the raw argument.
        this.nrAtoMovimentacao = SIPUtil.getNumDocSemAno(nrAtoMovimentacao);
        this.dtPublicacaoAtoMovimentacao = dtPublicacaoAtoMovimentacao;
        this.dtInicioMovimentacao = dtInicioMovimentacao;
        this.nrAtoOrigemMovimentacao = SIPUtil.getNumDocSemAno(nrAtoOrigemMovimentacao);
        this.idTipoDocumento = idTipoDocumento;
        this.nrNumero = SIPUtil.getNumDocSemAno(nrNumero);
        // nrAno is stored as the decimal string of SIPUtil.getAnoFromNumDoc's result, or null when
        // that call returns null. In the cargo history query the same numeroDocumento is passed as
        // nrNumero and nrAno, so one value feeds both SIPUtil calls.
        final Integer anoFromNumDoc = SIPUtil.getAnoFromNumDoc(nrAno);
        this.nrAno = anoFromNumDoc != null ? anoFromNumDoc.toString() : null;
        this.dtObito = dtObito;
    }

    /**
     * Returns the matricula as stored, including any leading zeros that toString strips from the
     * CSV output.
     */
    public String getNrMatricula() {
        return nrMatricula;
    }

    /**
     * The CSV column order is this argument order. Matricula and function code lose leading zeros,
     * dates go through getDateFormatted and the Integer document type through intToString, while
     * the other strings are passed as stored.
     */
    @Override
    public String toString() {
        return TcePrVOUtil.buildCsvLine(idEntidadeOrigem,
                nrCpf,
                TcePrVOUtil.stripStartZeros(nrMatricula),
                idTipoSituacaoServidor,
                idTipoMovimentacaoFuncional.toString(),
                idMovimentacaoOnus,
                idEntidadeOrigemMovimentacao,
                TcePrVOUtil.stripStartZeros(cdControleFuncao),
                nmFuncao,
                nrAtoMovimentacao,
                TcePrVOUtil.getDateFormatted(dtPublicacaoAtoMovimentacao),
                TcePrVOUtil.getDateFormatted(dtInicioMovimentacao),
                nrAtoOrigemMovimentacao,
                TcePrVOUtil.intToString(idTipoDocumento),
                nrNumero,
                nrAno,
                TcePrVOUtil.getDateFormatted(dtObito));
    }

    /**
     * Movimentações SEFIP iniciadas no período, com o tipo de movimentação funcional do TCE-PR.
     */
    public static final String FIND_OF_BEGIN_AFASTAMENTO = "select distinct new br.com.zalleto.sip.persistence.vo.pr.tce.MovimentoVO"
            + "                (etc.pessoaId, "
            + "                t.documentosPessoais.cpf, "
            + "                m.registro, "
            + "                case "
            + "                  when t.aposentado = true then '3' "
            + "                  when t.pensionista = true then '2' "
            + "                  else '1' "
            + "                end, "
            + "                case "
            + "                  when m.causaCodigo in ('33', '30', '31') then 1 "
            + "                  when m.situacao in ('4', '5') and t.pensionista = true then 14 "
            + "                  when m.situacao in ('4', '5') and m.causaCodigo in ('60','62','63','64') then 6  "
            + "                  when m.situacao = '3' and m.causaCodigo = '97' then 7 "
            + "                  when m.situacao in ('4', '5') "
            + "                    and m.causaCodigo in ('70','71','72','73','74','75','76','77','78','79','80') then 13 "
            + "                  when m.situacao in ('4', '5') "
            + "                    and t.tipoCargoInicial in ('2', '4') and t.tipoAdmissao <> :cessao then 11  "
            + "                  when m.situacao in ('4', '5') "
            + "                    and t.tipoCargoInicial in ('1', '3') and t.tipoAdmissao <> :cessao then 12  "
            + "                  else cast(null as integer) "
            + "                end, "
            + "                case "
            + "                  when m.causaCodigo = '30' then '2' "
            + "                  when m.causaCodigo = '31' then '1' "
            + "                  when m.causaCodigo = '33' then '1' "
            + "                  else '' "
            + "                end, "
            + "                tf.codigoTcepr,  "
            + "                t.cargoAtualCodigo,  "
            + "                c.nome, "
            + "                m.documentoSaida.numeroDocumento, "
            + "                m.documentoSaida.data, "
            + "                m.dataInicio, "
            + "                '', "
            + "                cast(null as integer), "
            + "                '', "
            + "                '', "
            + "                t.dadosPessoais.registroObito.dataHoraObito) "
            + "                from MovimentoSefip m "
            + "                left join m.trabalhador t "
            + "                left join t.aposentadoInativo a "
            + "                left join t.vinculo v "
            + "                left join t.cargoInicial c "
            + "                left join m.entidade e "
            + "                left join e.tcePr etc "
            + "                left join m.movtosefipTransf tf "
            + "                where etc.pessoaId = :codigoTcePr "
            + "                and m.dataInicio between :inicio and :fim "
            + "                and ( "
            + "                  m.causaCodigo = '33' "
            + "                  or (m.situacao in ('4', '5') and t.pensionista = true) "
            + "                  or (m.situacao in ('4', '5') and m.causaCodigo in ('60','62','63','64')) "
            + "                  or (m.situacao = '3' and m.causaCodigo = '97') "
            + "                  or (m.situacao in ('4', '5') and m.causaCodigo in ('70','71','72','73','74','75','76','77','78','79','80')) "
            + "                  or (m.situacao in ('4', '5') and t.tipoCargoInicial in ('2', '4'))  "
            + "                  or (m.situacao in ('4', '5') and t.tipoCargoInicial in ('1', '3')) "
            + "                ) "
            + "                and v.vinculoRais <> :jovemAprendiz and c.cbo <> :conselheiroTutelar and c.natureza <> :estagiario ";

    /**
     * Movimentações SEFIP encerradas no período (causas 33 e 97).
     */
    public static final String FIND_OF_END_AFASTAMENTO = "select distinct new br.com.zalleto.sip.persistence.vo.pr.tce.MovimentoVO"
            + "                (etc.pessoaId, "
            + "                t.documentosPessoais.cpf, "
            + "                m.registro, "
            + "                case  "
            + "                  when t.aposentado = true then '3'  "
            + "                  when t.pensionista = true then '2' "
            + "                  else '1' "
            + "                end, "
            + "                case "
            + "                  when m.situacao = '3' and m.causaCodigo = '97' then 8 "
            + "                  when m.causaCodigo = '33' then 9 "
            + "                  else cast(null as integer) "
            + "                end, "
            + "                '', "
            + "                cast(null as string), "
            + "                t.cargoAtualCodigo, "
            + "                c.nome, "
            + "                m.documentoRetorno.numeroDocumento, "
            + "                m.documentoRetorno.data, "
            + "                m.dataFim, "
            + "                m.documentoSaida.numeroDocumento, "
            + "                cast(null as integer), "
            + "                '', "
            + "                '', "
            + "                t.dadosPessoais.registroObito.dataHoraObito) "
            + "                from MovimentoSefip m "
            + "                left join m.trabalhador t "
            + "                left join t.aposentadoInativo a "
            + "                left join t.vinculo v "
            + "                left join t.cargoInicial c "
            + "                left join m.entidade e "
            + "                left join e.tcePr etc "
            + "                where etc.pessoaId = :codigoTcePr "
            + "                and m.dataFim between :inicio and :fim "
            + "                and ( "
            + "                  m.causaCodigo = '33' "
            + "                  or (m.situacao = '3' and m.causaCodigo = '97') "
            + "                ) "
            + "                and v.vinculoRais <> :jovemAprendiz and c.cbo <> :conselheiroTutelar and c.natureza <> :estagiario ";

    /*
    Trabalhadores cedidos por outra entidade admitidos no período.
    */
    public static final String FIND_MOVIMENTOS_OF_RECEPTION = "SELECT DISTINCT new "
            + "br.com.zalleto.sip.persistence.vo.pr.tce.MovimentoVO("
            + "etc.pessoaId,"
            + "t.documentosPessoais.cpf, "
            + "t.trabalhadorPK.registro,"
            + "case "
            + "\twhen t.aposentado = true then '3' "
            + "\twhen t.pensionista = true then '2' "
            + "\telse '1' end, "
            + "cast(:recepcionado as integer),"
            + "case "
            + "\twhen t.tipoAdmissao = cast(:tipoCedido as string) then '1' "
            + "\twhen t.tipoAdmissao = cast(:tipoSemOnusCedente as string) then '1' "
            + "\twhen t.tipoAdmissao = cast(:tipoComOnusCedente as string) then '2' "
            + "\telse '' "
            + "end, "
            + "ce.codigoTcePr, "
            + "t.cargoInicialCodigo, "
            + "ci.nome, "
            + "t.legislacaoAdmissaoDocumento.legadmNumero, "
            + "t.legislacaoAdmissaoDocumento.legadmData, "
            + "coalesce(t.dataExercicio, t.dataPosse, t.dataAdmissao), "
            + "'',"
            + "cast(null as integer),"
            + "'',"
            + "'',"
            + "t.dadosPessoais.registroObito.dataHoraObito) "
            + "FROM "
            + "        Trabalhador t "
            + "LEFT JOIN "
            + "        t.cedente ce "
            + "LEFT JOIN "
            + "        t.aposentadoInativo a "
            + "LEFT JOIN "
            + "        t.vinculo v "
            + "LEFT JOIN "
            + "        t.cargoInicial ci "
            + "LEFT JOIN "
            + "        t.entidade e "
            + "LEFT JOIN "
            + "        e.tcePr etc "
            + "WHERE "
            + "        etc.pessoaId = :codigoTcePr "
            + "AND     t.dataAdmissao BETWEEN :inicio AND     :fim "
            + "AND     ( "
            + "                t.tipoAdmissao = :tipoCedido "
            + "        OR      t.tipoAdmissao = :tipoComOnusCedente "
            + "        OR      t.tipoAdmissao = :tipoSemOnusCedente) "
            + "AND     v.vinculoRais <> :jovemAprendiz "
            + "AND     ci.cbo        <> :conselheiroTutelar "
            + "AND     ci.natureza   <> :estagiario ";

    /*
    Trabalhadores do tipo de admissão informado com demissão no período.
    */
    public static final String FIND_MOVIMENTOS_OF_END_OF_RECEPTION = "SELECT DISTINCT new "
            + "br.com.zalleto.sip.persistence.vo.pr.tce.MovimentoVO("
            + "etc.pessoaId,"
            + "t.documentosPessoais.cpf, "
            + "t.trabalhadorPK.registro,"
            + "case "
            + "\twhen t.aposentado = true then '3' "
            + "\twhen t.pensionista = true then '2' "
            + "\telse '1' end, "
            + "cast(:fimDeRecepcionado as integer),"
            + "'', "
            + "cast(null as string), "
            + "t.cargoInicialCodigo, "
            + "ci.nome, "
            + "t.numProcessoDemissao, "
            + "cast(null as date), "
            + "t.dataDemissao, "
            + "t.legislacaoAdmissaoDocumento.legadmNumero,"
            + "cast(null as integer),"
            + "'',"
            + "'',"
            + "t.dadosPessoais.registroObito.dataHoraObito) "
            + "FROM "
            + "        Trabalhador t "
            + "LEFT JOIN "
            + "        t.aposentadoInativo a "
            + "LEFT JOIN "
            + "        t.vinculo v "
            + "LEFT JOIN "
            + "        t.cargoInicial ci "
            + "LEFT JOIN "
            + "        t.entidade e "
            + "LEFT JOIN "
            + "        e.tcePr etc "
            + "WHERE "
            + "        etc.pessoaId = :codigoTcePr "
            + "AND     t.dataDemissao BETWEEN :inicio AND     :fim "
            + "AND     t.tipoAdmissao = :tipoDeAdmissao "
            + "AND     v.vinculoRais <> :jovemAprendiz "
            + "AND     ci.cbo        <> :conselheiroTutelar "
            + "AND     ci.natureza   <> :estagiario ";

    /*
    Alterações de cargo do histórico com documento no período.
    */
    public static final String FIND_MOVIMENTOS_OF_HISTORIC_CARGO = "SELECT DISTINCT new "
            + "br.com.zalleto.sip.persistence.vo.pr.tce.MovimentoVO("
            + "etc.pessoaId, "
            + "t.documentosPessoais.cpf, "
            + "h.registro, "
            + "case "
            + "\twhen t.aposentado = true then '3' "
            + "\twhen t.pensionista = true then '2' "
            + "\telse '1' end, "
            + "cast(:alteracao as integer), "
            + "'', "
            + "etc.pessoaId, "
            + "h.cargoCodigo, "
            + "c.nome, "
            + "h.numeroDocumento, "
            + "h.dataDocumento, "
            + "coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), "
            + "'',"
            + "ttc.codigoTcePr,"
            + "h.numeroDocumento,"
            + "h.numeroDocumento,"
            + "t.dadosPessoais.registroObito.dataHoraObito) "
            + "FROM "
            + "        HistoricoTrabalhadorCargo h "
            + "LEFT JOIN "
            + "        h.trabalhador t "
            + "LEFT JOIN "
            + "        t.aposentadoInativo a "
            + "LEFT JOIN "
            + "        t.vinculo v "
            + "LEFT JOIN "
            + "        h.cargo c "
            + "LEFT JOIN "
            + "        h.entidade e "
            + "LEFT JOIN "
            + "        e.tcePr etc "
            + "LEFT JOIN "
            + "        h.tipoLegal.tcePr ttc "
            + "WHERE "
            + "        etc.pessoaId = :codigoTcePr "
            + "AND     h.dataDocumento BETWEEN :inicio AND :fim "
            + "AND     v.vinculoRais <> :jovemAprendiz "
            + "AND     c.cbo         <> :conselheiroTutelar "
            + "AND     c.natureza    <> :estagiario";

}
