/*
 * Produces the ACJEF export file for one entity and a month and year passed as strings.
 */
package br.com.zalleto.sip.business.api.cartaoponto.exportacao;

import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface ExportadorAcjefService {

    File exportar(EntidadeMinVo entidade, String mes, String ano) throws IOException;
}
