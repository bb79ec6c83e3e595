/*
 * Declares one typed getter per bank layout entity, each taking a String key and throwing
 * BusinessException, plus a single save for any LayoutBancario. To read, the caller must pick the
 * concrete getter for the bank. Every write goes through the one shared method typed on the
 * persistence-api LayoutBancario.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.entity.LayoutAmazonia;
import br.com.zalleto.sip.persistence.entity.LayoutBancoReal;
import br.com.zalleto.sip.persistence.entity.LayoutBandepe;
import br.com.zalleto.sip.persistence.entity.LayoutBanese;
import br.com.zalleto.sip.persistence.entity.LayoutBanespa;
import br.com.zalleto.sip.persistence.entity.LayoutBanpara;
import br.com.zalleto.sip.persistence.entity.LayoutBanrisul;
import br.com.zalleto.sip.persistence.entity.LayoutBradesco;
import br.com.zalleto.sip.persistence.entity.LayoutBrasil;
import br.com.zalleto.sip.persistence.entity.LayoutCaixaEconomicaFederal;
import br.com.zalleto.sip.persistence.entity.LayoutHSBC;
import br.com.zalleto.sip.persistence.entity.LayoutItau;
import br.com.zalleto.sip.persistence.entity.LayoutNossaCaixa;
import br.com.zalleto.sip.persistence.entity.LayoutSicredi;

import javax.ejb.Local;

@Local
public interface CadastroLayoutBancarioService {

    /**
     * Every getter takes exactly one String, the entidadeCodigo.
     */
    LayoutBandepe getLayoutBandepe(String entidadeCodigo) throws BusinessException;

    /**
     * Unlike every getter here, the save declares no checked exception, so a failed save can only
     * surface unchecked.
     */
    void saveLayoutBancario(LayoutBancario layout);

    LayoutBanespa getLayoutBanespa(String entidadeCodigo) throws BusinessException;

    LayoutBradesco getLayoutBradesco(String entidadeCodigo) throws BusinessException;

    LayoutBrasil getLayoutBrasil(String entidadeCodigo) throws BusinessException;

    LayoutCaixaEconomicaFederal getLayoutCaixaEconomicaFederal(String entidadeCodigo) throws BusinessException;

    LayoutNossaCaixa getLayoutNossaCaixa(String entidadeCodigo) throws BusinessException;

    LayoutHSBC getLayoutHSBC(String entidadeCodigo) throws BusinessException;

    LayoutAmazonia getLayoutAmazonia(String entidadeCodigo) throws BusinessException;

    LayoutBanpara getLayoutBanpara(String entidadeCodigo) throws BusinessException;

    LayoutSicredi getLayoutSicredi(String entidadeCodigo) throws BusinessException;

    LayoutBancoReal getLayoutBancoReal(String entidadeCodigo) throws BusinessException;

    LayoutItau getLayoutItau(String entidadeCodigo) throws BusinessException;

    LayoutBanese getLayoutBanese(String entidadeCodigo) throws BusinessException;

    LayoutBanrisul getLayoutBanrisul(String entidadeCodigo) throws BusinessException;

}
