/*
 * Business exception with a fixed message for a deletion that fails because the record may still
 * be referenced by another record.
 */
package br.com.zalleto.sip.business.util.exception;

public class CadastroEmUsoException extends BusinessException {

    private static final long serialVersionUID = 7894463999049912843L;

    public CadastroEmUsoException() {
        super("Não foi possível excluir o registro. O registro pode estar sendo utilizado em outro cadastro");
    }

}
