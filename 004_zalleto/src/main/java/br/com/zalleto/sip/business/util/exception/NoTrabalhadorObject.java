/*
 * Business exception whose fixed message states that a worker is required.
 */
package br.com.zalleto.sip.business.util.exception;

public class NoTrabalhadorObject extends BusinessException {
    private static final long serialVersionUID = 1L;

    public NoTrabalhadorObject() {
        super("Trabalhador é Obrigatório");
    }
}
