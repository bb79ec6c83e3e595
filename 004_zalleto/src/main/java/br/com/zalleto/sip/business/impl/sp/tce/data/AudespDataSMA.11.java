package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

public class AudespDataSMA implements AudespData {

  private final EntityManager em;
  private final AudespUserOptions userOptions;


  /**
   * Returns the CPFs of active commission or temporary workers whose current cargo history lacks
   * tipoExercicioAtividade. The list is empty when none are found.
   */
  private List<String> getInconsistenciaNoHistoricoDeCargoComissaoTemporario(EntidadeAudesp entidadeAudesp) {
    // The subquery keeps only each worker's latest cargo history row dated on or before the
    // month's last day, so older rows with a missing tipoExercicioAtividade are ignored. Rows tied
    // on that date all pass, so a CPF can repeat.
    final String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h "
            + "left join h.trabalhador t "
            + "left join t.entidade e "
            + "left join t.divisao d "
            + "where d.codigoEntidadeAudesp = :codigoEntidade "
            + "and (t.situacao = :normal or t.dataDemissao > :dataAte) "
            + "and t.dataAdmissao <= :dataAte "
            + "and (t.tipoCargoInicial in (:comissaoTemporario)) "
            + "and h.audesp.tipoExercicioAtividade is null "
            + "and h.dataDocumento = ("
            + "\tselect max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 "
            + "\twhere h2.entidadeCodigo = h.entidadeCodigo "
            + "\tand h2.registro = h.registro "
            + "\tand h2.dataDocumento <= :dataAte) ";
    // A worker counts as active when still NORMAL or dismissed after dataAte, and admitted on or
    // before it. Rows without a divisao never match the entity filter.
    return em.createQuery(ql, String.class)
            .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
            .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
            .setParameter("dataAte", userOptions.getUltimoDiaMes())
            .setParameter("comissaoTemporario", Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
            .getResultList();
  }

  /**
   * Returns the CPFs of active effective workers whose current cargo differs from their initial
   * cargo and lacks tipoExercicioAtividade. Workers still in their initial cargo are never listed.
   */
  private List<String> getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(EntidadeAudesp entidadeAudesp) {
    final String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h "
            + "left join h.trabalhador t "
            + "left join t.entidade e "
            + "left join t.divisao d "
            + "where d.codigoEntidadeAudesp = :codigoEntidade "
            + "and (t.situacao = :normal or t.dataDemissao > :dataAte) "
            + "and t.dataAdmissao <= :dataAte "
            + "and (t.tipoCargoInicial in (:efetivoEmprego)) "
            + "and h.audesp.tipoExercicioAtividade is null "
            + "and h.cargo <> t.cargoInicial "
            + "and h.dataDocumento = ("
            + "\tselect max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 "
            + "\twhere h2.entidadeCodigo = h.entidadeCodigo "
            + "\tand h2.registro = h.registro "
            + "\tand h2.dataDocumento <= :dataAte) ";
    return em.createQuery(ql, String.class)
            .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
            .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
            .setParameter("dataAte", userOptions.getUltimoDiaMes())
            .setParameter("efetivoEmprego", Arrays.asList(TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo()))
            .getResultList();
  }

  @Override
  public List<AgentePublicoPensionistaAudespVO> getTrabalhadoresPensionistas(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ConcursoPublicoAudespVO> getConcursosPublicos(EntidadeAudesp entidadeAudesp, Integer... modalidades) {
    return null;
  }

  @Override
  public List<ConvocacaoConcursoAudespVO> getConvocacoesConcursoPublico(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ConcursoPublicoAudespVO> getConcursosPublicosProrrogados(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ConcursoPublicoAudespVO> getListasClassificacaoConcurso(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<AdmissaoEfetivoAudespVO> getAdmissoesEfetivos(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ContratacaoTemporarioAudespVO> getContratacaoTemporarios(EntidadeAudesp entidadeAudesp, boolean processoSeletivo) {
    return null;
  }
}
