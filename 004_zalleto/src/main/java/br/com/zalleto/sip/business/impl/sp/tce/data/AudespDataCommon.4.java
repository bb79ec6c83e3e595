package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.RegraAposentadoriaProventos;
import br.com.zalleto.sip.persistence.entity.TipoServico;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.EmpregoAnteriorVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.gov.sp.tce.persistence.entity.TipoRegimePrevidenciaAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

/**
 * Reads AUDESP retirement and cargo-history data through JPQL. The reporting period comes from the
 * user options given at construction.
 */
public class AudespDataCommon implements AudespData {

    private final EntityManager em;

    private final AudespUserOptions userOptions;

    /**
     * Builds the AUDESP retiree list for one entity. The list is ordered by CPF and then name, and
     * prior employment periods are attached to each retiree.
     */
    @Override
    public List<AposentadoAudespVO> getTrabalhadoresAposentados(EntidadeAudesp entidadeAudesp) {
        // Created up front so the finally block always has a list to check and return.
        List<AposentadoAudespVO> aposentadoAudespVOList = new ArrayList<>();
        try {

            // One row per retiree. Each date column falls back in a fixed order: the TCESP lotacao
            // or aposentadoria record first, then the latest cargo history up to dataAte, then the
            // initial-cargo history, then the worker's own dates. For institute entities the
            // retirement date falls back to dataAdmissao when no concession date exists. Other
            // entities keep the concession date as it is, which may be null.
            String ql = new StringBuilder()
                    .append("select new ").append(AposentadoAudespVO.class.getName()).append("(")
                    .append("coalesce(tcespLotacao.cargo, c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ")
                    .append("coalesce(tcespLotacao.nomeCargo, c.nome) as nomeCargo, ")
                    .append("min(coalesce(").append("tcespLotacao.dataLotacao,")
                    .append("(select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargo h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargo _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                    .append(")), (")
                    .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargoInicial h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargoInicial _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), ")
                    .append("case when e.tipo = :instituto then coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) else t.dataConcessaoAposentadoria end)) as dataLotacao, ")
                    .append("min(coalesce(").append("tcespLotacao.dataExercicio,")
                    .append("(select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargo h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and t.cargoInicialCodigo <> h.cargoCodigo ")
                    .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargo _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
                    .append("), (")
                    .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargoInicial h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and ((h.cargoAnterior.extincao is null) or (h.cargoAnterior.extincao.data > :dataAte)) ")
                    .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargoInicial _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), t.dataExercicio, ")
                    .append("case when e.tipo = :instituto then coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) else t.dataConcessaoAposentadoria end)) as dataExercicio, ")
                    .append("t.documentosPessoais.cpf, ")
                    .append("t.documentosPessoais.pis, ")
                    .append("t.nome, ")
                    .append("min(")
                    .append("	case when e.tipo = :instituto ")
                    .append("	then ")
                    .append("		coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) ")
                    .append("	else ")
                    .append("		t.dataConcessaoAposentadoria ")
                    .append("	end")
                    .append(") as dataAposentadoria, ")
                    .append("ma.tipoAposAudesp as tipoAposentadoria, ")
                    .append("case when coalesce(v.tabelaPrevidenciaria, 0) = 1 then ").append(TipoRegimePrevidenciaAudesp.GERAL.getCodigo()).append(" else ").append(TipoRegimePrevidenciaAudesp.PROPRIO.getCodigo()).append(" end as tipoRegimePrevidencia, ")
                    .append("case ra.especieProventos when ").append(RegraAposentadoriaProventos.MEDIA.getCodigo()).append(" then ").append(RegraAposentadoriaProventos.PROPORCIONAL.getCodigo()).append(" else ra.especieProventos end, ")
                    //tempo de contribuicao
                    .append("min(coalesce(")
                    .append("tcespAposentado.dataAmissaoServicoPublico, ")
                    .append("(select max(ea.dataInicio) ")
                    .append("   from EmpregoAnterior ea ")
                    .append("   where ea.cpf = t.documentosPessoais.cpf")
                    .append("       and ea.tipoServico in (").append(TipoServico.RGPS_PUBLICO.getCodigo()).append(',').append(TipoServico.PUBLICO_VINCULO_ATIVO.getCodigo()).append(")")
                    .append("       and ea.contaAposentadoria = true),")
                    .append("(select max(_t.dataAdmissao) ")
                    .append("   from Trabalhador _t ")
                    .append("   where _t.trabalhadorPK.entidade = t.trabalhadorPK.entidade")
                    .append("       and _t.documentosPessoais.cpf = t.documentosPessoais.cpf")
                    .append("       and _t.trabalhadorPK.registro <> t.trabalhadorPK.registro")
                    .append("       and _t.dataAdmissao <= coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao)),")
                    .append("t.dataAdmissao)) as dataAmissaoServicoPublico, ")
                    .append("dda.numeroDocumento, ")
                    .append("r, ")
                    .append("coalesce(tcespLotacao.municipioAudesp, e.audesp.codigoMunicipio), ")
                    .append("coalesce(tcespLotacao.entidadeAudesp, e.audesp.codigoEntidade), ")
                    .append("sum(tcespAposentado.contagemTempoAte16dez1998), ")
                    .append("sum(tcespAposentado.contagemTempoAte31dez2003), ")
                    .append("sum(tcespAposentado.contagemTempoServicoPublico), ")
                    .append("sum(tcespAposentado.contagemTempoServicoPrivado)")
                    .append(")")

                    /* from trabalhador */
                    .append("from Trabalhador t ")
                    .append("join t.entidade e ")
                    .append("join t.cargoAtual c ")
                    .append("join t.vinculo v ")
                    .append("left join t.aposentadoInativo ai ")
                    .append("left join ai.motivoAposentadoria ma ")
                    .append("left join ai.regra ra ")
                    .append("left join t.docDigitalAposentadoria dda ")
                    .append("left join dda.responsavel r ")
                    .append("left join t.aposentadoriaTCESP tcespAposentado ")
                    .append("left join t.lotacaoTCESP tcespLotacao ")

                    .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                    // trabalhadores do RPPS que foram cadastrados como trabalhadores
                    .append("   and (((e.tipo = :instituto) ")
                    .append("      and (t.aposentado = true) ")
                    .append("	   and ((t.dataAdmissao between :dataBase and :dataAte) ")
                    .append("       or ((t.dataAdmissao <= :dataBase) and ((t.dataDemissao is null) or (t.dataDemissao >= :dataAte)) and (:cargaInicial = true)))) ")
                    .append("	or ((e.tipo <> :instituto) ")
                    .append("         and (ai.causaCodigo is not null) ")
                    .append("		  and ((t.dataConcessaoAposentadoria between :dataBase and :dataAte) ")
                    .append("              or (((t.dataConcessaoAposentadoria <= :dataBase) or (t.dataConcessaoAposentadoria is null)) and ((t.dataDemissao is null) or (t.dataDemissao >= :dataAte)) and (:cargaInicial = true))) ")
                    .append("         )) ")
                    .append("group by 1,2,5,6,7,9,10,11,13,14,15,16 ")
                    .append("order by t.documentosPessoais.cpf, t.nome")
                    .toString();

            // dataBase is the fixed start of the initial load when the initial-load option is set,
            // otherwise the first day of the quadrimestre. dataAte is always the last day of the
            // month. cargaInicial also switches on the where-clause branch that includes people
            // admitted or retired before dataBase and not dismissed before dataAte.
            aposentadoAudespVOList = em.createQuery(ql, AposentadoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataBase", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() ? AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate() : userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataAte", userOptions.getUltimoDiaMes())
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .getResultList();

        } catch (NoResultException ex) {
            // NoResultException normally comes from single-result calls rather than getResultList.
            // Clearing here keeps the list empty either way.
            aposentadoAudespVOList.clear();
        } catch (Exception e) {
            // Any other query error is only printed. Processing continues with the empty list
            // through the finally block.
            e.printStackTrace();
        } finally {
            // Prior employment is attached only when the main query returned rows. A failed or
            // empty query leaves the list empty, so no per-person lookups run.
            if (!aposentadoAudespVOList.isEmpty()) {
                // Built once outside the loop and rebound per person. Only cpf and dataBase change
                // between iterations.
                String ql = new StringBuilder()
                        .append("select new ").append(EmpregoAnteriorVO.class.getName()).append("(")
                        .append("ea.cpf, ")
                        .append("ea.dataInicio, ")
                        .append("coalesce(ea.dataFim, :dataBase), ")
                        .append("ea.tipoServico, ")
                        .append("ea.abatimento, ")
                        .append("ea.contaAposentadoria")
                        .append(")")
                        .append("   from EmpregoAnterior ea ")
                        .append("   where ea.cpf = :cpf ")
                        .append("       and ea.contaAposentadoria = true ")
                        .append("       and ea.dataInicio <= :dataBase ")
                        .toString();
                // The codigoEntidade filter keeps the search inside the entity being reported,
                // even when the same CPF has registrations elsewhere.
                String qlServidos = new StringBuilder()
                        .append("select new ").append(EmpregoAnteriorVO.class.getName()).append("(")
                        .append("t.documentosPessoais.cpf, ")
                        .append("t.dataAdmissao, ")
                        .append("coalesce(t.dataConcessaoAposentadoria, t.dataDemissao, :dataBase), ")
                        .append("v.tabelaPrevidenciaria, ")
                        .append("0")
                        .append(")")
                        .append("   from Trabalhador t ")
                        .append("   join t.entidade e ")
                        .append("   join t.vinculo v ")
                        .append("   where e.audesp.codigoEntidade = :codigoEntidade ")
                        .append("       and t.documentosPessoais.cpf = :cpf ")
                        .append("       and t.dataAdmissao <= :dataBase ")
                        .toString();
                // Each iteration issues two queries per retiree, so the cost grows linearly with
                // the number of people returned.
                for (AposentadoAudespVO aposentadoVO : aposentadoAudespVOList) {
                    try {
                        // Each person's own retirement date bounds both lookups below. Prior jobs
                        // that start after retirement are left out, and open-ended jobs are closed
                        // at that date.
                        Date dataBase = aposentadoVO.getDataAposentadoria();
                        // Only prior jobs flagged as counting toward retirement are added. A null
                        // end date becomes the retirement date, so every added period has both
                        // ends.
                        aposentadoVO.addAllEmpregoAnterior(em.createQuery(ql, EmpregoAnteriorVO.class)
                                .setParameter("cpf", aposentadoVO.getCpf())
                                .setParameter("dataBase", dataBase).getResultList());

                        // Other registrations of the same CPF in the same AUDESP entity are added
                        // as service periods as well. This includes the retiree's own registration
                        // when it was admitted on or before dataBase. The end date falls back from
                        // concession to dismissal to dataBase. The previdenciaria table code fills
                        // the service-type slot and 0 fills the deduction slot.
                        aposentadoVO.addAllEmpregoAnterior(em.createQuery(qlServidos, EmpregoAnteriorVO.class)
                                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                                .setParameter("cpf", aposentadoVO.getCpf())
                                .setParameter("dataBase", dataBase).getResultList());

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure for one person clears only that person's prior-employment list
                        // and leaves the rest of the loop running. The person stays in the result,
                        // with whatever the list holds after the clear.
                        aposentadoVO.getEmpregoAnteriorVOList().clear();
                    }
                }
            }
            // The list is returned from the finally block, so callers always get a list and never
            // an exception from this method. When the main query fails, the list is the empty one
            // created at the start.
            return aposentadoAudespVOList;
        }
    }

    /**
     * Returns the CPFs of people with a comissao or temporary initial cargo who are still active
     * at dataAte. A person counts when the latest cargo history dated on or before dataAte has no
     * tipoExercicioAtividade and the current cargo is marked for AUDESP. If several history rows
     * share that latest date, the same CPF can appear more than once.
     */
    private List<String> getInconsistenciaNoHistoricoDeCargoComissaoTemporario(EntidadeAudesp entidadeAudesp) {
        // The subquery matches history rows on entidadeCodigo and registro rather than on the
        // worker entity. Only rows with the maximum dataDocumento up to dataAte are considered. A
        // worker whose dataDocumento is null on every row never matches.
        String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h "
                + "left join h.trabalhador t "
                + "left join t.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and (t.situacao = :normal or t.dataDemissao > :dataAte) "
                + "and t.dataAdmissao <= :dataAte "
                + "and (t.tipoCargoInicial in (:comissaoTemporario)) "
                + "and h.audesp.tipoExercicioAtividade is null "
                + "and h.dataDocumento = ("
                + "	select max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 "
                + "	where h2.entidadeCodigo = h.entidadeCodigo "
                + "	and h2.registro = h.registro "
                + "	and h2.dataDocumento <= :dataAte) "
                + "and t.cargoAtual.enviarParaAudesp = true ";
        // The two tipo cargo codes are bound as a collection for the in clause. Situacao NORMAL or
        // a dismissal after dataAte both count as active.
        return em.createQuery(ql, String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("comissaoTemporario", Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .getResultList();
    }

}
