package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.entity.TipoGozo;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ResumoDaFolhaAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;

/**
 * This builds Audesp payroll detail and summary data for the exercise year and month taken from
 * userOptions. Every query is restricted to NORMAL references.
 */
public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    private List<FolhaDetalhesAudespVO> getFolhaDetalheFeriasIndenizadas(EntidadeAudesp entidadeAudesp,
            List<String> cpfs, ReferenciaTipo tipoRefencia, Date dataPagamento) {
        // This matches getFolhaDetalhe, but it keeps only the indemnified-vacation classification
        // and a single reference type. Quantity is a literal 0 here and is replaced afterwards by
        // the day count. "group by 1..10, 13" names select positions, so it skips the two sums, 11
        // and 12; the literal in 12 needs no grouping.
        String jpql = "select new " + FolhaDetalhesAudespVO.class.getName() + "(r.entidadeCodigo as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.documentosPessoais.cpf as cpf, "
                + "coalesce(tce.eventoAudesp, m.eventoCodigo) as evento, "
                + "tce.natureza as natureza, "
                + "ev.naturezaEvento as especie, "
                + "tce.classificacao as classificacaoTCE, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargoCodigo, "
                + "sum(m.valor) as valor, "
                + "0 as quantidade, "
                + "r.codigo) "
                + "from Referencia r "
                + "left join r.movimentoList m "
                + "left join m.trabalhador t "
                + "left join m.evento ev "
                + "left join ev.tceSP tce "
                + "left join m.bases b "
                + "left join b.cargo c "
                + "left join m.entidade e "
                + "left join t.aposentadoInativo ai "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo = :tipoDesligamento and r.situacao = :situacao) "
                + "and tce.classificacao = :classificacaoFeriasIndenizadasTce "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "and m.natureza <> 'V' "
                + "and ((c.enviarParaAudesp = true) "
                + "	or (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and t.documentosPessoais.cpf between :cpfInicio and :cpfFim "
                + "group by "
                + "1,2,3,4,5,6,7,8,9,10, 13";

        // cpfs must be non-empty and sorted, because only its first and last elements bound the
        // CPF range. CPFs between them that are not in the list are still matched. An empty list
        // throws IndexOutOfBoundsException.
        List<FolhaDetalhesAudespVO> folhaDetalhesAudespList = em.createQuery(jpql, FolhaDetalhesAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("tipoDesligamento", tipoRefencia.getCodigo())
                .setParameter("classificacaoFeriasIndenizadasTce", FolhaDetalhesAudespVO.TipoVerba.FERIAS_INDENIZADAS.getCodigo())
                .getResultList();
        
        if (folhaDetalhesAudespList != null && !folhaDetalhesAudespList.isEmpty()) {
            for (FolhaDetalhesAudespVO detalhe : folhaDetalhesAudespList) {
                // The query text does not depend on the row, but it runs once per detail row, so a
                // result of N rows costs N extra queries. Only days from CancelaFerias of type
                // INDENIZADO on expired ("vencido") vacations paid in the exercise month and year,
                // under the same reference code, are counted.
                jpql = " select sum(coalesce(fm.pagamentoDias, 0)) from CancelaFerias cf "
                     + "inner join cf.feriasMovimento fm "
                     + "inner join fm.ferias f "
                     + "where cf.tipoGozo = :tipoIndenizacaoFerias "
                     + "and fm.mesPagamento = :mes "
                     + "and fm.anoPagamento = :ano "
                     + "and f.vencido = true "
                     + "and fm.feriasMovimentoPK.entidade = :entidade "
                     + "and fm.feriasMovimentoPK.registro = :registro "
                     + "and fm.referenciaPagamentoCodigo = :codigoReferencia ";
                
                // With no matching rows, sum() yields null even though fm.pagamentoDias is
                // coalesced, so the quantity may be set to null, not 0.
                Long qtdDias = em.createQuery(jpql, Long.class)
                        .setParameter("tipoIndenizacaoFerias", TipoGozo.INDENIZADO)
                        .setParameter("mes", userOptions.getMesExercicio())
                        .setParameter("ano", userOptions.getAnoExercicio())
                        .setParameter("entidade", detalhe.getEntidade())
                        .setParameter("registro", detalhe.getRegistro())
                        .setParameter("codigoReferencia", detalhe.getCodigoReferencia())
                        .getSingleResult();
                
                detalhe.setQuantidade(qtdDias);
            }
        }

        return folhaDetalhesAudespList;
    }

    private List<Tuple> getSituacaoLotacao(List<String> cpfs) {
        // The real absence code is kept unless every condition holds at once: code APOSENTADO,
        // worker retired, SEFIP situation 4 or 5, and a retirement cause present. In that case the
        // EXONERADO ordinal is reported instead. Note that causaAposentado binds the enum itself,
        // while causaExonerado binds its ordinal.
        String jpql = "select t.documentosPessoais.cpf as cpf, "
                + "case when c.codigoAudesp <> :causaAposentado "
                + "\t\tor t.aposentado <> true "
                + "\t\tor m.situacao not in ('4', '5') "
                + "\t\tor ai.causaCodigo is null then "
                + "\tc.codigoAudesp "
                + "else "
                + "\t:causaExonerado"
                + " end as situacaoLotacao, "
                + "coalesce(ca.cargoAudesp, t.cargoAtualCodigo) as cargoCodigo "
                + "from MovimentoSefip m "
                + "left join m.codigoAfastamento c "
                + "left join m.trabalhador t "
                + "left join t.cargoAtual ca "
                + "left join t.aposentadoInativo ai "
                + "where (t.documentosPessoais.cpf between :cpfInicio and :cpfFim) "
                + "and (m.dataFim is null or m.dataFim > :dataAte) "
                + "and (m.dataInicio < :dataAte) "
                + "and (c.codigoAudesp <> :naoEnviar) "
                + "order by t.documentosPessoais.cpf, m.dataInicio ";

        return em.createQuery(jpql, Tuple.class)
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("causaAposentado", SituacaoLotacaoAudesp.APOSENTADO)
                .setParameter("causaExonerado", SituacaoLotacaoAudesp.EXONERADO.ordinal())
                .getResultList();
    }

    private List<FolhaDetalhesAudespVO> getFolhaDetalhe(EntidadeAudesp entidadeAudesp, List<String> cpfs, List<String> tipos, Date dataPagamento) {
        String jpql = "select new " + FolhaDetalhesAudespVO.class.getName() + "(r.entidadeCodigo as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.documentosPessoais.cpf as cpf, "
                + "coalesce(tce.eventoAudesp, m.eventoCodigo) as evento, "
                + "tce.natureza as natureza, "
                + "ev.naturezaEvento as especie, "
                + "tce.classificacao as classificacaoTCE, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargoCodigo, "
                + "sum(m.valor) as valor, "
                + "sum(m.quantidade) as quantidade, "
                + "r.codigo as codigoReferencia) "
                + "from Referencia r "
                + "left join r.movimentoList m "
                + "left join m.trabalhador t "
                + "left join m.evento ev "
                + "left join ev.tceSP tce "
                + "left join m.bases b "
                + "left join b.cargo c "
                + "left join m.entidade e "
                + "left join t.aposentadoInativo ai "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and coalesce(tce.classificacao, 0) <> :classificacaoFeriasIndenizadasTce "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "and (m.classificacao not in ('03', '07', '08', '22') or m.classificacao is null) "
                + "and m.natureza <> 'V' "
                + "and ((c.enviarParaAudesp = true) "
                + "	or (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and t.documentosPessoais.cpf between :cpfInicio and :cpfFim "
                + "group by "
                + "1,2,3,4,5,6,7,8,9,10,13";
               
        return em.createQuery(jpql, FolhaDetalhesAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("tipos", tipos)
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("classificacaoFeriasIndenizadasTce", FolhaDetalhesAudespVO.TipoVerba.FERIAS_INDENIZADAS.getCodigo())
                .getResultList();
    }

    private List<FolhaDetalhesAudespVO> getFolhaDetalheDescontoDeFerias(EntidadeAudesp entidadeAudesp, List<String> cpfs) {
        // Vacation-reference totals use the liquid value of the bases, not movements. They are
        // turned into fixed discount rows below. "group by 1..6, 8" leaves out the sum in position
        // 7.
        String jpql = "select r.entidadeCodigo, "
                + "t.trabalhadorPK.registro, "
                + "e.audesp.codigoEntidade, "
                + "e.audesp.codigoMunicipio, "
                + "t.documentosPessoais.cpf, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo), "
                + "sum(b.liquido), "
                + "r.codigo "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join b.cargo c "
                + "left join b.trabalhador t "
                + "left join b.entidade e "
                + "left join t.aposentadoInativo ai "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo = :tipo and r.situacao = :situacao) "
                + "and ((c.enviarParaAudesp = true) "
                + "	or (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and t.documentosPessoais.cpf between :cpfInicio and :cpfFim "                
                + "group by "
                + "1,2,3,4,5,6,8 ";

        List<Tuple> resultList = em.createQuery(jpql, Tuple.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("tipo", ReferenciaTipo.FERIAS.getCodigo())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
        
        List<FolhaDetalhesAudespVO> detalhes = new ArrayList<>();
        // Tuple positions follow the select order: 0 entity, 1 registro, 2 Audesp entity code, 3
        // municipality, 4 CPF, 5 cargo, 6 sum, 7 reference code.
        for (Tuple result : resultList) {
            // Fixed event "927", nature 2, DESCONTO and classification 213 are applied to every
            // row. Quantity is null.
            FolhaDetalhesAudespVO detalhe = new FolhaDetalhesAudespVO(
                    result.get(0, String.class),
                    result.get(1, String.class),
                    result.get(2, Integer.class),
                    result.get(3, String.class),
                    result.get(4, String.class),
                    "927",
                    2,
                    EventoNatureza.DESCONTO,
                    213,
                    result.get(5, String.class),
                    result.get(6, Double.class),
                    null,
                    result.get(7, Integer.class));
            detalhes.add(detalhe);
        }
        
        return detalhes;
    }

    @Override
    public ResumoDaFolhaAudespVO getResumoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        // The %s slot is filled with "" or "not", splitting the same filter into political agents
        // (classification set and not NAO_AGENTE_POLITICO) and everyone else. A cargo with a null
        // classification falls into the "not" run, since "not (false and ...)" holds. Rows with
        // the listed identifier are counted in both the INSS and the RPPS columns, because each
        // case matches it on either side of the table test.
        String jpql = "select coalesce(sum(\tcoalesce(b.valorFgtsMes, 0.0) + \tcoalesce(b.valorFgtsAdiantamento13, 0.0) + "
                + "\tcoalesce(b.valorFgtsFechamento13, 0.0)), 0.0) as valorFgts, coalesce(sum("
                + "\tcase when (v.tabelaPrevidenciaria = :codigoInss or e.identificador = '44.573.087/0001-61') then "
                + "\t\t(coalesce(b.valorPrevidenciaMes, 0.0) + coalesce(b.valorPrevidencia13, 0.0)) "
                + "\telse 0.0 end), 0.0) as valorInss, coalesce(sum("
                + "\tcase when (v.tabelaPrevidenciaria <> :codigoInss or e.identificador = '44.573.087/0001-61') then "
                + "\t\t(coalesce(b.valorPrevidenciaMes, 0.0) + coalesce(b.valorPrevidencia13, 0.0)) "
                + "\telse 0.0 end), 0.0) as valorRpps "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join b.entidade e "
                + "left join b.cargo c "
                + "left join b.vinculo v "
                + "where e.audesp.codigoEntidade = :codigoEntidade "
                + "and r.ano = :ano "
                + "and r.mesCodigo = :mes "
                + "and r.tipo in (:tipos) "
                + "and r.situacao = :situacao "
                + "and c.enviarParaAudesp = true "
                + "and %s (c.classificacaoAgentePolitico is not null "
                + "	and c.classificacaoAgentePolitico <> :tipoNaoAgentePolitico)";
        
        Tuple valoresAgentePublico = em.createQuery(String.format(jpql, ""), Tuple.class)
                .setParameter("codigoInss", VinculoTabelaPrevidencia.TABELA_INSS)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("tipos", getTipoResumoFolha())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("tipoNaoAgentePolitico", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                .getSingleResult();
        
        Tuple valoresNaoAgentePublico = em.createQuery(String.format(jpql, "not"), Tuple.class)
                .setParameter("codigoInss", VinculoTabelaPrevidencia.TABELA_INSS)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("tipos", getTipoResumoFolha())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("tipoNaoAgentePolitico", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                .getSingleResult();
        
        // Both queries are aggregates without group by, so each returns one row, and the outer
        // coalesce turns an empty match into 0.0 rather than null; that is what keeps these
        // (double) unboxing casts from throwing. FGTS is summed over both groups, while INSS and
        // RPPS are kept per group.
        double totalFgts = (double) valoresAgentePublico.get("valorFgts") + (double) valoresNaoAgentePublico.get("valorFgts");        
        return new ResumoDaFolhaAudespVO(totalFgts,
                (double) valoresAgentePublico.get("valorInss"),
                (double) valoresAgentePublico.get("valorRpps"),
                (double) valoresNaoAgentePublico.get("valorInss"),
                (double) valoresNaoAgentePublico.get("valorRpps"));
    }
}
