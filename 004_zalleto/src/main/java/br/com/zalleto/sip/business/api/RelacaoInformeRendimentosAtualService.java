/*
 * Local EJB contract for the current informe de rendimentos: it renders the report as bytes,
 * generates it for web use and looks up a Responsavel.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualParameters;

import javax.ejb.Local;

@Local
public interface RelacaoInformeRendimentosAtualService {

    byte[] getRelacaoInformeRendimentosAtual(RelacaoInformeRendimentosAtualParameters parameters) throws BusinessException;

    /**
     * Looks up the Responsavel by a single string argument and declares no checked exception.
     */
    Responsavel getResponsavel(String entidadeCodigo);

    /**
     * Takes the same parameters as the byte report and returns a boxed Boolean instead of content.
     */
    Boolean gerarParaWeb(RelacaoInformeRendimentosAtualParameters parameters) throws BusinessException;

}
