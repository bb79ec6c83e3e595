package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ResumoDaFolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresPorCargoVo;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Tuple;

/**
 * AudespData built from JPQL queries. Every date window comes from userOptions: dataAte is
 * getUltimoDiaMes and dataBase is getPrimeiroDiaMesExercicio. The entity filter is on
 * divisao.codigoEntidadeAudesp in the where clause. Despite the left joins, workers without a
 * divisão never match.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    private List<Tuple> getTrabalhadorAdmitido(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        // A worker counts once the first non-null of posse, exercício and admission falls on or
        // before the last day of the month. The worker must also have situacao '1' or be dismissed
        // on or after that day. Example: for a month ending on the 31st, a dismissal on the 31st
        // keeps the worker and one on the 30th drops him. max(dataAdmissao) gives one row per
        // entidade, registro and cargo.
        String ql = "select t.trabalhadorPK.entidade as entidade, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.cargoInicialCodigo as cargo, " +
                "max(t.dataAdmissao) as data " +
                "from Trabalhador t " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp " +
                "and coalesce(t.dataPosse, t.dataExercicio, t.dataAdmissao) <= :dataAte " +
                "and t.cargoInicialCodigo = :cargo " +
                "and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "group by 1,2,3 ";

        return em.createQuery(ql, Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargo", cargoDeResponsabilidade)
                .getResultList();
    }

    /**
     * Among workers with history in the given cargo, returns the one whose latest exercício, posse
     * or document date is newest.
     */
    private Tuple getTrabalhadorComHistoricoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        List<Tuple> trabalhadoresComHistorico = getTrabalhadoresComHistorico(entidadeAudesp, cargoDeResponsabilidade);

        Tuple trabalhadorComHistoricoMaisNovo = null;

        for (Tuple t : trabalhadoresComHistorico) {
            // Empty-cargo rows stand for other posts and are skipped, so only holders of the
            // requested cargo compete.
            if (t.get("cargo", String.class).isEmpty()) {
                continue;
            }

            if (trabalhadorComHistoricoMaisNovo == null) {
                trabalhadorComHistoricoMaisNovo = t;
            } else {
                Date data = t.get("data", Date.class);
                Date dataAnterior = trabalhadorComHistoricoMaisNovo.get("data", Date.class);
                // Uses a strict "after", so on equal dates the row met first is kept, and the
                // query has no order by. Returns null when nobody held the cargo up to dataAte.
                if (data.after(dataAnterior)) {
                    trabalhadorComHistoricoMaisNovo = t;
                }
            }
        }

        return trabalhadorComHistoricoMaisNovo;
    }

    private List<Tuple> getTrabalhadoresComHistorico(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        String ql = "select h.entidadeCodigo as entidade, " +
                "h.registro as registro, " +
                "cast(case when h.cargoCodigo = :cargo then h.cargoCodigo else '' end as string) as cargo," +
                "max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) as data " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp " +
                "and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte " +
                "group by 1,2,3 ";

        return em.createQuery(ql, Tuple.class).setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargo", cargoDeResponsabilidade)
                .getResultList();
    }

    private String getCargoDeResponsabilidade(EntidadeAudesp entidadeAudesp) {
        String ql = "select c.cargoPK.codigo " +
                "from Cargo c " +
                "left join c.divisaoAudespList dc " +
                "left join dc.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp " +
                "and c.classificacaoAgentePolitico in (:classificacoes) " +
                "order by c.cargoPK.codigo ";

        try {
            // setMaxResults(1) with the order by makes getSingleResult return the lowest matching
            // code instead of failing when several cargos qualify.
            return em.createQuery(ql, String.class).setMaxResults(1)
                    .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                    .setParameter("classificacoes", Arrays.asList(
                            ClassificacaoCargoAgentePolitico.PREFEITO,
                            ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA,
                            ClassificacaoCargoAgentePolitico.DIRIGENTE))
                    .getSingleResult();
        } catch (NoResultException e) {
            // When no cargo has one of the three classifications, the result is an empty string,
            // not null.
            return "";
        }
    }

    @Override
    public List<RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo> getTrabalhadoresOcupandoMaisDeUmCargo(String ano, String mes) {
        String className = RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class.getName();
        // Lists workers whose initial post is CARGO_EFETIVO or EMPREGO_EFETIVO and whose current
        // post differs from it and is not exercised as EFETIVO. Workers dismissed on or after
        // dataBase are still included, so the list covers anyone active at some point between
        // dataBase and dataAte.
        String sb = "select new " + className + "(" +
                "t.documentosPessoais.cpf, " +
                "t.trabalhadorPK.registro, " +
                "t.nome, " +
                "coalesce(ci.cargoAudesp, t.cargoInicialCodigo), " +
                "ci.nome, " +
                "t.tipoCargoInicial, " +
                "coalesce(c.cargoAudesp, h.cargoCodigo), " +
                "c.nome, " +
                "h.audesp.tipoExercicioAtividade) " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join h.cargo c " +
                "left join h.entidade e " +
                "left join t.cargoInicial ci " +
                "join t.divisao d " +
                "where d.codigoEntidadeAudesp is not null " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and c.enviarParaAudesp = true " +
                "and t.tipoCargoInicial in (:tipoCargosEfetivos) " +
                "and h.audesp.tipoExercicioAtividade <> :tipoExercicioEfetivo " +
                "and h.cargoCodigo <> t.cargoInicialCodigo " +
                "and h.id = (" +
                "\tselect max(_h.id) from HistoricoTrabalhadorCargo _h " +
                "\twhere _h.trabalhador = h.trabalhador and _h.dataDocumento <= :dataAte) " +
                "order by t.nome ";

        return em.createQuery(sb, RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class)
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoCargosEfetivos", Arrays.asList(
                        TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(),
                        TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("tipoExercicioEfetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    @Override
    public List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresPorCargo(EntidadeMinVo entidadeMinVo, int ano, String mes) {
        List<RelatorioDeTrabalhadoresPorCargoVo> list = new ArrayList<>();

        for (EntidadeAudesp entidadeAudesp : getEntidadesAudesp()) {
            list.addAll(getTrabalhadoresEfetivos(entidadeAudesp));
            list.addAll(getTrabalhadoresEfetivosOnComissao(entidadeAudesp));
            list.addAll(getTrabalhadoresComissionadosAndTemporarios(entidadeAudesp));
        }

        // Collections.sort needs the VO to be Comparable. Sorting after the merge makes the final
        // order independent of the order in which the three queries are appended. A worker can
        // appear twice: under the initial post and under the current post.
        Collections.sort(list);
        return list;
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivos(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        // Lists workers of initial type '1' or '3' under their initial cargo. Null vacancy counts
        // become 0.
        String ql = "select distinct new " + className + "(" +
                "coalesce(c.cargoAudesp, c.cargoPK.codigo), " +
                "c.nome as cargoNome, " +
                "coalesce(c.vagaCargo, 0) as vagaCargo, " +
                "coalesce(c.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(c.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(c.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "t.tipoCargoInicial as tipoCargo) " +
                "from Trabalhador t " +
                "left join t.cargoInicial c " +
                "left join t.entidade e " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and c.enviarParaAudesp = true " +
                "and (t.tipoCargoInicial in ('1', '3')) ";
        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivosOnComissao(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        // Uses the latest history row by id up to dataAte, and only when it differs from the
        // initial cargo. The worker is listed under that current post, typed by the history's
        // tipoExercicioAtividade.
        String ql = "select distinct new " + className + "(" +
                "coalesce(ch.cargoAudesp, ch.cargoPK.codigo), " +
                "ch.nome as cargoNome, " +
                "coalesce(ch.vagaCargo, 0) as vagaCargo, " +
                "coalesce(ch.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(ch.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(ch.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "h.audesp.tipoExercicioAtividade) " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join h.entidade e " +
                "left join h.cargo ch " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and ch.enviarParaAudesp = true " +
                "and t.tipoCargoInicial in ('1','3') " +
                "and h.id = (" +
                "   select max(_h.id) from HistoricoTrabalhadorCargo _h " +
                "   where _h.trabalhador = t and _h.dataDocumento <= :dataAte " +
                ") " +
                "and h.cargoCodigo <> t.cargoInicialCodigo ";
        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporarios(EntidadeAudesp entidadeAudesp) {
        List<RelatorioDeTrabalhadoresPorCargoVo> resultList = new ArrayList<>();
        // Both lists are appended without removing duplicates. A worker whose history rows all
        // fall between dataBase and dataAte matches both queries and is listed twice.
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithHistorico(entidadeAudesp));
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(entidadeAudesp));
        return resultList;
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        // Takes every history row up to dataAte, not only the latest, so a worker who moved
        // between posts is listed once per post. distinct only collapses rows equal in every
        // field.
        String ql = "select distinct new " + className + "(" +
                "coalesce(ch.cargoAudesp, ch.cargoPK.codigo), " +
                "ch.nome as cargoNome, " +
                "coalesce(ch.vagaCargo, 0) as vagaCargo, " +
                "coalesce(ch.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(ch.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(ch.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "h.audesp.tipoExercicioAtividade) " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join h.entidade e " +
                "left join h.cargo ch " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and ch.enviarParaAudesp = true " +
                "and t.tipoCargoInicial in ('2','4') " +
                "and h.dataDocumento <= :dataAte ";

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        // Excludes only workers with a history row dated before dataBase. Rows dated on or after
        // dataBase do not exclude them.
        String ql = "select distinct new " + className + "(" +
                "coalesce(c.cargoAudesp, c.cargoPK.codigo), " +
                "c.nome as cargoNome, " +
                "coalesce(c.vagaCargo, 0) as vagaCargo, " +
                "coalesce(c.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(c.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(c.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "t.tipoCargoInicial as tipoCargo) " +
                "from Trabalhador t " +
                "left join t.cargoInicial c " +
                "left join t.entidade e " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and c.enviarParaAudesp = true " +
                "and (t.tipoCargoInicial in ('2', '4')) " +
                "and not exists (" +
                "   select 's' from HistoricoTrabalhadorCargo h where h.trabalhador = t and h.dataDocumento < :dataBase " +
                ")";
        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    @Override
    public List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresAposentadosPensionistas(EntidadeAudesp entidadeAudesp) {
        return new LinkedList<>();
    }

    @Override
    public List<VerbaDeRemuneracaoAudespVO> getVerbasRemuneratorias(EntidadeAudesp entidadeAudesp) {
        return new LinkedList<>();
    }

    @Override
    public List<FolhaAudespVO> getFolhaOrdinaria(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        return new LinkedList<>();
    }

    @Override
    public List<FolhaAudespVO> getFolhaSuplementar(EntidadeAudesp entidadeAudesp, int firstResult,
            int pageSize, Date dataPagamento) {
        return new LinkedList<>();
    }

    @Override
    public List<Date> getDataPagamentoFolhaSuplementar(EntidadeAudesp entidadeAudesp) {
        return null;
    }

    @Override
    public ResumoDaFolhaAudespVO getResumoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        return new ResumoDaFolhaAudespVO(0.0, 0.0, 0.0, 0.0, 0.0);
    }

    @Override
    public List<PagamentoFolhaOrdinariaAudespVO> getPagamentos(EntidadeAudesp entidadeAudesp, int firstResult,
            int pageSize) {
        return new LinkedList<>();
    }

    @Override
    public Date getDataPagamentoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        return null;
    }

    @Override
    public List<String> getInconsistenciaNoHistoricoDeCargo(EntidadeAudesp entidadeAudesp) {
        // The two lists are concatenated as is, so a CPF flagged by both checks appears twice.
        List<String> cpfs = new LinkedList<>();
        cpfs.addAll(getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(entidadeAudesp));
        cpfs.addAll(getInconsistenciaNoHistoricoDeCargoComissaoTemporario(entidadeAudesp));
        return cpfs;
    }

    @Override
    public List<AposentadoAudespVO> getTrabalhadoresAposentados(EntidadeAudesp entidadeAudesp) {
        return null;
    }

}
