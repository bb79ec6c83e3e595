package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Builds the AUDESP lotação lists for one entity. Each query is a JPQL constructor expression with
 * eleven arguments in the same order: name, cargo code, CPF, exercise date, admission or change
 * date, initial type, current type, forma de provimento, departamento, função de governo and
 * natureza. The VO constructor and every query here must change together.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;
    /**
     * Supplies the date window. getUltimoDiaMes caps admissions and history dates.
     * getPrimeiroDiaMesExercicio is the base date for the comissão/temporário queries.
     */
    private final AudespUserOptions userOptions;

    /**
     * Returns one page of lotações for workers whose initial cargo type is '1' or '3', read from
     * the worker's initial cargo.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        // The divisao and cargoInicial joins are left joins, but the where conditions on d and ci
        // drop any worker with no division, or with no initial cargo flagged for AUDESP. A
        // dismissed worker stays only if dismissed on or after DATA_INICIO_OBRIGATORIEDADE, not
        // the exercise base date. A null pensionista flag counts as not a pensioner. The exercise
        // date falls back to the admission date.
        String sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ci.natureza) ")
                .append("from Trabalhador t ")
                .append("join t.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (ci.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
                .append("and (t.dataAdmissao <= :dataAte) ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (t.tipoCargoInicial IN ('1', '3')) ")
                .append("order by t.dataAdmissao")
                .toString();

        // firstResult is a row offset, not a page number. The order by admission date sets the
        // sequence the pages are cut from.
        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Same query as the overload above, also filtered by the categoria funcional code.
     * categoriaFuncional and its PK must be non-null, or building the parameter throws before the
     * query runs.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize,
            CategoriaFuncional categoriaFuncional) {

        String sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ci.natureza) ")
                .append("from Trabalhador t ")
                .append("join t.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (ci.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
                .append("and (t.dataAdmissao <= :dataAte) ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (t.tipoCargoInicial IN ('1', '3')) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("order by t.dataAdmissao")
                .toString();

        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Concatenates three sub-queries. Each one is paged on its own with the same offset and size.
     * With pageSize 50, one call can return up to 150 rows, and firstResult 50 skips 50 rows in
     * each sub-query separately. The same worker can appear in more than one list, for example
     * with one history before the base date and another inside the month.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesComissoesTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        List<LotacaoAgentePublicoAudespVO> lotacoes = new ArrayList<>();

        // Output order is fixed: workers with no earlier history, then the last position before
        // the base date, then changes inside the month.
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosSemHistorico(entidadeAudesp, firstResult, pageSize));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(entidadeAudesp, firstResult, pageSize));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(entidadeAudesp, firstResult, pageSize));

        return lotacoes;
    }

    /**
     * Category-filtered counterpart of the method above. The same per-sub-query paging applies.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesComissoesTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize,
            CategoriaFuncional categoriaFuncional) {

        List<LotacaoAgentePublicoAudespVO> lotacoes = new ArrayList<>();

        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosSemHistorico(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(entidadeAudesp, firstResult, pageSize, categoriaFuncional));

        return lotacoes;
    }

    /**
     * Reads the worker's initial cargo, but the current-type column comes from tipoCargoAtual. The
     * not exists only looks at history dated before the base date. A worker whose only histories
     * fall on or after it is kept here and also comes back from the DepoisDataBase query. A
     * dismissed worker counts only if dismissed on or after the base date.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosSemHistorico(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        // LOTACAO -> SEM HISTORICO
        //  Ativo e Admito a partir da data base
        //  Admitidos antes da data base sem historico e ativos
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("t.dataAdmissao, ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("c.formaProvimento, ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("c.natureza) ")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and not exists (")
                .append("		select 'S' from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(")")
                .toString();

        // The two cargo type codes are bound as one list to fill the IN clause. situacaoAtivo is
        // the NORMAL code, unlike the literal '1' in the efetivos queries.
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Category-filtered form of the query above. The category condition follows the closing
     * parenthesis of the not exists subquery.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosSemHistorico(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize,
            CategoriaFuncional categoriaFuncional) {

        // LOTACAO -> SEM HISTORICO
        //  Ativo e Admito a partir da data base
        //  Admitidos antes da data base sem historico e ativos
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("t.dataAdmissao, ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("c.formaProvimento, ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("c.natureza) ")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and not exists (")
                .append("		select 'S' from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(")")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo")
                .toString();

        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Rooted at the history table. The correlated max keeps, per worker, only the histories dated
     * on the latest document date before the base date, that is, the position held when the
     * exercise starts. If two histories share that date with different cargos, both rows come
     * back. distinct merges only fully identical projections. enviarParaAudesp is tested on the
     * history's cargo, not the initial cargo.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize) {

        // LOTACAO -> COM HISTORICO
        //  Admitidos antes da data base com historico e que sejam demitidos depois da data base
        //  Se o último historico < base o funcionário então ja está ativo no exercicio em questão
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("ch.natureza) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null) ")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento < :dataBase ")
                .append("and h.dataDocumento = (")
                .append("		select max(_h.dataDocumento) from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = t and _h.dataDocumento < :dataBase")
                .append(")")
                .toString();

        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Category-filtered form of the query above, with the same per-worker latest-history rule and
     * date fallbacks.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {

        // LOTACAO -> COM HISTORICO
        //  Admitidos antes da data base com historico e que sejam demitidos depois da data base
        //  Se o último historico < base o funcionário então ja está ativo no exercicio em questão
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("ch.natureza) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null) ")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento < :dataBase ")
                .append("and h.dataDocumento = (")
                .append("		select max(_h.dataDocumento) from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = t and _h.dataDocumento < :dataBase")
                .append(")")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo")
                .toString();

        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * between includes both ends, so histories dated on the base date or on the last day of the
     * month count. There is no max subquery here: every history in the window gives its own row,
     * so two cargo changes in the same month give two lotações for one worker. The same date and
     * forma de provimento fallbacks as the AntesDataBase query apply.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize) {

        // LOTACAO -> COM HISTORICO
        //  Lotações com histórico de cargo lançado entre a data base e o fim do mês
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("ch.natureza) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento between :dataBase and :dataAte ")
                .toString();

        // Binds the same parameter set as the other comissão/temporário queries. dataBase and
        // dataAte here set both the worker filters and the history window.
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

}
