/*
 * Business exception for the AFASTAMENTOS situation that can also carry the start and end dates of
 * the period involved.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.PontoSituacao;

import java.util.Date;

public class FrequenciaAfastamentosException extends BusinessException implements FrequenciaException {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves inicio and fim null, so callers of getInicio and getFim must handle null values.
     */
    public FrequenciaAfastamentosException(String msg) {
        super(msg);
    }

    public FrequenciaAfastamentosException(String msg, Date inicio, Date fim) {
        super(msg);
        this.inicio = inicio;
        this.fim = fim;
    }

    /**
     * Declared below the constructors but assigned only by the three-argument constructor; no
     * setters exist.
     */
    private Date inicio;
    private Date fim;

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.AFASTAMENTOS;
    }

    public Date getInicio() {
        return inicio;
    }

    public Date getFim() {
        return fim;
    }

}
