/*
 * Maps short codes 0 to 5 to a full-day option and five numbered periods, each with a display
 * label. A stored code is turned back into a constant through get, and the isX helpers then test
 * which constant it is.
 */
package br.com.zalleto.sip.persistence.enums;

public enum JornadaDiaPeriodo {

    /**
     * Each code matches the period number, and 0 is kept for the whole day.
     */
    INTEGRAL((short) 0, "Integral"),
    PERIODO1((short) 1, "1º Período"),
    PERIODO2((short) 2, "2º Período"),
    PERIODO3((short) 3, "3º Período"),
    PERIODO4((short) 4, "4º Período"),
    PERIODO5((short) 5, "5º Período");

    private final Short codigo;
    private final String descricao;

    JornadaDiaPeriodo(Short codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return this.codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns null for a null code. A code that no constant carries, such as 6, throws
     * IllegalArgumentException, so callers should treat only null as absent.
     */
    public static JornadaDiaPeriodo get(Short codigo) {
        if (codigo == null) return null;
        for (JornadaDiaPeriodo j : JornadaDiaPeriodo.values()) {
            if (j.getCodigo().equals(codigo)) {
                return j;
            }
        }
        throw new IllegalArgumentException("Não existe uma opção de período com o código " + codigo);
    }

    public boolean isIntegral() {
        return this.equals(INTEGRAL);
    }

    public boolean isPeriodo1() {
        return this.equals(PERIODO1);
    }

    public boolean isPeriodo2() {
        return this.equals(PERIODO2);
    }

    public boolean isPeriodo3() {
        return this.equals(PERIODO3);
    }

    public boolean isPeriodo4() {
        return this.equals(PERIODO4);
    }

    public boolean isPeriodo5() {
        return this.equals(PERIODO5);
    }
}
