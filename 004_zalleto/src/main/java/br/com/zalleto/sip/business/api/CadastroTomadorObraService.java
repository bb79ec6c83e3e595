/*
 * Declares the local contract for TomadorObra records keyed by the composite TomadorObraPK, and
 * for their TomadorObraMovimento rows. Obras are saved with a novo flag and searched by
 * entidadeCodigo together with valor.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.TomadorObra;
import br.com.zalleto.sip.persistence.entity.TomadorObraMovimento;
import br.com.zalleto.sip.persistence.entity.TomadorObraPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroTomadorObraService {

    void saveTomadorObra(final TomadorObra tomadorObra, final boolean novo) throws BusinessException;

    void deleteTomadorObra(final TomadorObraPK tomadorObraPK) throws BusinessException;

    List<TomadorObra> getTomadoresObras(String entidadeCodigo, String valor);

    /**
     * Movements are saved without a novo flag and deleted by an int codigo, apart from their
     * TomadorObra.
     */
    void saveTomadorObraMovimento(TomadorObraMovimento tomadorObraMovimento) throws BusinessException;

    void deleteTomadorObraMovimento(int codigo) throws BusinessException;

    /**
     * Declares BusinessException even though it is a read.
     */
    TomadorObra getTomadorObraByPk(TomadorObraPK pk) throws BusinessException;

}
