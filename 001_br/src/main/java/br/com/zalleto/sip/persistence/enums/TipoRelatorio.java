/*
 * Names three report types, each with a display label, and identifies them by declaration ordinal.
 */
package br.com.zalleto.sip.persistence.enums;

public enum TipoRelatorio {

    HOLERITE("Holerite"),
    INFORME_RENDIMENTOS("Informe de Rendimentos"),
    ESPELHO_PONTO("Espelho Detalhado do Ponto");

    private final String descricao;

    TipoRelatorio(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Compares the ordinal with the unboxed codigo, so codigo must not be null. A code of 2 gives
     * ESPELHO_PONTO, and anything outside 0 to 2 returns null.
     */
    public static TipoRelatorio of(Integer codigo) {
        for (TipoRelatorio tipoRelatorio : values()) {
            if (tipoRelatorio.ordinal() == codigo) {
                return tipoRelatorio;
            }
        }
        return null;
    }
}
