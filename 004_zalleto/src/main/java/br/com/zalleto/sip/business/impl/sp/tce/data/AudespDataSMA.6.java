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
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Builds pages of HistoricoLotacaoAgentePublicoAudespVO rows with JPQL constructor expressions.
 * Every query keeps only workers whose division has the given Audesp entity code, and limits them
 * to the period taken from userOptions.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;

    /**
     * Supplies the period bounds: dataBase is bound to getPrimeiroDiaMesExercicio() and dataAte to
     * getUltimoDiaMes(). "between" includes both ends.
     */
    private final AudespUserOptions userOptions;

    /**
     * Returns one page of workers dismissed in the period whose SEFIP movement starts in the same
     * period, limited to one functional category. The leave's Audesp code must be one of the
     * termination situations and must not be NAO_ENVIAR. A null leave code fails both tests, so
     * movements without a leave are dropped. categoriaFuncional must not be null.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligados(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        // A constructor expression needs the fully qualified class name, so getName() is used
        // here.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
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
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                .append("), (")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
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
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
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
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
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
                .append("\t\tand _h.dataDocumento <= :dataAte)")
                .append("), cargoAtual.cargoAudesp, cargoAtual.cargoPK.codigo) as cargoCodigo, ")
                .append("case when trabalhador.tipoCargoAtual <> '2' then afastamento.codigoAudesp else 7 end as codigoAudesp,")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                .append("cast(null as date)) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoAtual cargoAtual ")
                .append("left join trabalhador.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (trabalhador.dataDemissao between :dataBase and :dataAte) ")
                .append("and (cargoAtual.enviarParaAudesp = true) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp in (:situacoes)) ")
                .append("and trabalhador.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("order by movimento.dataFim, movimento.id ")
                .toString();

        // Parameter names must match the named placeholders in ql exactly. An unbound placeholder
        // or an extra name makes the query fail when it runs.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Buscar os agentes que foram desligados do cargo efetivo por promoção a cargo comissionado
     * ou quadro ou cargo diferente do cargo inicial durante o periodo determiando.
     * Exercicio não efetivo.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Returns one page of cargo history entries h whose effective date lies in the period. The
        // effective date is the first non-null of dataExercicio, dataPosse and dataDocumento. It
        // must also fall strictly after DATA_INICIO_OBRIGATORIEDADE. An entry qualifies in two
        // cases. It has a previous entry whose cargo differs from the initial cargo, or the
        // initial cargo type is not '1' or '3'. Or it has no previous entry and the initial type
        // is not '1' or '3'.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // id is always 0, so these rows carry no movement id. Dates and cargo come from the
        // previous entry ha first. h.cargoAnteriorCodigo is used only when ha supplies no cargo.
        // The case maps the previous exercise type to '2' for commission types and '4' for
        // temporary. A null type falls back to the initial cargo type, and anything else becomes
        // '2'. The send flag of the previous entry's cargo wins. When ca is null, the initial
        // cargo's flag decides. Workers count if active ('1') or dismissed on or after dataBase.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataAdmissao) as dataLotacao,")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataExercicio, t.dataAdmissao) as dataExercicio,")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) as dataLancamento,")
                .append("coalesce(ca.cargoAudesp, ha.cargoCodigo, h.cargoAnteriorCodigo) as codigoCargo, ")
                .append("case ")
                .append("\twhen ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade = :tiposExerciciosTemporario then '4' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '2' then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '4' then '4' ")
                .append("\telse '2' end ")
                .append(") ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.historicoAnterior ha ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join ha.cargo ca ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) ")
                .append("and (coalesce(ca.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) > :dataInicioObrigatoriedade)")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and (")
                .append("  (h.idAnterior is not null ")
                .append("    and ")
                .append("\t\t(ha.cargoCodigo <> t.cargoInicialCodigo ")
                .append("\t\t\tor t.tipoCargoInicial not in ('1', '3') ")
                .append("\t\t)")
                .append("\t) ")
                .append("  or ")
                .append("(h.idAnterior is null and t.tipoCargoInicial not in ('1', '3')))")
                .toString();

        // The comparison with dataInicioObrigatoriedade is strict, so an entry dated exactly on
        // that day is left out.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tiposExerciciosTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Same selection as the overload without a category, further limited to workers whose
     * categoriaFuncionalCodigo equals this category's code. categoriaFuncional must not be null.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataAdmissao) as dataLotacao,")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataExercicio, t.dataAdmissao) as dataExercicio,")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) as dataLancamento,")
                .append("coalesce(ca.cargoAudesp, ha.cargoCodigo, h.cargoAnteriorCodigo) as codigoCargo, ")
                .append("case ")
                .append("\twhen ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade = :tiposExerciciosTemporario then '4' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '2' then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '4' then '4' ")
                .append("\telse '2' end ")
                .append(") ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.historicoAnterior ha ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join ha.cargo ca ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) ")
                .append("and (coalesce(ca.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) > :dataInicioObrigatoriedade)")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and (")
                .append("  (h.idAnterior is not null ")
                .append("    and ")
                .append("\t\t(ha.cargoCodigo <> t.cargoInicialCodigo ")
                .append("\t\t\tor t.tipoCargoInicial not in ('1', '3') ")
                .append("\t\t)")
                .append("\t) ")
                .append("  or ")
                .append("(h.idAnterior is null and t.tipoCargoInicial not in ('1', '3'))) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .toString();

        // Binds the same parameters as the overload without a category, plus
        // categoriaFuncionalCodigo.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tiposExerciciosTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Buscar os agentes que tiveram mudança de cargo efetivo dentro do período
     * informado.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Returns one page of initial-cargo history entries whose effective date lies in the
        // period. The worker's initial type must be CARGO_EFETIVO or EMPREGO_EFETIVO. The initial
        // cargo must be flagged for sending, and the test on c drops workers without one. Active
        // here means the code of TrabalhadorSituacao.NORMAL.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // This uses a different, shorter VO constructor matched by position. dataLotacao is always
        // dataAdmissao. dataExercicio falls back to dataAdmissao. The last argument is
        // tipoCargoInicial.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0, ")
                .append("t.documentosPessoais.cpf, ")
                .append("t.nome as nome, ")
                .append("t.dataAdmissao,")
                .append("coalesce(t.dataExercicio, t.dataAdmissao),")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento),")
                .append("h.cargoAnteriorCodigo, ")
                .append("t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .toString();
        // tiposDeEfetivos holds just the two efetivo codes, unlike the list bound in the dismissal
        // query.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Same selection as the overload without a category, further limited to workers of this
     * functional category. categoriaFuncional must not be null.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0, ")
                .append("t.documentosPessoais.cpf, ")
                .append("t.nome as nome, ")
                .append("t.dataAdmissao,")
                .append("coalesce(t.dataExercicio, t.dataAdmissao),")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento),")
                .append("h.cargoAnteriorCodigo, ")
                .append("t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .toString();
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

}
