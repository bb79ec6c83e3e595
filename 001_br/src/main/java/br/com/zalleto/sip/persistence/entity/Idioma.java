/*
 * Language list with numeric codes from 1 to 12 and a display name for each, looked up by code
 * through get.
 */
package br.com.zalleto.sip.persistence.entity;

public enum Idioma {

    ALEMAO(1, "Alemão"),
    ARABE(2, "Árabe"),
    CHINES(3, "Chinês"),
    COREANO(4, "Coreano"),
    DINAMARQUES(5, "Dinamarquês"),
    ESPANHOL(6, "Espanhol"),
    FRANCES(7, "Francês"),
    INGLES(8, "Inglês"),
    ITALIANO(9, "Italiano"),
    JAPONES(10, "Japonês"),
    MANDARIM(11, "Mandarim"),
    RUSSO(12, "Russo");

    private int codigo;
    private String descricao;

    private Idioma(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Each enum constant is a single shared instance, so these setters change the value for every
     * user of that constant. setCodigo also changes which constant get matches.
     */
    public void setDescricao(String label) {
        this.descricao = label;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
    
    /**
     * Scans the values in declaration order, and returns null for a null code or for a code with
     * no match.
     */
    public static Idioma get(Integer codigo) {
        if(codigo != null) {
            for(Idioma i : Idioma.values()) {
                if(codigo.equals(i.getCodigo())) {
                    return i;
                }
            }
        }
        return null;
    }

}
