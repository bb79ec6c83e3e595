package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Holds the user options and the EntityManager; both are final and used by the query methods to
 * read the reporting month and run JPQL.
 */
public class AudespDataCommon implements AudespData {

    /**
     * Supplies getUltimoDiaMes, the upper bound for dataAdmissao, so only workers admitted on or
     * before the last day of the chosen month are listed.
     */
    private final AudespUserOptions userOptions;
    /**
     * Used only to create and run the JPQL query; this class does not open or close transactions.
     */
    private final EntityManager em;

    /**
     * <pre>
     * Lota????o C/C inicial
     * </pre>
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporariosCargaInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        // The constructor is built from a JPQL "select new" of the VO, so the argument order here
        // must match a constructor of LotacaoAgentePublicoAudespVO exactly; adding, removing or
        // reordering a column breaks query parsing at runtime, not compilation. Each correlated
        // subquery picks the history row with the latest date of the current cargo, and "distinct"
        // lets two rows sharing that same date and value collapse to one; if they differ in value,
        // the scalar subquery returns more than one row and the query fails.
        String sql = "select new " + LotacaoAgentePublicoAudespVO.class.getName() + "(t.nome, "
                + "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "t.documentosPessoais.cpf, "
                + "coalesce( "
                + "(select distinct coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t "
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h"
                + "           where _h.trabalhador = t"
                + "               and _h.cargo = t.cargoAtual)),"
                + "t.dataExercicio, t.dataAdmissao), "
                + "coalesce("
                + "(select distinct coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "   from HistoricoTrabalhadorSubdivisao h"
                + "   where h.trabalhador = t "
                + "       and coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ="
                + "       (select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                + "           from HistoricoTrabalhadorSubdivisao _h "
                + "           where _h.trabalhador = t "
                + "               and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= "
                + "               coalesce("
                + "                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo __h "
                + "                   where __h.trabalhador = t "
                + "                       and __h.cargo = t.cargoAtual),"
                + "                   _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))), "
                + "(select distinct coalesce(h.dataPosse, h.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t"
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h "
                + "           where _h.trabalhador = t "
                + "               and _h.cargo = t.cargoAtual)), "
                + "t.dataAdmissao), "
                + "coalesce((select distinct h.audesp.tipoExercicioAtividade "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t"
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h "
                + "           where _h.trabalhador = t "
                + "               and _h.cargo = t.cargoAtual)), "
                + " case t.tipoCargoAtual when '2' then '5' when '4' then '3' else '1' end), "
                + "coalesce((select distinct h.audesp.formaProvimento "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t"
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h "
                + "           where _h.trabalhador = t "
                + "               and _h.cargo = t.cargoAtual)), c.formaProvimento), "
                + (entidadeAudesp.isBotucatu() ? "coalesce(s.nome, u.nome) as unidade, u.funcaoGovernoTceSp, " : "u.nome, u.funcaoGovernoTceSp, ")
                + "t.tipoCargoInicial) "
                + "from Trabalhador t "
                + "left join t.cargoAtual c "
                + "left join t.unidade u "
                + "left join t.entidade e "
                + "left join t.subdivisao s "
                + "where (e.audesp.codigoEntidade = :codigoEntidadeAudesp) "
                + "and (c.enviarParaAudesp = true) "
                + "and (t.situacao = '1') and (t.dataAdmissao <= :dataAte)"
                + "and (t.pensionista = false OR t.pensionista is null)"
                + "and ("
                + "   (exists(select 1 "
                + "           from HistoricoTrabalhadorCargo h"
                + "           where h.trabalhador = t "
                + "               and h.cargo = t.cargoAtual"
                + "               and (h.audesp.tipoExercicioAtividade in (:tiposDeAtividades))"
                + "               and coalesce(h.dataPosse, h.dataDocumento) = "
                + "               (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo _h"
                + "                   where _h.trabalhador = t "
                + "                       and _h.cargo = t.cargoAtual))) "
                + "   or (exists(select 1 "
                + "           from HistoricoTrabalhadorCargo h"
                + "           where h.trabalhador = t "
                + "               and h.cargo = t.cargoAtual "
                + "               and (h.idAnterior is null) "
                + "               and (h.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) "
                + "               and coalesce(h.dataPosse, h.dataDocumento) = "
                + "               (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo _h"
                + "                   where _h.trabalhador = t "
                + "                       and _h.cargo = t.cargoAtual))) "
                + "   or (exists(select 1 "
                + "           from HistoricoTrabalhadorCargo h "
                + "           left join h.historicoAnterior ha "
                + "           left join ha.cargo ca "
                + "           where h.trabalhador = t "
                + "               and h.cargo = t.cargoAtual "
                + "               and (h.idAnterior is not null) "
                + "               and (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) "
                + "               and (ca.classificacaoAgentePolitico not in (:classificacoesAgentePolitico)) "
                + "               and (h.cargo <> t.cargoInicial) "
                + "               and coalesce(h.dataPosse, h.dataDocumento) = "
                + "               (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo _h"
                + "                   where _h.trabalhador = t "
                + "                       and _h.cargo = t.cargoAtual))) "
                + " or (c.natureza = :naturezaComissao) "
                + ") "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // Paging relies on setFirstResult and setMaxResults, but the query has no order by, so the
        // row order between pages is not fixed by the shown code and a caller walking pages may
        // see rows repeated or skipped.
        return em.createQuery(sql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(
                        TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.TEMPORARIO))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("tipoExercicioEletivo", TipoExercicioAtividadeCargoAudesp.ELETIVO)
                .setParameter("classificacoesAgentePolitico", Arrays.asList(
                        ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA,
                        ClassificacaoCargoAgentePolitico.VICE_PRESIDENTE_CAMARA))
                .setParameter("naturezaComissao", CargoNatureza.COMISSAO)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

}
