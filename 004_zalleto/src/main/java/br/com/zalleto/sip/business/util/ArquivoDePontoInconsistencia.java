package br.com.zalleto.sip.business.util;

import br.com.zalleto.sip.persistence.entity.ArquivoDePontoInconsistenciaTipo;

/**
 * One problem found while importing a time-clock file: the message, its kind and, when known, the
 * line of the file.
 */
public class ArquivoDePontoInconsistencia extends Exception {

    private static final long serialVersionUID = 1L;
    private final ArquivoDePontoInconsistenciaTipo tipo;
    private final Integer linha;

    public ArquivoDePontoInconsistencia(String mensagem, ArquivoDePontoInconsistenciaTipo tipo) {
        this(mensagem, tipo, null);
    }

    public ArquivoDePontoInconsistencia(String mensagem, ArquivoDePontoInconsistenciaTipo tipo, Integer linha) {
        super(mensagem);
        this.tipo = tipo;
        this.linha = linha;
    }

    public String getMensagem() {
        return getMessage();
    }

    public ArquivoDePontoInconsistenciaTipo getTipo() {
        return tipo;
    }

    public Integer getLinha() {
        return linha;
    }
}
