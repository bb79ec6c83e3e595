package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

/**
 * Reads AUDESP consistency and placement-history data through JPQL built as strings. Each query is
 * bound to the entity's division code and to the month in userOptions.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Lists the workers whose current job type does not match the initial one,
     * flagging which of the checked combinations applies to each of them.
     */
    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf as cpf, ");
        // These four flag columns repeat the four conditions ORed in the where clause below. Keep
        // them in step, so that every returned row has at least one flag set to true.
        sb.append("case when (t.tipoCargoInicial = :efetivo     and t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo)     then true else false end as efetivoDiferenteDeEfetivo, ");
        // The initial type is either of the two effective types, and the current type is neither
        // commission nor any effective type. A change between the two effective types is therefore
        // not flagged here.
        sb.append("case when (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao     \t\tand t.tipoCargoAtual not in (:efetivos)))     then true else false end as efetivoDiferenteDeComissao, ");
        sb.append("case when (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)     then true else false end as temporarioDiferenteDeTemporario, ");
        sb.append("case when (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)     then true else false end as comissaoDiferenteDeComissao ");
        sb.append("from Trabalhador t left join t.entidade e left join t.divisao d left join t.cargoAtual c ");
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        // The load mode is a query parameter, not a branch in the text, so the query is fixed and
        // every named parameter below is always bound. In initial-load mode the worker must be
        // active or dismissed on or after the AUDESP start date, and admitted by the month's end.
        // Otherwise the worker must be admitted within the month.
        sb.append("and (\t\t(:cargaInicial = false \t\t\tand t.dataAdmissao between :dataInicio and :dataFim)  ");
        sb.append("\t\tor (:cargaInicial = true \t\t\tand (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)   ");
        sb.append("\t\t\tand (t.dataAdmissao <= :dataFim) )) ");
        // The current post is left-joined, but this test is not true when the post is missing.
        // Workers without a current post are therefore dropped.
        sb.append("and (c.enviarParaAudesp = true) ");
        // A null pensioner flag counts as not a pensioner.
        sb.append("and (t.pensionista = false or t.pensionista is null) ");
        sb.append("and (\t\t(t.tipoCargoInicial = :efetivo \t\t\tand t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo)");
        sb.append("\t\tor (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao     \t\tand t.tipoCargoAtual not in (:efetivos)))   ");
        sb.append("\tor (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)  ");
        sb.append("\tor (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)) and ");
        sb.append("t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");
        return em.createQuery(sb.toString(), Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataInicio", userOptions.getPrimeiroDiaMes())
                .setParameter("dataFim", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo())
                .setParameter("efetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("comissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
                .setParameter("temporario", TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .getResultList();
    }

    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp) {
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.divisao d ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        // Parameter binding further down follows this same flag. JPA rejects binding a name absent
        // from the query and fails on an unbound one, so both branches must change together.
        if (userOptions.isCargaInicialAtosPessoais()) {
            sb.append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ");
            sb.append("and (t.dataAdmissao <= :dataFim) ");
        } else {
            sb.append("and (t.dataAdmissao between :dataInicio and :dataFim) ");
        }
        sb.append("and c.enviarParaAudesp = true ");
        sb.append("and (t.pensionista = false OR t.pensionista IS NULL) ");
        // A null type code, initial or current, is reported the same way as the NENHUM code.
        sb.append("and (t.tipoCargoInicial = :nenhum ");
        sb.append("    or t.tipoCargoAtual = :nenhum ");
        sb.append("    or t.tipoCargoInicial is null ");
        sb.append("    or t.tipoCargoAtual is null) ");

        // dataFim appears in both branches, so it is bound whatever the mode.
        TypedQuery<String> query = em.createQuery(sb.toString(), String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataFim", userOptions.getUltimoDiaMes())
                .setParameter("nenhum", TrabalhadorTipoCargo.NENHUM.getCodigo());

        // Binds only the start date used by the branch chosen above.
        if (userOptions.isCargaInicialAtosPessoais()) {
            query.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate());
        } else {
            query.setParameter("dataInicio", userOptions.getPrimeiroDiaMes());
        }

        return query.getResultList();
    }

    /**
     * Same as the overload without category, narrowed to one functional category.
     */
    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.divisao d ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        if (userOptions.isCargaInicialAtosPessoais()) {
            sb.append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ");
            sb.append("and (t.dataAdmissao <= :dataFim) ");
        } else {
            sb.append("and (t.dataAdmissao between :dataInicio and :dataFim) ");
        }
        sb.append("and c.enviarParaAudesp = true ");
        sb.append("and (t.pensionista = false OR t.pensionista IS NULL) ");
        sb.append("and (t.tipoCargoInicial = :nenhum ");
        sb.append("    or t.tipoCargoAtual = :nenhum ");
        sb.append("    or t.tipoCargoInicial is null ");
        sb.append("    or t.tipoCargoAtual is null) ");
        // The category filter is the only difference from the other overload. The conditional
        // bindings below follow the same rule.
        sb.append(" and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");
        TypedQuery<String> query = em.createQuery(sb.toString(), String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataFim", userOptions.getUltimoDiaMes())
                .setParameter("nenhum", TrabalhadorTipoCargo.NENHUM.getCodigo())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo());

        if (userOptions.isCargaInicialAtosPessoais()) {
            query.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate());
        } else {
            query.setParameter("dataInicio", userOptions.getPrimeiroDiaMes());
        }

        return query.getResultList();
    }

    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Each source query gets the same firstResult and pageSize. Paging therefore applies to
        // each source separately, and one call can gather up to five pages before they are merged.
        // Results are concatenated in this order and then passed to distinctHistoricoDeLotacao.
        List<HistoricoLotacaoAgentePublicoAudespVO> historicos = new LinkedList<>();
        historicos.addAll(getHistoricoDeLotacaoParaInicioDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaRetornoDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaDesligados(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(entidadeAudesp, fisrtResult, pageSize));
        return distinctHistoricoDeLotacao(historicos);
    }

    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        // Category-filtered twin of the method above. The sources and their order are the same.
        List<HistoricoLotacaoAgentePublicoAudespVO> historicos = new LinkedList<>();
        historicos.addAll(getHistoricoDeLotacaoParaInicioDeAfastamento(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaRetornoDeAfastamento(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaDesligados(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        return distinctHistoricoDeLotacao(historicos);
    }

    /**
     * One row per leave start within the month, for leaves not already ended before the first day
     * given by getPrimeiroDiaMesExercicio.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaInicioDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // Constructor expression: the select items are matched to a
        // HistoricoLotacaoAgentePublicoAudespVO constructor by position, so their order and types
        // must match it.
        String ql = new StringBuilder()
                .append("select distinct new ")
                .append(className).append("(")
                .append("movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append("coalesce((")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), (")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append("movimento.dataInicio as dataLancamento,")
                .append("coalesce((")
                .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("\tfrom HistoricoTrabalhadorCargo h ")
                .append("\tleft join h.cargo hc ")
                .append("\twhere h.trabalhador = trabalhador ")
                .append("\tand h.dataDocumento = (select max(_h.dataDocumento) ")
                .append("\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\tand _h.dataDocumento <= movimento.dataInicio)")
                .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                .append("afastamento.codigoAudesp as codigoAudesp,")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                .append("movimento.dataFim) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoInicial cargoInicial ")
                .append("left join trabalhador.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (movimento.dataFim is null or movimento.dataFim >= :primeiroDiaDoMes)")
                .append("order by movimento.dataInicio, movimento.id ")
                .toString();

        // efetivo is an AUDESP exercise-type enum compared with history entries. tiposDeEfetivos
        // holds worker post-type codes compared with tipoCargoInicial. The two are different code
        // sets.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

}
