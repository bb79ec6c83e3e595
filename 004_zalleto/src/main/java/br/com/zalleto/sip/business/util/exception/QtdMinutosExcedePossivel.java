/*
 * Business exception whose fixed message says a minute count cannot be greater than 59.
 */
package br.com.zalleto.sip.business.util.exception;

public class QtdMinutosExcedePossivel extends BusinessException {
    private static final long serialVersionUID = 1L;

    public QtdMinutosExcedePossivel() {
        super("Quantidade de Minutos não pode ser superior a 59");
    }
}
