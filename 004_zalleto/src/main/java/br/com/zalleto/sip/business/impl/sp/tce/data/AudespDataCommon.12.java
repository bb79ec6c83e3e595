package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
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
 * Builds the AUDESP position (lotação) lists and the responsible person's date. Every query is
 * filtered by the entity's AUDESP code and excludes pensioners.
 */
public class AudespDataCommon implements AudespData {

    /**
     * All queries run through this manager. The date window comes from userOptions.
     */
    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Finds commissioned or temporary workers with no position history before the exercise start,
     * so their initial position comes straight from the worker record. The "not exists" makes this
     * set disjoint from the one in the next method.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosSemHistorico(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("c.formaProvimento, ")
                .append("u.nome, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("c.natureza")
                .append(")")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.unidade u ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and not exists (")
                .append("\t\tselect 'S' from HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(") ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Finds workers with history before the exercise start. The subquery keeps only the latest
     * such history date per worker. "distinct" collapses rows when several history entries share
     * that same latest date.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                .append("coalesce(h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                .append("u.nome, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ch.natureza")
                .append(")")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null) ")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento < :dataBase ")
                .append("and h.dataDocumento = (")
                .append("\t\tselect max(_h.dataDocumento) from HistoricoTrabalhadorCargo _h ")
                .append("\t\twhere _h.trabalhador = t and _h.dataDocumento < :dataBase")
                .append(") ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Finds history entries dated inside the window from the exercise start to the end of the
     * month. A worker with several entries in that window yields several rows.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                .append("coalesce(h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                .append("u.nome, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ch.natureza")
                .append(")")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento between :dataBase and :dataAte ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /*
    Trabalhadores com histórico em cargo de livre provimento
    até a data final informada:
    - fica, para cada trabalhador, a data de histórico mais recente
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivosComissoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        //historicoTrabalhadorCargo
        String ql = new StringBuilder()
                .append("select ")
                .append("t.nome as nome, ")
                .append("t.trabalhadorPK.entidade as entidade,")
                .append("t.trabalhadorPK.registro as registro,")
                .append("coalesce(ca.cargoAudesp, ca.cargoPK.codigo) as codigo, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("u.nome as departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp as funcaoGovernoTceSp, ")
                .append("h.audesp.tipoExercicioAtividade as tipoExercicioAtividade, ")
                .append("h.audesp.formaProvimento as formaProvimento, ")
                .append(" t.tipoCargoInicial as tipoCargoInicial, ")
                .append("max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao)) as data ")
                .append("from Trabalhador t ")
                .append("left join t.historicoCargoList h ")
                .append("left join h.cargo ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (ca.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
                .append("and (t.dataAdmissao <= :dataAte) ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (t.tipoCargoInicial in ('1', '3')) ")
                .append("and (coalesce(h.dataPosse, h.dataDocumento) <= :dataAte) ")
                .append("and (h.audesp.formaProvimento = :livreProvimento) ")
                .append("and (t.cargoInicialCodigo <> h.cargoCodigo) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("group by 1,2,3,4,5,6,7,8,9,10 ")
                .toString();
        List<Tuple> lotacoesDeComissao = em.createQuery(ql, Tuple.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("livreProvimento", FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
        // Paging is applied in the query, before this step. A page can therefore hold fewer than
        // pageSize rows, and the same worker can come back on more than one page.
        Map<String, Tuple> distinct = new HashMap<>();
        // Keeps one row per worker, keyed by entidade plus registro: the one with the latest
        // "data". For example, rows dated day 10 and day 20 for the same worker keep day 20.
        for (Tuple l : lotacoesDeComissao) {
            String key = l.get("entidade").toString() + l.get("registro").toString();
            if (distinct.containsKey(key)) {
                Date data = (Date) distinct.get(key).get("data");
                // On equal dates "after" is false, so the row read later replaces the one already
                // kept.
                if (data.after((Date) l.get("data"))) {
                    continue;
                }
            }
            distinct.put(key, l);
        }
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        for (Tuple l : distinct.values()) {
            resultList.add(
                    new LotacaoAgentePublicoAudespVO(
                            l.get("nome", String.class), 
                            l.get("codigo", String.class), 
                            l.get("cpf", String.class),
                            l.get("data", Date.class),
                            l.get("data", Date.class),
                            l.get("tipoExercicioAtividade", TipoExercicioAtividadeCargoAudesp.class),
                            l.get("formaProvimento", FormaProvimentoCargoAudesp.class),
                            l.get("departamentoDespesa", String.class),
                            l.get("funcaoGovernoTceSp", FuncaoGoverno.class),
                            l.get("tipoCargoInicial", String.class)
                    )
            );
        }
        return resultList;
    }

    /**
     * Lists workers admitted within the current month, ordered by admission date. The binding
     * "cargaInicial = false" makes the query return nothing when the initial load option is set.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesPorDataAdmissao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append(entidadeAudesp.isBotucatu() ? 
                    "coalesce(("
                    + "select coalesce(h.subdivisaoAnterior.nome, h.subdivisao.nome) "
                    + "   from HistoricoTrabalhadorSubdivisao h "
                    + "   where h.trabalhador = t "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) >= t.dataAdmissao) "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) = "
                    + "   (select min(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                    + "       from HistoricoTrabalhadorSubdivisao _h "
                    + "       where _h.trabalhador = t "
                    + "       and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= t.dataAdmissao))))"
                    + ", s.nome, u.nome), "
                    + "coalesce(("
                    + "select coalesce(h.unidadeAnterior.funcaoGovernoTceSp, h.unidadeAtual.funcaoGovernoTceSp) "
                    + "   from HistoricoTrabalhadorUnidade h "
                    + "   where h.trabalhador = t "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) >= t.dataAdmissao) "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) = "
                    + "   (select min(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                    + "       from HistoricoTrabalhadorUnidade _h "
                    + "       where _h.trabalhador = t "
                    + "       and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= t.dataAdmissao))))"
                    + ", u.funcaoGovernoTceSp), " 
                    : "u.nome, u.funcaoGovernoTceSp, ")
                .append("ci.natureza) ")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("left join t.unidade u ")
                .append("left join t.subdivisao s ")
                .append("where :cargaInicial = false ")
                .append("and e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and ci.enviarParaAudesp = true ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and (t.dataAdmissao between :dataBase and :dataAte) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("order by t.dataAdmissao ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    // Data mais recente (admissão ou histórico) no cargo de responsabilidade, se o trabalhador não estiver afastado
    @Override
    public Date getDataAdmissaoResponsavelPelaEntidade(EntidadeAudesp entidadeAudesp) throws BusinessException {
        String cargoDeResponsabilidade = getCargoDeResponsabilidade(entidadeAudesp);
        Tuple trabalhadorComHistoricoMaisNovo = getTrabalhadorComHistoricoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitidoMaisNovo = getTrabalhadorAdmitidoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);
        Tuple registroComDataMaisNova = null;
        // Picks whichever of the two candidates has the later date. On equal dates the admission
        // record wins, because "after" is false.
        if (trabalhadorAdmitidoMaisNovo != null && trabalhadorComHistoricoMaisNovo != null) {
            if (trabalhadorComHistoricoMaisNovo.get("data", Date.class).after(trabalhadorAdmitidoMaisNovo.get("data", Date.class))) {
                registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
            } else {
                registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
            }
        } else if (trabalhadorComHistoricoMaisNovo == null) {
            registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
        } else if (trabalhadorAdmitidoMaisNovo == null) {
            registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
        }
        // Only the chosen record is checked for leave. If that worker is on leave, null is
        // returned even when the other candidate exists.
        if ((registroComDataMaisNova != null) && !isAfastado(registroComDataMaisNova.get("entidade", String.class), registroComDataMaisNova.get("registro", String.class))) {
            return registroComDataMaisNova.get("data", Date.class);
        } else {
            return null;
        }
    }

    private boolean isAfastado(String entidadeCodigo, String registro) {
        // Both bounds are strict. A leave that starts on dataAte, or ends exactly on dataAte, does
        // not count as active. An open end (null dataFim) counts as ongoing. count never returns
        // null, so the result is always true or false.
        String ql = "select case when coalesce(count(m.id), 0) > 0 then true else false end "
                + "FROM MovimentoSefip m "
                + "where m.entidadeCodigo = :entidadeCodigo "
                + "and m.registro = :registro "
                + "and (m.dataInicio < :dataAte "
                + "\tand (m.dataFim > :dataAte or m.dataFim is null)) ";
        return em.createQuery(ql, Boolean.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getSingleResult();
    }

    private Tuple getTrabalhadorAdmitidoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        List<Tuple> trabalhadoresAdmitidos = getTrabalhadorAdmitido(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitido = null;
        for (Tuple t : trabalhadoresAdmitidos) {
            // Returns null for an empty list. On equal dates the first row in list order is kept.
            if (trabalhadorAdmitido == null || t.get("data", Date.class).after(trabalhadorAdmitido.get("data", Date.class))) {
                trabalhadorAdmitido = t;
            }
        }
        return trabalhadorAdmitido;
    }

}
