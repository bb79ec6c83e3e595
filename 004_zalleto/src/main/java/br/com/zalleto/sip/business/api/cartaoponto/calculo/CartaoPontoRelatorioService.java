/*
 * Declares a local EJB contract that builds report files: one method per report, each taking its
 * own parameters object and returning a java.io.File. The throws clauses differ between methods.
 * Some declare the broad Exception. Others list only BusinessException, IOException and the
 * JasperReports JRException. Callers must handle each signature's own set.
 */
package br.com.zalleto.sip.business.api.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasEmBrancoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasGeolocalizacaoDivergenteParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasExtrasFaltasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInconsistenciasImportacaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoJornadasTrabalhadorParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSaldoHoraPorEventoParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

import net.sf.jasperreports.engine.JRException;

@Local
public interface CartaoPontoRelatorioService {

    /**
     * This is the only report that takes an EntidadeMinVo in addition to its parameters object.
     */
    public File getRelacaoJornadaTrabalhador(EntidadeMinVo entidade, RelacaoJornadasTrabalhadorParameters parameter) throws Exception;

    public File getRelacaoBatidasEmBranco(RelacaoBatidasEmBrancoParameters parameter) throws Exception;

    /**
     * Declares the narrower set, BusinessException, IOException and JRException, instead of
     * Exception, so callers can catch these three types individually.
     */
    public File getHorasExtrasFaltas(RelacaoHorasExtrasFaltasParameters parameter) throws BusinessException, IOException, JRException;

    public File getRelacaoBatidasAcimaEsperado(RelacaoBatidasAcimaEsperadoParameters parameter) throws Exception;

    public File getRelacaoBatidasDuplicadas(RelacaoBatidasDuplicadasParameters parameter) throws BusinessException, Exception;

    public File getRelacaoBatidasGeolocalizacaoDivergente(RelacaoBatidasGeolocalizacaoDivergenteParameters parameter) throws Exception;

    /**
     * This is the only method declaring ReferenciaEncerradaException, listed separately so callers
     * can catch it before the broader types.
     */
    public File getRelacaoPossiveisInconsistencias(RelacaoPossiveisIncosistenciasParameters parameter) throws ReferenciaEncerradaException, BusinessException, Exception;

    public File getRelacaoDeOcorrencias(RelacaoDeOcorrenciasParameters parameter) throws BusinessException, IOException, JRException;

    public File getRelacaoHorasTrabalhadaSemana(RelacaoHorasTrabalhadaSemanaParameters parameter) throws Exception;

    /**
     * Like the other narrow-clause reports, this one declares no ReferenciaEncerradaException or
     * plain Exception.
     */
    public File getRelacaoInconsistenciasImportacao(RelacaoInconsistenciasImportacaoParameters parameter) throws BusinessException, IOException, JRException;

    public File getRelacaoSaldoHoraPorEvento(RelacaoSaldoHoraPorEventoParameters parameter) throws BusinessException, IOException, JRException;

}
