package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.List;

import javax.ejb.Local;

/**
 * Income statements published for the portal (DIRFWEB): the PDFs that HR generates for the web,
 * one per entity, CPF and fiscal year.
 */
@Local
public interface InformeRendimentosService {

    /**
     * Fiscal years with a published statement for the worker's CPF in the worker's entity, newest
     * first.
     */
    List<String> getExercicios(Trabalhador trabalhador);

    byte[] getPDF(Trabalhador trabalhador, String exercicio) throws BusinessException;
}
