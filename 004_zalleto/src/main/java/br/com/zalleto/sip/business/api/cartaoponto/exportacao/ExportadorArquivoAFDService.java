/*
 * Local EJB contract for AFD files: a header, one line per batida numbered by NSR, and a trailer
 * holding the count of generated batidas; getArquivoAFD produces the whole file for a PIS and date
 * range.
 */
package br.com.zalleto.sip.business.api.cartaoponto.exportacao;

import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.BatidaExpotadaVo;

import java.io.File;
import java.util.Date;

import javax.ejb.Local;

@Local
public interface ExportadorArquivoAFDService {

    String buildCabecalho(EntidadeMinVo entidade, String numeroRelogio, Date dataInicio, Date dataFinal);

    String buildBatida(final Integer numeroNSR, BatidaExpotadaVo batida);

    String buildRodape(final Integer numeroBatidasGeradas);

    File getArquivoAFD(EntidadeMinVo entidade, String pis, Date dataInicio, Date dataFinal);
}
