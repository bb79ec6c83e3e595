/*
 * Dependant kinds for pensioners, each with a numeric id from 1 to 11 and a display text, plus two
 * lookups: one by id, and one that translates a Parentesco value into a kind here. The translation
 * is many-to-one, and no Parentesco ever maps to NETO or VIUVO.
 */
package br.com.zalleto.sip.persistence.enums.tce.mg;

import br.com.zalleto.sip.persistence.enums.ponto.Parentesco;

public enum TipoDependenciaPensionista {

    FILHO(1, "Filho(a)"),
    NETO(2, "Neto(a)"),
    CONJUGUE(3, "Cônjugue"),
    FILHO_INVALIDO(4, "Filho(a) inválido"),
    MAE(5, "Mãe"),
    PAI(6, "Pai"),
    VIUVO(7, "Viúvo(a)"),
    COMPANHEIRO(8, "Companheiro(a)"),
    ENTEADO(9, "Enteado(a)"),
    TUTELADO(10, "Tutelado/curatelafo(a)"),
    OUTRAS(11, "Outras Situações");

    private final int id;
    private final String descricao;

    /**
     * The int id is compared against the unboxed argument, so a null id throws
     * NullPointerException, and an id outside 1 to 11 returns null.
     */
    public static TipoDependenciaPensionista getBy(Integer id) {
        for (TipoDependenciaPensionista tipoDependenciaPensionista : TipoDependenciaPensionista.values()) {
            if (tipoDependenciaPensionista.getId() == id) {
                return tipoDependenciaPensionista;
            }
        }

        return null;
    }

    public static TipoDependenciaPensionista getBy(Parentesco parentesco) {
        // Switching on a null Parentesco throws NullPointerException, and any value not listed
        // below falls to default and returns null.
        switch (parentesco) {
            case CONJUGUE:
                return CONJUGUE;
            case COMPANHEIRO:
                return COMPANHEIRO;
            case FILHO_NAO_EMANCIPADO:
                return FILHO;
            case FILHO_INVALIDO:
                return FILHO_INVALIDO;
            // PAI_MAE_DEPENDENCIA_ECONOMICA resolves to MAE, the same as plain MAE, never to PAI.
            case PAI_MAE_DEPENDENCIA_ECONOMICA:
                return MAE;
            case PAI:
                return PAI;
            case MAE:
                return MAE;
            case OUTROS:
            case IRMAO_NAO_EMANCIPADO_MENOR_DEPENDCIA_ECONOMICA:
                return OUTRAS;
            case IRMAO_INVALIDO_DEPENDENCIA_ECONOMICA:
                return OUTRAS;
            case ENTEADO_NAO_EMANCIPADO_MENOR_DEPENDENCIA_ECONOMICA:
                return ENTEADO;
            case ENTEADO_INVALIDO_DEPENDENCIA_ECONOMICA:
                return ENTEADO;
            case MENOR_TUTELADO_NAO_EMANCIPADO_MENOR_DEPENDENCIA_ECONOMICA:
                return TUTELADO;
            case MENOR_TUTELADO_INVALIDO_DEPENDENCIA_ECONOMICA:
                return TUTELADO;
            default:
                return null;
        }

    }

    private TipoDependenciaPensionista(int id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

}
