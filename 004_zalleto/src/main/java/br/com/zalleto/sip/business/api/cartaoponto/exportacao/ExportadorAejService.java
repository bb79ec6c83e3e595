/*
 * Builds the AEJ file for one entity and CPF over a date range and format version, failing with
 * BusinessException.
 */
package br.com.zalleto.sip.business.api.cartaoponto.exportacao;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.util.Date;

public interface ExportadorAejService {

    File getArquivo(EntidadeMinVo entidade, String cpf, Date inicio, Date fim, String versao) throws BusinessException;
}
