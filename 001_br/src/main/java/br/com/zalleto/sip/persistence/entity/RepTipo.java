/*
 * Lists the three REP types with their display text and a numeric code equal to ordinal() + 1.
 * RepConfig stores that code in tipoRep and turns it back into a constant through of.
 */
package br.com.zalleto.sip.persistence.entity;

public enum RepTipo {

    REP_C("REP-C"),
    REP_A("REP-A"),
    REP_P("REP-P");

    private final Integer codigo;
    private final String descricao;

    RepTipo(String descricao) {
        // Gives REP_C 1, REP_A 2 and REP_P 3. Reordering the constants would change codes that are
        // already stored.
        this.codigo = ordinal() + 1;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Linear search over values(). Returns null for any code outside 1 to 3, such as 0.
     */
    public static RepTipo of(int codigo) {
        for (RepTipo tipo : values()) {
            if (tipo.getCodigo().intValue() == codigo) {
                return tipo;
            }
        }
        return null;
    }

    public boolean isREPA() {
        return REP_A.equals(this);
    }

}
