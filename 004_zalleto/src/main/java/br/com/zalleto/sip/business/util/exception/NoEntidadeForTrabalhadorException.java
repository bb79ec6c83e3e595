/*
 * Business exception for a trabalhador whose entidade cannot be found, with either a generic
 * message or one that names the trabalhador.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.Trabalhador;

public class NoEntidadeForTrabalhadorException extends BusinessException {

    private static final long serialVersionUID = 1L;

    public NoEntidadeForTrabalhadorException() {
        super("Não foi possível encontrar a entidade do trabalhador");
    }

    public NoEntidadeForTrabalhadorException(Trabalhador trabalhador) {
        // Appends the matricula and the name; trabalhador must be non-null, while null fields
        // print as "null".
        super("Não foi possível encontrar a entidade do trabalhador " + trabalhador.getMatriculaContrato()
                + " " + trabalhador.getNome());
    }
}
