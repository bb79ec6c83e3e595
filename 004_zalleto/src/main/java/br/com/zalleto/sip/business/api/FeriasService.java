/*
 * Business view for férias. It covers updating and deleting faltas, acquisition periods, duplicate
 * checks, remaining payment days and four reports returned as bytes. Each report takes its own
 * parameter object and declares BusinessException. Lookups take either a Trabalhador or an
 * entidade with a matricula and a contrato.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioImpressaoReciboFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasParameters;
import br.com.zalleto.sipweb.vo.ws.PeriodoAquisitivoWsVo;

import java.util.List;

public interface FeriasService {

	/**
	 * Declares no checked exception, whereas deleteFalta declares BusinessException and takes only
	 * the id.
	 */
	void updateFalta(Falta falta);

	void deleteFalta(Integer idFalta) throws BusinessException;

	Ferias getPeriodoAquisitivoFimForSipweb(Trabalhador trabalhador);

	/**
	 * The matricula is an Integer and the contrato a Short, both boxed and therefore nullable.
	 */
	List<PeriodoAquisitivoWsVo> getPeriodoAquisitivoWS(String entidade, Integer matricula, Short contrato);

    public byte[] getTrabalhadoresGozoFerias(RelatorioTrabalhadoresGozoFeriasParameters relatorioTrabalhadoresGozoFeriasParameters) throws BusinessException;
    
    public byte[] getImpressaoReciboFerias(RelatorioImpressaoReciboFeriasParameters relatorioImpressaoReciboFeriasParameters) throws BusinessException;
    
    public byte[] getComunicadoFerias(RelatorioComunicadoFeriasParameters relatorioComunicadoFeriasParameters) throws BusinessException;

    public byte[] getRelacaoFeriasVencidasVencer(RelacaoFeriasVencidasVencerParameters relacaoFeriasVencidasVencerParameters) throws BusinessException;

	List<Ferias> getFeriasByTrabalhadorPK(Trabalhador trabalhador);

	/**
	 * Both duplicate checks return an entity of the checked type instead of a boolean.
	 */
	Ferias verificarDuplicidadeFerias(Ferias ferias);

    FeriasMovimento verificarDuplicidadeFeriasMovimento(FeriasMovimento selectedItem);

    /**
     * Returns a boxed Integer count of days for a single FeriasMovimento.
     */
    Integer getDiasPagamentoRestanteForMovimento(FeriasMovimento movimento);
}
