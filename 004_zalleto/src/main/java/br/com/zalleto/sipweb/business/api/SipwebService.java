package br.com.zalleto.sipweb.business.api;

import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import javax.ejb.Local;

/**
 * Local EJB view of the worker portal settings (SIPWEB_PARAM) and of the worker's photo and notes
 * shown by the portal.
 */
@Local
public interface SipwebService {

    /**
     * All the portal settings, keyed by their id.
     */
    SipwebParamsHelper getParams();

    /**
     * Stores every setting the helper holds.
     */
    void saveParams(SipwebParamsHelper params);

    boolean isPermitirAutorizacaoHoraExtraNoPonto();

    boolean exibirNomeTrabalhadorManutencaoBatidasPonto();

    /**
     * The photo of this contract, or null when it has none.
     */
    byte[] getFoto(Trabalhador trabalhador);

    /**
     * A photo of the same person (same CPF) taken from any of their contracts, the most recently
     * admitted first; null when none has one.
     */
    byte[] getFotoPessoa(Trabalhador trabalhador);

    /**
     * The notes kept for the worker, or null when there are none.
     */
    String getObservacoes(Trabalhador trabalhador);
}
