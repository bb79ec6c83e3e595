package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;

import org.apache.commons.lang3.StringUtils;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Returns pensioners of the entity whose start date falls in the selected month. The start
     * date is the concession date, or the admission date when that is null. Workers with no date
     * are also returned, and so is any earlier start when cargaInicial is set. Rows are grouped by
     * CPF, name and birth date, and the earliest start date is kept.
     */
    private List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresPensionistas(EntidadeAudesp entidadeAudesp) {
        String jpql
                = "select new " + AposentadoPensionistaAudespVO.class.getName() + "("
                + "t.documentosPessoais.cpf, "
                + "t.nome, "
                + "t.dataNascimento, "
                + "min(coalesce(t.dataConcessaoPensao, t.dataAdmissao)),"
                + "cast(max(null) as string)) "
                + "from Trabalhador t "
                + "join t.entidade e "
                + "join t.cargoAtual c "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (t.situacao = :ativo or t.dataDemissao >= :dataAte) "
                + "and (coalesce(t.dataConcessaoPensao, t.dataAdmissao) <= :dataAte) "
                + "and (t.pensionista = true) "
                + "and (coalesce(t.dataConcessaoPensao, t.dataAdmissao) between :dataBase and :dataAte "
                + "\t\tor coalesce(t.dataConcessaoPensao, t.dataAdmissao) is null "
                + "\t\t\tor (:cargaInicial = true and coalesce(t.dataConcessaoPensao, t.dataAdmissao) < :dataAte)) "
                + "group by t.documentosPessoais.cpf, t.nome, t.dataNascimento";

        return em.createQuery(jpql, AposentadoPensionistaAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialDeRemuneracao())
                .getResultList();
    }

    @Override
    public List<VerbaDeRemuneracaoAudespVO> getVerbasRemuneratorias(EntidadeAudesp entidadeAudesp) {
        String jpql
                = "select new " + VerbaDeRemuneracaoAudespVO.class.getName() + "("
                + "e.eventoPK.entidade, "
                + "coalesce(t.eventoAudesp, e.eventoPK.codigo), "
                + "e.nome, "
                + "t.entraCalculoTeto) "
                + "from Evento e "
                + "left join e.tceSP t "
                + "left join e.entidade en "
                + "where (en.audesp.codigoEntidade = :codigoEntidade) "
                + "and (e.natureza <> :vantagem and e.classificacao not in (:classificacoesBases)) "
                + "and ((e.criacao.data between :dataBase and :dataAte) "
                + "\t\tor (:cargaInicial = true and (e.criacao.data <= :dataAte or e.criacao.data is null))) "
                + "and (e.extincao.data > :dataAte or e.extincao.data is null)";

        return em.createQuery(jpql, VerbaDeRemuneracaoAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("vantagem", EventoNatureza.VANTAGEM.getCodigo())
                .setParameter("classificacoesBases", Arrays.asList(EventoClassificacao.INDICADOR.getId(),
                        EventoClassificacao.BASE_CALCULO.getId()))
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialDeRemuneracao())
                .getResultList();
    }

    private List<String> getTipoReferenciaOrdinariaComDesligamento() {
        return Arrays.asList(ReferenciaTipo.FOLHA_MENSAL.getCodigo(),
                ReferenciaTipo.ADIAMENTO_13.getCodigo(),
                ReferenciaTipo.FECHAMENTO_13.getCodigo(),
                ReferenciaTipo.DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.FERIAS.getCodigo());
    }

    private List<String> getTipoReferenciaSuplementar() {
        return Arrays.asList(ReferenciaTipo.FOLHA_COMPLEMENTAR.getCodigo(),
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS.getCodigo());
    }

    /**
     * This list differs from the ordinary list because it also includes COMPLEMENTAR_DESLIGAMENTO.
     */
    public List<String> getTipoResumoFolha() {
        return Arrays.asList(ReferenciaTipo.FOLHA_MENSAL.getCodigo(),
                ReferenciaTipo.ADIAMENTO_13.getCodigo(),
                ReferenciaTipo.FECHAMENTO_13.getCodigo(),
                ReferenciaTipo.DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.FERIAS.getCodigo());
    }

    @Override
    public List<FolhaAudespVO> getFolhaOrdinaria(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        return getFolha(entidadeAudesp, firstResult, pageSize, getTipoReferenciaOrdinariaComDesligamento(), null);
    }

    @Override
    public List<FolhaAudespVO> getFolhaSuplementar(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, Date dataPagamento) {
        return getFolhaSuplementar(entidadeAudesp, firstResult, pageSize, getTipoReferenciaSuplementar(), dataPagamento);
    }

    @Override
    public Date getDataPagamentoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        String jpql = "select max(r.dataPagamento) from Referencia r "
                + "left join r.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidade "
                + "and r.ano = :ano "
                + "and r.mesCodigo = :mes "
                + "and r.tipo in (:tipos)";

        return em.createQuery(jpql, Date.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", getTipoReferenciaOrdinariaComDesligamento())
                .getSingleResult();
    }

    @Override
    public List<Date> getDataPagamentoFolhaSuplementar(EntidadeAudesp entidadeAudesp) {
        String jpql = "select distinct r.dataPagamento from Referencia r "
                + "left join r.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidade "
                + "and r.ano = :ano "
                + "and r.mesCodigo = :mes "
                + "and r.tipo in (:tipos)";

        return em.createQuery(jpql, Date.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", getTipoReferenciaSuplementar())
                .getResultList();
    }

    /**
     * The dataPagamento parameter may be null. In that case the cast/is null test disables the
     * date filter, and the ordinary payroll always passes null.
     */
    private List<FolhaAudespVO> getFolha(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, List<String> tipos, Date dataPagamento) {
        String jpql = "select new " + FolhaAudespVO.class.getName() + "("
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.trabalhadorPK.entidade as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "t.documentosPessoais.cpf as cpf, "
                + "t.nome as nome, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargo, "
                + "c.cbo as cbo, "
                + "t.tipoCargoAtual as tipoCargoAtual, "
                + "c.classificacaoAgentePolitico as classificacao, "
                + "min(u.funcaoGovernoTceSp) as funcaoGoverno, "
                + "min(u.departamentoDespesa) as unidade, "
                + "c.natureza as natureza, "
                + "c.regimeJuridico as regimeJuridico, "
                + "t.dataNascimento as dataNascimento, "
                + "p.parentesco as parentesco, "
                + "t.pensionista as pensionista, "
                + "(case when ((e.tipo = :instituto and t.aposentado = true) "
                + "\tor (e.tipo <> :instituto and ai.causaCodigo is not null)) then "
                + "\t\ttrue"
                + "\telse false end) as aposentado, "
                + "bc.codigo as banco, "
                + "b.agencia as agencia, "
                + "b.dvagencia as agenciaDigito, "
                + "b.conta as contaCorrente, "
                + "b.dvconta as contaCorrenteDigito, "
                + "sum(coalesce(b.totalProventos, 0.0)) as valorBruto, "
                + "sum(case when r.tipo = '6' then 0.0 else coalesce(b.liquido, 0.0) end) as valorLiquido, "
                + "sum(coalesce(b.totalDescontos, 0.0)) as valorDescontado) "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join r.entidade e "
                + "left join b.trabalhador t "
                + "left join t.aposentadoInativo ai "
                + "left join b.unidade u "
                + "left join b.cargo c "
                + "left join t.pensao p "
                + "left join b.banco bc "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) "
                + "and ((c.enviarParaAudesp = true) "
                + "\tor (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "group by 1,2,3,4,5,6,7,8,9,10,13,14,15,16,17,18,19,20,21,22,23 "
                + "having sum(coalesce(b.totalProventos, 0.0)) > 0 "
                + "order by t.documentosPessoais.cpf ";

        // Paging is applied to the grouped rows before they are merged in Java. One worker's rows
        // can therefore span two pages and come back as two separate entries, one in each call.
        List<FolhaAudespVO> folhaList = em.createQuery(jpql, FolhaAudespVO.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", tipos)
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();

        // rows of the same worker (entity + registration) are merged into one entry
        Map<String, FolhaAudespVO> map = new TreeMap<>();
        List<String> cpfs = new LinkedList<>();
        for (FolhaAudespVO f : folhaList) {
            // The key is a plain concatenation with no separator, so entidade "1" with registro
            // "23" and entidade "12" with registro "3" both give "123" and are merged. The TreeMap
            // then orders the output by this string, not by the CPF order of the query.
            String key = f.getEntidade() + f.getRegistro();
            if (!map.containsKey(key)) {
                map.put(key, f);
                // Only the first row of each worker contributes its CPF, and empty or null CPFs
                // are skipped. The detail and lotação queries receive this list and will not find
                // workers who lack a CPF.
                if (!StringUtils.isEmpty(f.getIdentificacaoTrabalhador().getCpf())) {
                    cpfs.add(f.getIdentificacaoTrabalhador().getCpf());
                }
            } else {
                // The merge keeps the first row as the map entry and folds each later row of the
                // same worker into it through plusValores. The result is stored back in case
                // plusValores returns a new object rather than mutating the existing one.
                FolhaAudespVO voInc = map.get(key).plusValores(f);
                map.put(key, voInc);
            }
        }
        // The map is checked before running the detail queries, so an empty page skips them. It
        // also avoids passing an empty CPF list to an IN clause.
        if (!map.isEmpty()) {
            // Detail rows are matched to the map by entidade + registro. Rows for a worker not
            // present in this page are discarded silently.
            List<FolhaDetalhesAudespVO> detalhes = getFolhaDetalhe(entidadeAudesp, cpfs, getTipoReferenciaOrdinariaComDesligamento(), dataPagamento);
            // The ordinary payroll adds férias indenizadas from DESLIGAMENTO references. The
            // supplementary version uses COMPLEMENTAR_DESLIGAMENTO instead.
            detalhes.addAll(getFolhaDetalheFeriasIndenizadas(entidadeAudesp, cpfs, ReferenciaTipo.DESLIGAMENTO, dataPagamento));
            for (FolhaDetalhesAudespVO d : detalhes) {
                String key = d.getEntidade() + d.getRegistro();
                FolhaAudespVO f = map.get(key);
                if (f != null) {
                    f.getDetalhes().add(d);
                }
            }
            // Each tuple is keyed as cpf + cargoCodigo, while the map is keyed as entidade +
            // registro. So a situação de lotação is only attached when those two concatenations
            // happen to produce the same string. Changing either key format changes which workers
            // receive it.
            for (Tuple t : getSituacaoLotacao(cpfs)) {
                String cpf = t.get("cpf", String.class) + t.get("cargoCodigo", String.class);
                FolhaAudespVO f = map.get(cpf);
                if (f != null) {
                    f.getIdentificacaoTrabalhador().setSituacaoLotacao((SituacaoLotacaoAudesp) t.get("situacaoLotacao"));
                }
            }
        }
        // The returned list follows the TreeMap key order, not the CPF order used in the JPQL.
        return new LinkedList<>(map.values());
    }

    /**
     * This query matches getFolha except that it joins t.pensionistas where getFolha joins
     * t.pensao. Keep other edits to the two queries in step.
     */
    private List<FolhaAudespVO> getFolhaSuplementar(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, List<String> tipos, Date dataPagamento) {
        String jpql = "select new " + FolhaAudespVO.class.getName() + "("
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.trabalhadorPK.entidade as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "t.documentosPessoais.cpf as cpf, "
                + "t.nome as nome, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargo, "
                + "c.cbo as cbo, "
                + "t.tipoCargoAtual as tipoCargoAtual, "
                + "c.classificacaoAgentePolitico as classificacao, "
                + "min(u.funcaoGovernoTceSp) as funcaoGoverno, "
                + "min(u.departamentoDespesa) as unidade, "
                + "c.natureza as natureza, "
                + "c.regimeJuridico as regimeJuridico, "
                + "t.dataNascimento as dataNascimento, "
                + "p.parentesco as parentesco, "
                + "t.pensionista as pensionista, "
                + "(case when ((e.tipo = :instituto and t.aposentado = true) "
                + "\tor (e.tipo <> :instituto and ai.causaCodigo is not null)) then "
                + "\t\ttrue"
                + "\telse false end) as aposentado, "
                + "bc.codigo as banco, "
                + "b.agencia as agencia, "
                + "b.dvagencia as agenciaDigito, "
                + "b.conta as contaCorrente, "
                + "b.dvconta as contaCorrenteDigito, "
                + "sum(coalesce(b.totalProventos, 0.0)) as valorBruto, "
                + "sum(case when r.tipo = '6' then 0.0 else coalesce(b.liquido, 0.0) end) as valorLiquido, "
                + "sum(coalesce(b.totalDescontos, 0.0)) as valorDescontado) "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join r.entidade e "
                + "left join b.trabalhador t "
                + "left join t.aposentadoInativo ai "
                + "left join b.unidade u "
                + "left join b.cargo c "
                + "left join t.pensionistas p "
                + "left join b.banco bc "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) "
                + "and ((c.enviarParaAudesp = true) "
                + "\tor (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "group by 1,2,3,4,5,6,7,8,9,10,13,14,15,16,17,18,19,20,21,22,23 "
                + "having sum(coalesce(b.totalProventos, 0.0)) > 0 "
                + "order by t.documentosPessoais.cpf ";

        List<FolhaAudespVO> folhaList = em.createQuery(jpql, FolhaAudespVO.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", tipos)
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();

        // rows of the same worker (entity + registration) are merged into one entry
        Map<String, FolhaAudespVO> map = new TreeMap<>();
        List<String> cpfs = new LinkedList<>();
        for (FolhaAudespVO f : folhaList) {
            String key = f.getEntidade() + f.getRegistro();
            if (!map.containsKey(key)) {
                map.put(key, f);
                if (!StringUtils.isEmpty(f.getIdentificacaoTrabalhador().getCpf())) {
                    cpfs.add(f.getIdentificacaoTrabalhador().getCpf());
                }
            } else {
                FolhaAudespVO voInc = map.get(key).plusValores(f);
                map.put(key, voInc);
            }
        }
        if (!map.isEmpty()) {
            // Unlike the ordinary payroll, the details here are filtered by the same supplementary
            // tipos that the main query used.
            List<FolhaDetalhesAudespVO> detalhes = getFolhaDetalhe(entidadeAudesp, cpfs, tipos, dataPagamento);
            detalhes.addAll(getFolhaDetalheFeriasIndenizadas(entidadeAudesp, cpfs, ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO, dataPagamento));
            for (FolhaDetalhesAudespVO d : detalhes) {
                String key = d.getEntidade() + d.getRegistro();
                FolhaAudespVO f = map.get(key);
                if (f != null) {
                    f.getDetalhes().add(d);
                }
            }
            for (Tuple t : getSituacaoLotacao(cpfs)) {
                String cpf = t.get("cpf", String.class) + t.get("cargoCodigo", String.class);
                FolhaAudespVO f = map.get(cpf);
                if (f != null) {
                    f.getIdentificacaoTrabalhador().setSituacaoLotacao((SituacaoLotacaoAudesp) t.get("situacaoLotacao"));
                }
            }
        }
        return new LinkedList<>(map.values());
    }
}
