/*
 * Declares the queries that supply an Audesp export for one EntidadeAudesp, returning entities,
 * value objects, tuples or strings. AudespDataFactory picks the implementation: AudespDataSMA for
 * state entities, AudespDataCommon for all others. The lazy query classes call the paged methods
 * once per page, passing firstResult and pageSize. Each overload that takes a CategoriaFuncional
 * narrows the same query to one category, and the lazy queries call it only when a category was
 * given.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ResumoDaFolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresPorCargoVo;

import java.util.Date;
import java.util.List;

import javax.persistence.Tuple;

public interface AudespData {

    List<EntidadeAudesp> getEntidadesAudesp();

    List<DocumentoDigital> getDocumentosDigitais(EntidadeAudesp entidadeAudesp);

    List<CargoAudespVO> getCargos(EntidadeAudesp entidade);

    List<CargoHistoricoAudespVO> getCargoHistorico(EntidadeAudesp entidade);

    List<Cargo> getFuncoes(EntidadeAudesp entidadeAudesp);

    List<QuadroPessoalVO> getQuadroPessoal(EntidadeAudesp entidadeAudesp);

    /**
     * Returns the options the implementation was built with; the factory passes the same
     * AudespUserOptions to either implementation.
     */
    AudespUserOptions getUserOptions();

    List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp);

    List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional);

    /**
     * Paged by firstResult and pageSize. HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric calls
     * it with firstResult 0, 100, 200 and so on and pageSize 100, and stops reading once a page
     * comes back with fewer than 100 rows.
     */
    List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize);

    List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional);

    /**
     * Returns raw JPA tuples rather than value objects, so callers read the columns by alias or
     * position.
     */
    List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp);

    List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional);

    List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp);

    List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional);

    List<DocumentoDigital> getAllDocumentosDigitais(EntidadeAudesp entidadeAudesp);

    /**
     * Declares the checked BusinessException, so every caller must catch or rethrow it.
     */
    Date getDataAdmissaoResponsavelPelaEntidade(EntidadeAudesp entidadeAudesp) throws BusinessException;
    
    /**
     * Unlike the other methods, it takes no entity and receives its date range as strings.
     */
    List<RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo> getTrabalhadoresOcupandoMaisDeUmCargo(String dataInicio, String dataFim);

    /**
     * Takes an EntidadeMinVo and a year instead of an EntidadeAudesp.
     */
    List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresPorCargo(EntidadeMinVo entidadeMin, int ano, String nomeCargo);

    List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresAposentadosPensionistas(EntidadeAudesp entidadeAudesp);
    
    List<VerbaDeRemuneracaoAudespVO> getVerbasRemuneratorias(EntidadeAudesp entidadeAudesp);

    /**
     * Read through FolhaAudespLazyQueryGeneric, which advances firstResult by pageSize after each
     * call.
     */
    List<FolhaAudespVO> getFolhaOrdinaria(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize);

    /**
     * Paged like getFolhaOrdinaria. FolhaSuplementarLazyQueryGeneric passes the same payment date
     * for all of its pages.
     */
    List<FolhaAudespVO> getFolhaSuplementar(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, Date dataPagamento);

    List<Date> getDataPagamentoFolhaSuplementar(EntidadeAudesp entidadeAudesp);

    ResumoDaFolhaAudespVO getResumoFolhaOrdinaria(EntidadeAudesp entidadeAudesp);

    /**
     * Read through PagamentoAudespLazyQueryGeneric in pages of 100 rows.
     */
    List<PagamentoFolhaOrdinariaAudespVO> getPagamentos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize);

    Date getDataPagamentoFolhaOrdinaria(EntidadeAudesp entidadeAudesp);

    /**
     * Paged like getHistoricoLotacao and read through LotacaoAgentePublicoAudespLazyQueryGeneric;
     * the overload below narrows it to one CategoriaFuncional.
     */
    List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize);

    List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional);

    List<String> getInconsistenciaNoHistoricoDeCargo(EntidadeAudesp entidadeAudesp);

    List<AposentadoAudespVO> getTrabalhadoresAposentados(EntidadeAudesp entidadeAudesp);

    List<AgentePublicoPensionistaAudespVO> getTrabalhadoresPensionistas(EntidadeAudesp entidadeAudesp);

    /**
     * Varargs: a caller may pass no integers at all, and the implementation then receives an empty
     * array.
     */
    List<ConcursoPublicoAudespVO> getConcursosPublicos(EntidadeAudesp entidadeAudesp, Integer... integers);

    List<ConvocacaoConcursoAudespVO> getConvocacoesConcursoPublico(EntidadeAudesp entidadeAudesp);

    List<ConcursoPublicoAudespVO> getConcursosPublicosProrrogados(EntidadeAudesp entidadeAudesp);

    List<ConcursoPublicoAudespVO> getListasClassificacaoConcurso(EntidadeAudesp entidadeAudesp);

    List<AdmissaoEfetivoAudespVO> getAdmissoesEfetivos(EntidadeAudesp entidadeAudesp);

    List<ContratacaoTemporarioAudespVO> getContratacaoTemporarios(EntidadeAudesp entidadeAudesp, boolean contratantesEspecificos);
}
