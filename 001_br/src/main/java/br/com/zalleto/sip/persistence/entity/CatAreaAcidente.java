/*
 * Area where a work accident happened, stored in the CAT as a one-character code. Cat uses it for
 * both areaAcidente and tipoAcidente. get falls back to URBANA for a null or unknown code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CatAreaAcidente {

    URBANA("1", "Urbana"),
    RURAL("2", "Rural");

    private final String codigo;
    private final String descricao;

    CatAreaAcidente(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static CatAreaAcidente get(String codigo) {
        if (RURAL.getCodigo().equals(codigo)) {
            return RURAL;
        }
        return URBANA;
    }
}
