package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresPorCargoVo;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Lists workers whose initial position is the given one and who were in it at the end of the
     * reference month, one row per entity, registro and position, with the latest admission date.
     */
    private List<Tuple> getTrabalhadorAdmitido(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        
        String ql = "select " +
                "t.trabalhadorPK.entidade as entidade, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.cargoInicialCodigo as cargo, " +
                "max(t.dataAdmissao) as data " +
                "from Trabalhador t " +
                "left join t.entidade e " +
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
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
     * Picks, across all workers of the Audesp entity, the history row in the given position with
     * the latest effective date up to the last day of the month.
     */
    private Tuple getTrabalhadorComHistoricoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {

        List<Tuple> trabalhadoresComHistorico = getTrabalhadoresComHistorico(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorComHistoricoMaisNovo = null;
        for (Tuple t : trabalhadoresComHistorico) {
            // Skips the '' rows produced by the query for other positions; only histories in the
            // requested position compete for the newest date.
            if (!t.get("cargo", String.class).isEmpty()) {
                if (trabalhadorComHistoricoMaisNovo == null) {
                    trabalhadorComHistoricoMaisNovo = t;
                } else if (t.get("data", Date.class).after(trabalhadorComHistoricoMaisNovo.get("data", Date.class))) {
                    trabalhadorComHistoricoMaisNovo = t;
                }
            }
        }

        // Null when no worker has a history in the position, including when the query returns
        // nothing.
        return trabalhadorComHistoricoMaisNovo;
    }

    private List<Tuple> getTrabalhadoresComHistorico(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        String ql = "select "
                + "h.entidadeCodigo as entidade, "
                + "h.registro as registro, "
                + "cast(case when h.cargoCodigo = :cargo then h.cargoCodigo else '' end as string) as cargo,"
                + "max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) as data "
                + "from HistoricoTrabalhadorCargo h "
                + "left join h.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte "
                + "group by 1,2,3 ";

        return em.createQuery(ql, Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargo", cargoDeResponsabilidade)
                .getResultList();
    }

    private String getCargoDeResponsabilidade(EntidadeAudesp entidadeAudesp) throws BusinessException {
        String ql = "select c.cargoPK.codigo "
                + "from Cargo c "
                + "left join c.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and c.classificacaoAgentePolitico in (:classificacoes) "
                + "and c.enviarParaAudesp = true "
                + "order by c.cargoPK.codigo ";

        try {
            TypedQuery<String> query = em.createQuery(ql, String.class)
                    .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                    .setParameter("classificacoes", Arrays.asList(
                            ClassificacaoCargoAgentePolitico.PREFEITO,
                            ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA,
                            ClassificacaoCargoAgentePolitico.DIRIGENTE));
            List<String> resultList = query.getResultList();
            // Two or more responsible positions for the same Audesp entity are a configuration
            // error: the exception lists every offending position code in its context instead of
            // picking one of them.
            if (resultList.size() > 1) {
                BusinessException exception = new BusinessException("[44] Mais de um cargo configurado como respons\u00e1vel pela entidade.");
                for (String s : resultList) {
                    exception.addContextValue("cargo: ", s);
                }
                throw exception;
            }
            // getSingleResult runs the query a second time; with more than one row already
            // rejected above, it either returns the only code or throws NoResultException, which
            // the catch turns into an empty string.
            return query.getSingleResult();
        } catch (NoResultException ex) {
            // An entity with no responsible position yields "" rather than null, so callers can
            // pass the result straight into queries that compare against a position code.
            return "";
        }
    }

    @Override
    public List<RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo> getTrabalhadoresOcupandoMaisDeUmCargo(String ano, String mes) {

        String className = RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class.getName();
        String sb = new StringBuilder()
                .append("select new ")
                .append(className)
                .append("(t.documentosPessoais.cpf, ")
                .append("t.trabalhadorPK.registro, ")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, t.cargoInicialCodigo), ")
                .append("ci.nome, ")
                .append("t.tipoCargoInicial, ")
                .append("coalesce(c.cargoAudesp, h.cargoCodigo), ")
                .append("c.nome, ")
                .append("h.audesp.tipoExercicioAtividade) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join h.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("where e.audesp.codigoEntidade is not null ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and t.tipoCargoInicial in (:tipoCargosEfetivos) ")
                .append("and h.audesp.tipoExercicioAtividade <> :tipoExercicioEfetivo ")
                .append("and h.cargoCodigo <> t.cargoInicialCodigo ")
                .append("and h.id = (")
                .append("\tselect max(_h.id) from HistoricoTrabalhadorCargo _h ")
                .append("\twhere _h.trabalhador = h.trabalhador and _h.dataDocumento <= :dataAte) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("order by t.nome ")
                .toString();

        return em.createQuery(sb, RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class)
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoCargosEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("tipoExercicioEfetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresPorCargo(EntidadeMinVo entidadeMinVo, final int ano, final String mes) {

        List<RelatorioDeTrabalhadoresPorCargoVo> list = new ArrayList<>();
        for (EntidadeAudesp entidadeAudesp : getEntidadesAudesp()) {
            //regra 1 - efetivos
            list.addAll(getTrabalhadoresEfetivos(entidadeAudesp));
            //regra 2 - efetivos com cargo comissionado/temporário
            list.addAll(getTrabalhadoresEfetivosOnComissao(entidadeAudesp));
            //regra 3 - comissionados ou temporários
            list.addAll(getTrabalhadoresComissionadosAndTemporarios(entidadeAudesp));
        }

        // Sorting happens once after all entities and all three rules, so the order depends only
        // on the compareTo of the VO, not on query order.
        Collections.sort(list);
        return list;
    }

    /**
     * Rule 1: workers whose initial type is '1' or '3', reported under their initial position. A
     * worker may also appear under rule 2.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivos(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("c.nome as cargoNome, ")
                .append("coalesce(c.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(c.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(c.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(c.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("t.tipoCargoInicial as tipoCargo) ")
                .append("from Trabalhador t ")
                .append("left join t.cargoInicial c ")
                .append("left join t.entidade e ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.tipoCargoInicial in ('1', '3')) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Rule 2: the same effective workers reported under the position of their latest history up to
     * the month's end, when it differs from the initial position.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivosOnComissao(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("ch.nome as cargoNome, ")
                .append("coalesce(ch.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(ch.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(ch.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(ch.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("h.audesp.tipoExercicioAtividade) ")
                
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.entidade e ")
                .append("left join h.cargo ch ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and t.tipoCargoInicial in ('1','3') ")
                .append("and h.id = (").append(
                           "   select max(_h.id) from HistoricoTrabalhadorCargo _h ")
                        .append("   where _h.trabalhador = t and _h.dataDocumento <= :dataAte ")
                        .append(") ")
                .append("and h.cargoCodigo <> t.cargoInicialCodigo ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Rule 3: commissioned and temporary workers (types '2' and '4'), first from their histories,
     * then from their initial position.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporarios(EntidadeAudesp entidadeAudesp) {

        List<RelatorioDeTrabalhadoresPorCargoVo> resultList = new ArrayList<>();
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithHistorico(entidadeAudesp));
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(entidadeAudesp));

        return resultList;
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("ch.nome as cargoNome, ")
                .append("coalesce(ch.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(ch.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(ch.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(ch.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("h.audesp.tipoExercicioAtividade) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.entidade e ")
                .append("left join h.cargo ch ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and t.tipoCargoInicial in ('2','4') ")
                .append("and h.dataDocumento <= :dataAte ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("and h.cargoCodigo <> coalesce(h.cargoAnteriorCodigo, '0000') ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("c.nome as cargoNome, ")
                .append("coalesce(c.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(c.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(c.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(c.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("t.tipoCargoInicial as tipoCargo) ")
                .append("from Trabalhador t ")
                .append("left join t.cargoInicial c ")
                .append("left join t.entidade e ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.tipoCargoInicial in ('2', '4')) ")
                .append("and not exists (")
                .append("   select 's' from HistoricoTrabalhadorCargo h where h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(") ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresAposentadosPensionistas(EntidadeAudesp entidadeAudesp) {
        // The pensioner list is appended to the list returned here, so the retirees come first in
        // the result.
        List<AposentadoPensionistaAudespVO> resultList = getCadastroTrabalhadoresAposentados(entidadeAudesp);
        resultList.addAll(getCadastroTrabalhadoresPensionistas(entidadeAudesp));
        return resultList;
    }

    private List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresAposentados(EntidadeAudesp entidadeAudesp) {
        String sb = new StringBuilder()
                .append("select new ").append(AposentadoPensionistaAudespVO.class.getName())
                .append("(t.documentosPessoais.cpf, ")
                .append("t.nome, ")
                .append("t.dataNascimento, ")
                .append("min(")
                .append("\tcase when e.tipo = :instituto ")
                .append("\tthen ")
                .append("\t\tcoalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) ")
                .append("\telse ")
                .append("\t\tt.dataConcessaoAposentadoria ")
                .append("\tend")
                .append("),")
                .append("max(concat(coalesce(t.cargoInicial.cargoAudesp, t.cargoInicial.codigo), '-', t.cargoInicial.nome))) ")
                .append("from Trabalhador t ")
                .append("join t.entidade e ")
                .append("join t.cargoAtual c ")
                .append("left join t.aposentadoInativo ai ")
                .append("where (e.audesp.codigoEntidade = :codigoEntidade) ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataAte) ")
                .append("and ((e.tipo = :instituto and t.aposentado = true ")
                .append("\t\t\tand (t.dataAdmissao between :dataBase and :dataAte ")
                .append("\t\t\t\tor (:cargaInicial = true and t.dataAdmissao <= :dataAte)) ) ")
                .append("\t\tor (e.tipo <> :instituto and ai.causaCodigo is not null ")
                .append("\t\t\tand (t.dataConcessaoAposentadoria between :dataBase and :dataAte ")
                .append("\t\t\t\tor (t.dataConcessaoAposentadoria is null) ")
                .append("\t\t\t\tor (:cargaInicial = true and t.dataConcessaoAposentadoria <= :dataAte)) ) ) ")
                .append("group by t.documentosPessoais.cpf, t.nome, t.dataNascimento")
                .toString();

        return em.createQuery(sb, AposentadoPensionistaAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialDeRemuneracao())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }
}
