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
     * Parameter names differ between getters (idT1o, layout, idTbpa), but every getter takes
     * exactly one String.
     */
    LayoutBandepe getLayoutBandepe(String idT1o) throws BusinessException;

    /**
     * Unlike every getter here, the save declares no checked exception, so a failed save can only
     * surface unchecked.
     */
    void saveLayoutBancario(LayoutBancario layout);

    LayoutBanespa getLayoutBanespa(String layout) throws BusinessException;

    LayoutBradesco getLayoutBradesco(String layout) throws BusinessException;

    LayoutBrasil getLayoutBrasil(String layout) throws BusinessException;

    LayoutCaixaEconomicaFederal getLayoutCaixaEconomicaFederal(String layout) throws BusinessException;

    LayoutNossaCaixa getLayoutNossaCaixa(String layout) throws BusinessException;

    LayoutHSBC getLayoutHSBC(String layout) throws BusinessException;

    LayoutAmazonia getLayoutAmazonia(String layout) throws BusinessException;

    LayoutBanpara getLayoutBanpara(String idTbpa) throws BusinessException;

    LayoutSicredi getLayoutSicredi(String layout) throws BusinessException;

    LayoutBancoReal getLayoutBancoReal(String layout) throws BusinessException;

    LayoutItau getLayoutItau(String layout) throws BusinessException;

    LayoutBanese getLayoutBanese(String layout) throws BusinessException;

    LayoutBanrisul getLayoutBanrisul(String layout) throws BusinessException;

}
