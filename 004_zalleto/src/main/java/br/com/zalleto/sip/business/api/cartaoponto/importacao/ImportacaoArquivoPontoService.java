/*
 * Local EJB contract for importing ponto files and managing what they produced. importar takes and
 * returns an ImportacaoArquivoDePontoContexto, so callers keep the returned context for the
 * success report. Inconsistencies arrive as a thrown ArquivoDePontoInconsistenciaList, which
 * getRelatorioInconsistencias turns into a report file. Imported headers are addressed by their
 * integer codigo for removal, reimport and batida queries.
 */
package br.com.zalleto.sip.business.api.cartaoponto.importacao;

import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistenciaList;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoDePontoContexto;
import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoPontoOrdemRelatorio;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoBatidaVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoCabecalhoVo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import net.sf.jasperreports.engine.JRException;

@Local
public interface ImportacaoArquivoPontoService {

    ImportacaoArquivoDePontoContexto importar(ImportacaoArquivoDePontoContexto contexto) throws IOException, ArquivoDePontoInconsistenciaList, BusinessException;

    void removePontoAfdCabecalho(Integer codigo);

    File getRelatorioInconsistencias(EntidadeMinVo entidadeMinVo, ArquivoDePontoInconsistenciaList inconsistencias) throws BusinessException, JRException, IOException;

    void reimportarNaoEncontrados(final Integer codigo) throws BusinessException;

    void reimportarTodos(final Integer codigo) throws BusinessException;

    /**
     * Paged query: first and pageSize select the page. Pass countBatidas the same header code and
     * filters map so the total matches the pages.
     */
    List<PontoBatidaVo> findBatidas(final Integer codigoPontoAfdCabecalho, final int first, final int pageSize, final String sortField, final String sortOrder, final Map<String, Object> filters);

    int countBatidas(final Integer codigoPontoAfdCabecalho, final Map<String, Object> filters);

    File getRelatorioImportadosComSucesso(EntidadeMinVo entidadeMinVo, ImportacaoArquivoDePontoContexto contexto, ImportacaoArquivoPontoOrdemRelatorio parameter) throws JRException, IOException, BusinessException;

    void reimportarTodosComNumeroDeFabricacao(String numeroDeFabricacao) throws BusinessException;

    /**
     * Takes any number of headers as varargs for one entity and REP fabrication number.
     */
    public void compactarImportacoes(String entidade, String numeroFabricacaoREP, PontoCabecalhoVo... pontoCabecalhoVos) throws BusinessException;

    void reimportarFiltrados(Integer codigoPontoAfdCabecalho, List<Integer> nsrList) throws BusinessException;

}
