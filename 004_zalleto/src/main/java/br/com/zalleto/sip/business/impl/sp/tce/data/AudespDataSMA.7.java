package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Supplies lotação rows for Audesp, choosing between initial-load and monthly sources by user
 * option. Every query shown restricts rows to the Audesp entity through the worker's division and
 * to cargos flagged for sending.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Keeps one entry per getKey(). When keys repeat, the element met last in resultList wins
     * because put replaces the earlier value. The returned order follows HashMap iteration, not
     * input order. An empty input gives an empty list.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> distinctHistoricoDeLotacao(List<HistoricoLotacaoAgentePublicoAudespVO> resultList) {
        Map<String, HistoricoLotacaoAgentePublicoAudespVO> distinct = new HashMap<>();
        for (HistoricoLotacaoAgentePublicoAudespVO h : resultList) {
            distinct.put(h.getKey(), h);
        }
        return new ArrayList<>(distinct.values());
    }

    /**
     * The user option selects the whole set of sources at once: the initial-load sources, or the
     * monthly ones bounded by the first and last day of the month.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        if (userOptions.isCargaInicialAtosPessoais()) {
            return getLotacaoInicial(entidadeAudesp, firstResult, pageSize);
        } else {
            return getLotacaoMensal(entidadeAudesp, firstResult, pageSize);
        }
    }

    /**
     * Same switch as the overload above, with every source filtered by the given functional
     * category.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        if (userOptions.isCargaInicialAtosPessoais()) {
            return getLotacaoInicial(entidadeAudesp, firstResult, pageSize, categoriaFuncional);
        } else {
            return getLotacaoMensal(entidadeAudesp, firstResult, pageSize, categoriaFuncional);
        }
    }

    /**
     * The initial load concatenates three sources, each paged on its own with the same firstResult
     * and pageSize. With pageSize 100, a call returns up to 300 rows. Rows appear in the order of
     * the calls below.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesDeEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesComissoesTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesDeEfetivosComissoes(entidadeAudesp, firstResult, pageSize));
        return resultList;
    }

    private List<LotacaoAgentePublicoAudespVO> getLotacaoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesDeEfetivos(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacoesComissoesTemporarios(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacoesDeEfetivosComissoes(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        return resultList;
    }

    /**
     * The monthly load concatenates four independent queries, each paged with the same firstResult
     * and pageSize, so one call returns up to four times pageSize rows. With pageSize 100, that is
     * up to 400. A source that has run out adds nothing while the others keep filling.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensal(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesPorDataAdmissao(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalComissionadosTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivosComHistoricoInicial(entidadeAudesp, firstResult, pageSize));
        return resultList;
    }

    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensal(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesPorDataAdmissao(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacaoMensalComissionadosTemporarios(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacaoMensalEfetivos(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacaoMensalEfetivosComHistoricoInicial(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        return resultList;
    }

    /**
     * Commissioned, exclusively commissioned, temporary and elective appointments whose history
     * date falls in the reporting month. The date is the first non-null of exercise, possession
     * and document date, and the same value fills both date arguments.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        // The constructor expression must match a constructor of LotacaoAgentePublicoAudespVO in
        // count, order and type of arguments. The queries in this class pass ten or eleven values,
        // so adding or moving a column means changing the matching constructor too. Several
        // fragments end in ')' with no trailing space and rely on the parenthesis to separate them
        // from the next "and". A fragment ending in a word needs a trailing space.
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ca.cargoAudesp, h.cargoCodigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("h.audesp.tipoExercicioAtividade, ")
                .append("h.audesp.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and (ca.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) and (t.dataAdmissao <= :dataAte)")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte) ")
                .append("and h.audesp.tipoExercicioAtividade in (:tiposDeAtividades) ");

        // BETWEEN bounds the month inclusively at both ends, from the first day to the last day. A
        // worker dismissed on or after the first day is still reported, as is one admitted up to
        // the last day. A null pensioner flag counts as not a pensioner.
        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(
                        TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.TEMPORARIO,
                        TipoExercicioAtividadeCargoAudesp.ELETIVO))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Same query as the three-argument overload plus a filter on the worker's functional category
     * code. categoriaFuncional must not be null, since its key is read to bind the parameter.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporarios(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ca.cargoAudesp, h.cargoCodigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("h.audesp.tipoExercicioAtividade, ")
                .append("h.audesp.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and (ca.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) and (t.dataAdmissao <= :dataAte)")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte) ")
                .append("and h.audesp.tipoExercicioAtividade in (:tiposDeAtividades) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo");

        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(
                        TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.TEMPORARIO,
                        TipoExercicioAtividadeCargoAudesp.ELETIVO))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Effective workers whose previous cargo carries an extinction date. The "ca.extincao is not
     * null" test also drops rows with no previous cargo at all, since the left join leaves ca null
     * for them. The first date prefers the worker's own exercise or admission date and only then
     * falls back to the history dates. The second date always comes from the history row.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao, h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ").append("c.natureza) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is not null ");

        // situacaoAtivo and tiposDeEfetivos are bound to the codes of the enum constants.
        // t.situacao and t.tipoCargoInicial are therefore compared with those codes, not with enum
        // values.
        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Same as getLotacaoMensalEfetivos plus the category filter. The constructor receives no
     * c.natureza, so a different VO constructor is used. categoriaFuncional must not be null.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao, h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is not null ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");

        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Counterpart of getLotacaoMensalEfetivos over the same HistoricoTrabalhadorCargoInicial rows.
     * The only differing filter is "ca.extincao is null" against "is not null", so a row that
     * passes the shared filters lands in exactly one of the two. Because cargoAnterior is
     * left-joined, a history row with no previous cargo has a null ca.extincao and is picked up
     * here, not there. Keep the shared filters identical in both methods, or rows will be lost or
     * sent twice.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosComHistoricoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ").append("c.natureza) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is null ");

        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Same as getLotacaoMensalEfetivosComHistoricoInicial plus the category filter, and without
     * c.natureza in the constructor. It pairs with the category overload of
     * getLotacaoMensalEfetivos in the same way, split on ca.extincao. categoriaFuncional must not
     * be null.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosComHistoricoInicial(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is null ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");

        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }
}
