/*
 * Options for how a vacation average is shown, each with a numbered label and an integer id from 1
 * to 3. toEntity turns a stored id back into an option.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoMediaFeriasEntidade {

    MOSTRAR_ACUMULADA("1 - Não mostrar média (acumular)", 1),
    MOSTRAR_EVENTO_USUARIO("2 - Mostrar média conforme eventos do usuário", 2),
    MOSTRAR_EVENTO_SISTEMA("3 - Mostrar média acumulada no evento do sistema", 3);

    private final String label;
    private final Integer id;

    TipoMediaFeriasEntidade(
            final String label,
            final Integer id) {
        this.label = label;
        this.id = id;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param value
     * @return the TipoMediaFeriasEntidade correspondent
     */
    public static final TipoMediaFeriasEntidade toEntity(final Integer value) {
        // Only 2 and 3 are tested, and Integer.equals with a null argument is false.
        if (MOSTRAR_EVENTO_USUARIO.getId().equals(value)) {
            return MOSTRAR_EVENTO_USUARIO;
        } else if (MOSTRAR_EVENTO_SISTEMA.getId().equals(value)) {
            return MOSTRAR_EVENTO_SISTEMA;
        }
        // Id 1, null and unknown ids such as 4 all yield MOSTRAR_ACUMULADA.
        return MOSTRAR_ACUMULADA;
    }
}
