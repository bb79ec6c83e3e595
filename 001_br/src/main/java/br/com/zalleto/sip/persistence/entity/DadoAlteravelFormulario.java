/*
 * Names the kinds of record a form can change, each tied to a numeric id and a label. getEntity
 * turns a numeric id back into its kind.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DadoAlteravelFormulario {

    TRABALHADOR(104, "Trabalhador"),
    DEPENDENTE(61, "Dependente"),
    ENSINO_SUPERIOR(458, "Ensino Superior"),
    CURSO_EXTRA(457, "Curso Extra Curricular"),
    IDIOMA(459, "Idioma"),
    CONTA(57, "Conta"),
    EMPREGO_ANTERIOR(196, "Emprego Anterior");
    
    private final int id;
    private final String label;

    private DadoAlteravelFormulario(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Accepts each constant's own id and also older aliases: 64 maps to ENSINO_SUPERIOR, 67 to
     * CURSO_EXTRA and 69 to IDIOMA. So getEntity(64).getId() returns 458, not 64. Any other number
     * throws IllegalArgumentException.
     */
    public static final DadoAlteravelFormulario getEntity(int id) {
        switch(id) {
            case 104: return TRABALHADOR;
            case 61: return DEPENDENTE;
            case 458: return ENSINO_SUPERIOR;
            case 64: return ENSINO_SUPERIOR;
            case 457: return CURSO_EXTRA;
            case 67: return CURSO_EXTRA;
            case 459: return IDIOMA;
            case 69: return IDIOMA;
            case 57: return CONTA;
            case 196: return EMPREGO_ANTERIOR;
            default: throw new IllegalArgumentException("Id inválido: " + id);
        }
    }
    
}
