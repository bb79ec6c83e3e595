/*
 * Classifies ponto events into five kinds, each with a single-character code, and converts to a
 * kind from a code or from an EventoClassificacao.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PontoEventoTipo {

    HORA_EXTRA('D'),
    FALTA('F'),
    HORA_AULA('G'),
    ADICIONAL_NOTURNO('A'),
    VALE_ALIMENTACAO('V');

    private final char id;

    PontoEventoTipo(char id) {
        this.id = id;
    }

    public char getId() {
        return id;
    }

    public static PontoEventoTipo of(Character id) {
        // The Character argument is unboxed for ==, so a null code throws NullPointerException
        // instead of returning null; the is... helpers below behave the same way.
        if (HORA_EXTRA.id == id) {
            return HORA_EXTRA;
        } else if (FALTA.id == id) {
            return FALTA;
        } else if (HORA_AULA.id == id) {
            return HORA_AULA;
        } else if (ADICIONAL_NOTURNO.id == id) {
            return ADICIONAL_NOTURNO;
        } else if (VALE_ALIMENTACAO.id == id) {
            return VALE_ALIMENTACAO;
        }

        return null;
    }

    public static boolean isAdicionalNoturno(Character id) {
        return ADICIONAL_NOTURNO.id == id;
    }

    public static boolean isHoraExtra(Character id) {
        return HORA_EXTRA.id == id;
    }

    public static boolean isFalta(Character tipo) {
        return FALTA.id == tipo;
    }

    public static boolean isValeAlimentacao(Character id) {
        return VALE_ALIMENTACAO.id == id;
    }

    /**
     * Checks run in a fixed order and the first match wins, so when more than one check holds the
     * earlier kind is returned, with hora extra ahead of falta. falta also covers
     * isFaltaAbonada(true). Returns null when no check holds; classificacao must not be null.
     */
    public static PontoEventoTipo of(EventoClassificacao classificacao) {
        if (classificacao.isHoraExtra()) {
            return HORA_EXTRA;
        } else if (classificacao.isFalta() || classificacao.isFaltaAbonada(true)) {
            return FALTA;
        } else if (classificacao.isAdicionalNoturno()) {
            return ADICIONAL_NOTURNO;
        } else if (classificacao.isHoraAula()) {
            return HORA_AULA;
        } else if (classificacao.isValeAlimentacao()) {
            return VALE_ALIMENTACAO;
        }
        return null;
    }
}
