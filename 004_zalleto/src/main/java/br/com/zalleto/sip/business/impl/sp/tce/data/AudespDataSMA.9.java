package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;

/**
 * Builds the Audesp lotação lists and the responsible-person date from JPQL queries. Every period
 * bound comes from userOptions, and the em field runs all the queries.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Lists history rows of commission or temporary workers in the given category whose document
     * date lies within the reporting window. DISTINCT collapses identical projected rows, and
     * paging applies after it.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(EntidadeAudesp entidadeAudesp,
                                                                                                                 int firstResult,
                                                                                                                 int pageSize,
                                                                                                                 CategoriaFuncional categoriaFuncional) {

        // Comparisons on d and ch in the WHERE clause reject null values, so history rows without
        // a divisão or a cargo are dropped despite the LEFT JOINs. The first date falls back to
        // t.dataExercicio before admission, while the second date skips it.
        String ql = new StringBuilder()
                .append("SELECT distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(t.nome, ")
                .append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ch.natureza) ")
                .append("FROM HistoricoTrabalhadorCargo h ")
                .append("LEFT JOIN h.trabalhador t ")
                .append("LEFT JOIN t.entidade e ")
                .append("LEFT JOIN h.cargo ch ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.divisao d ")
                .append("WHERE d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("AND (t.situacao = :situacaoAtivo OR t.dataDemissao >= :dataBase) ")
                .append("AND t.dataAdmissao <= :dataAte ")
                .append("AND (t.pensionista = false OR t.pensionista is null)")
                .append("AND t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("AND ch.enviarParaAudesp = true ")
                .append("AND h.dataDocumento BETWEEN :dataBase AND :dataAte ")
                .append("AND t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo")
                .toString();

        // The window starts at getPrimeiroDiaMesExercicio, not getPrimeiroDiaMes as in the
        // admission queries, and ends at the last day of the month.
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Returns the latest free-provision cargo change of each worker whose initial cargo type is
     * '1' or '3', where the new cargo differs from the initial one. Grouping covers the first ten
     * select positions and takes the max of the start-date chain. Because tipoExercicioAtividade
     * and formaProvimento are grouping keys, one worker can yield several rows.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivosComissoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String sb = "  select \n"
                + "  t.nome as nome, \n"
                + " t.trabalhadorPK.entidade as entidade,\n"
                + "t.trabalhadorPK.registro as registro,"
                + "coalesce(ca.cargoAudesp, ca.codigo) as codigo,      \n"
                + " t.documentosPessoais.cpf as cpf,\n"
                + " u.departamentoDespesa as departamentoDespesa, \n"
                + " u.funcaoGovernoTceSp as funcaoGovernoTceSp, \n"
                + " h.audesp.tipoExercicioAtividade as tipoExercicioAtividade, \n"
                + " h.audesp.formaProvimento as formaProvimento, \n"
                + " t.tipoCargoInicial as tipoCargoInicial, \n"
                + " max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao)) as data \n"
                + " from Trabalhador t \n"
                + " left join t.historicoCargoList h \n"
                + " left join h.cargo ca \n"
                + " left join t.unidade u \n"
                + " left join t.entidade e \n"
                + " left join t.divisao d \n"
                + " where"
                + "     d.codigoEntidadeAudesp = :codigoEntidadeAudesp\n"
                + " and (ca.enviarParaAudesp = true)\n"
                + " and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)\n"
                + " and (t.dataAdmissao <= :dataAte) \n"
                + " and (t.pensionista = false OR t.pensionista is null)"
                + "and (t.tipoCargoInicial in ('1', '3'))\n"
                + " and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte)\n"
                + " and (h.audesp.formaProvimento = :livreProvimento)\n"
                + " and (t.cargoInicialCodigo <> h.cargoCodigo) \n"
                + "group by 1,2,3,4,5,6,7,8,9,10";

        // Paging applies to the grouped rows before the per-worker deduplication below, so a page
        // can return fewer than pageSize entries.
        List<Tuple> lotacoesDeComissao = em.createQuery(sb, Tuple.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("livreProvimento", FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO)
                .getResultList();
        // mantém, por trabalhador (entidade + registro), apenas a linha com a data mais recente
        Map<String, Tuple> distinct = new HashMap<>();

        for (Tuple l : lotacoesDeComissao) {
            // The key joins entidade and registro, so every grouped row of the same worker falls
            // into one slot.
            String key = l.get("entidade").toString() + l.get("registro").toString();
            if (distinct.containsKey(key)) {
                Date data = (Date) distinct.get(key).get("data");
                // The stored row is kept only when its date is strictly later. On equal dates the
                // row read last replaces it. For example, rows dated the 1st and the 10th of a
                // month keep the 10th.
                if (data.after((Date) l.get("data"))) {
                    continue;
                }
            }
            distinct.put(key, l);
        }
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        // HashMap iteration order is unspecified, so the returned list has no defined order, even
        // though the query rows were paged.
        for (Tuple l : distinct.values()) {
            // The single max date feeds both date arguments of the value object.
            resultList.add(new LotacaoAgentePublicoAudespVO(l.get("nome", String.class), l.get("codigo", String.class), l.get("cpf", String.class), l.get("data", Date.class), l.get("data", Date.class), l.get("tipoExercicioAtividade", TipoExercicioAtividadeCargoAudesp.class), l.get("formaProvimento", FormaProvimentoCargoAudesp.class), l.get("departamentoDespesa", String.class), l.get("funcaoGovernoTceSp", FuncaoGoverno.class), l.get("tipoCargoInicial", String.class)));
        }

        return resultList;
    }

    /**
     * Same as the overload without category, and additionally filtered by the worker's categoria
     * funcional code. Paging and deduplication behave the same way.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivosComissoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String sb = "  select \n"
                + "  t.nome as nome, \n"
                + " t.trabalhadorPK.entidade as entidade,\n"
                + "t.trabalhadorPK.registro as registro,"
                + "coalesce(ca.cargoAudesp, ca.codigo) as codigo,      \n"
                + " t.documentosPessoais.cpf as cpf,\n"
                + " u.departamentoDespesa as departamentoDespesa, \n"
                + " u.funcaoGovernoTceSp as funcaoGovernoTceSp, \n"
                + " h.audesp.tipoExercicioAtividade as tipoExercicioAtividade, \n"
                + " h.audesp.formaProvimento as formaProvimento, \n"
                + " t.tipoCargoInicial as tipoCargoInicial, \n"
                + " max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao)) as data \n"
                + " from Trabalhador t \n"
                + " left join t.historicoCargoList h \n"
                + " left join h.cargo ca \n"
                + " left join t.unidade u \n"
                + " left join t.entidade e \n"
                + " left join t.divisao d \n"
                + " where"
                + "     d.codigoEntidadeAudesp = :codigoEntidadeAudesp\n"
                + " and (ca.enviarParaAudesp = true)\n"
                + " and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)\n"
                + " and (t.dataAdmissao <= :dataAte) \n"
                + " and (t.pensionista = false OR t.pensionista is null)"
                + "and (t.tipoCargoInicial in ('1', '3'))\n"
                + " and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte)\n"
                + " and (h.audesp.formaProvimento = :livreProvimento)\n"
                + " and (t.cargoInicialCodigo <> h.cargoCodigo) \n"
                + " and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo "
                + "group by 1,2,3,4,5,6,7,8,9,10 ";

        // The categoria funcional code is bound in addition to the parameters of the uncategorized
        // query, and paging again precedes deduplication.
        List<Tuple> lotacoesDeComissao = em.createQuery(sb, Tuple.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("livreProvimento", FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO)
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .getResultList();
        // mantém, por trabalhador (entidade + registro), apenas a linha com a data mais recente
        Map<String, Tuple> distinct = new HashMap<>();

        for (Tuple l : lotacoesDeComissao) {
            String key = l.get("entidade").toString() + l.get("registro").toString();
            if (distinct.containsKey(key)) {
                Date data = (Date) distinct.get(key).get("data");
                if (data.after((Date) l.get("data"))) {
                    continue;
                }
            }
            distinct.put(key, l);
        }
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        for (Tuple l : distinct.values()) {
            resultList.add(new LotacaoAgentePublicoAudespVO(l.get("nome", String.class), l.get("codigo", String.class), l.get("cpf", String.class), l.get("data", Date.class), l.get("data", Date.class), l.get("tipoExercicioAtividade", TipoExercicioAtividadeCargoAudesp.class), l.get("formaProvimento", FormaProvimentoCargoAudesp.class), l.get("departamentoDespesa", String.class), l.get("funcaoGovernoTceSp", FuncaoGoverno.class), l.get("tipoCargoInicial", String.class)));
        }

        return resultList;
    }

    /**
     * Obtem lista de trabalhadores que foram admitidos no período.
     *
     * @param entidadeAudesp Entidade
     * @param firstResult Índice de resultado inicial
     * @param pageSize Tamanho da página.
     * @return lotações dos trabalhadores admitidos no período
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesPorDataAdmissao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        // tipoCargoInicial is passed twice, serving as both the initial and the current cargo
        // type. Ordering by admission date keeps the paging sequence consistent across calls.
        String sb = new StringBuilder()
                .append("SELECT new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ci.natureza) ")
                .append("FROM Trabalhador t ")
                .append("LEFT JOIN t.entidade e ")
                .append("LEFT JOIN t.cargoInicial ci ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.divisao d ")
                .append("WHERE :cargaInicial = false ")
                .append("AND d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("AND ci.enviarParaAudesp = true ")
                .append("AND (t.situacao = :ativo OR t.dataDemissao >= :dataBase) ")
                .append("AND (t.pensionista = false OR t.pensionista is null) ")
                .append("AND (t.dataAdmissao BETWEEN :dataBase AND :dataAte) ")
                .append("ORDER BY t.dataAdmissao ")
                .toString();

        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Obtem lista de trabalhadores que foram admitidos no período.
     *
     * @param entidadeAudesp Entidade
     * @param firstResult Índice de resultado inicial
     * @param pageSize Tamanho da página.
     * @param categoriaFuncional Categoria funcional dos trabalhadores
     * @return lotações dos trabalhadores admitidos no período
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesPorDataAdmissao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        // Unlike the overload without category, this projection omits ci.natureza, so it selects
        // the ten-argument constructor of the value object.
        String sb = new StringBuilder()
                .append("SELECT new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp) ")
                .append("FROM Trabalhador t ")
                .append("LEFT JOIN t.entidade e ")
                .append("LEFT JOIN t.cargoInicial ci ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.divisao d ")
                .append("WHERE :cargaInicial = false ")
                .append("AND d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("AND ci.enviarParaAudesp = true ")
                .append("AND (t.situacao = :ativo OR t.dataDemissao >= :dataBase) ")
                .append("AND (t.pensionista = false OR t.pensionista is null) ")
                .append("AND (t.dataAdmissao BETWEEN :dataBase AND :dataAte) ")
                .append("AND t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("ORDER BY t.dataAdmissao ")
                .toString();

        // dataBase here is the first day of the month, so only admissions inside the reported
        // month are returned.
        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Picks the newer of two candidates for the responsibility cargo, one from the cargo history
     * and one from admissions, and returns its date.
     */
    @Override
    public Date getDataAdmissaoResponsavelPelaEntidade(EntidadeAudesp entidadeAudesp) {
        String cargoDeResponsabilidade = getCargoDeResponsabilidade(entidadeAudesp);
        Tuple trabalhadorComHistoricoMaisNovo = getTrabalhadorComHistoricoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitidoMaisNovo = getTrabalhadorAdmitidoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);

        Tuple registroComDataMaisNova = null;
        // On equal dates the admission record wins, because the history record is taken only when
        // it is strictly after. When both lookups are null, the result stays null and the method
        // returns null.
        if (trabalhadorAdmitidoMaisNovo != null && trabalhadorComHistoricoMaisNovo != null) {
            if (trabalhadorComHistoricoMaisNovo.get("data", Date.class).after(trabalhadorAdmitidoMaisNovo.get("data", Date.class))) {
                registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
            } else {
                registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
            }
        } else {
            if (trabalhadorComHistoricoMaisNovo == null) {
                registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
            }
            if (trabalhadorAdmitidoMaisNovo == null) {
                registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
            }

        }
        // Only the single most recent record is checked for an active leave. When that worker is
        // on leave, the method returns null and does not fall back to the other candidate.
        if (registroComDataMaisNova != null && !isAfastado(registroComDataMaisNova.get("entidade", String.class), registroComDataMaisNova.get("registro", String.class))) {
            return registroComDataMaisNova.get("data", Date.class);
        } else {
            return null;
        }
    }

    private boolean isAfastado(String entidadeCodigo, String registro) {
        // A leave counts only if it starts strictly before the last day of the month and ends
        // strictly after it, or has no end. A leave ending exactly on that last day does not
        // count, and neither does one starting on it.
        String ql = "select case when coalesce(count(m.id), 0) > 0 then true else false end "
                + "FROM MovimentoSefip m "
                + "where m.entidadeCodigo = :entidadeCodigo "
                + "and m.registro = :registro "
                + "and (m.dataInicio < :dataAte " //o trabalhador teve um afastamento que iniciou antes do ÚLTIMO do mês
                + " and (m.dataFim > :dataAte or m.dataFim is null)) ";
        return em.createQuery(ql, Boolean.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getSingleResult();
    }

    /**
     * Returns null for an empty list. On equal dates the first row encountered is kept, since a
     * later row replaces it only when strictly after.
     */
    private Tuple getTrabalhadorAdmitidoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        List<Tuple> trabalhadores = getTrabalhadorAdmitido(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitido = null;
        for (Tuple t : trabalhadores) {
            if (trabalhadorAdmitido == null || t.get("data", Date.class).after(trabalhadorAdmitido.get("data", Date.class))) {
                trabalhadorAdmitido = t;
            }
        }
        return trabalhadorAdmitido;
    }

}
