/*
 * Kinds of user-defined field, coded 0 to 5. toEntity() maps a stored integer back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoCampoUsuario {
    CampoUsuarioTexto(0),
    CampoUsuarioData(1),
    CampoUsuarioInteiro(2),
    CampoUsuarioMoeda(3),
    CampoUsuarioBoolean(4),
    CampoUsuarioCombo(5);
    private final Integer codigo;

    private TipoCampoUsuario(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    /**
     * null gives null. A non-null code that matches nothing falls back to CampoUsuarioTexto, so 9
     * yields CampoUsuarioTexto.
     */
    public static TipoCampoUsuario toEntity(Integer value) {
        if (value != null) {
            for (TipoCampoUsuario t : TipoCampoUsuario.values()) {
                if (t.getCodigo().equals(value)) {
                    return t;
                }
            }

            return TipoCampoUsuario.CampoUsuarioTexto;
        } else {
            return null;
        }
    }

}
