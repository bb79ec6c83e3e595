/*
 * Business exception whose fixed Portuguese message reports that no month was found for the
 * selected contract.
 */
package br.com.zalleto.sip.business.util.exception;

public class NoReferenciaForRegistroException extends BusinessException{
    private static final long serialVersionUID = 8041066821146271843L;

    public NoReferenciaForRegistroException() {
        super("Nenhum mês foi Encontrado para o Contrato Selecionado");
    }
}
