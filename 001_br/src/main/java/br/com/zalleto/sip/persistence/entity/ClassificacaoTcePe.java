/*
 * Enumerates four six-digit classification codes plus a NENHUM fallback, each with a display label
 * that starts with its code; toEntity maps a stored code back to its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClassificacaoTcePe {

    NENHUM("0", "Nenhum"),
    VENCIMENTO_BASE("900001", "900001 - Vencimento Base"),
    SUBSIDIO("900002", "900002 - Subsídio"),
    PROVENTOS_MEDIA_REMUNERACAO("900003", "900003 - Proventos pela média das remunerações"),
    DESCONTO("900004", "900004 - Desconto previdenciário"),;

    private final String id;
    private final String label;

    private ClassificacaoTcePe(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Tests SUBSIDIO, PROVENTOS_MEDIA_REMUNERACAO, DESCONTO and VENCIMENTO_BASE with
     * String.equals; the codes are unique, so this order does not change the result, and null, "0"
     * or any other value returns NENHUM.
     */
    public static final ClassificacaoTcePe toEntity(String string) {
        if (SUBSIDIO.getId().equals(string)) {
            return SUBSIDIO;
        }
        if (PROVENTOS_MEDIA_REMUNERACAO.getId().equals(string)) {
            return PROVENTOS_MEDIA_REMUNERACAO;
        }
        if (DESCONTO.getId().equals(string)) {
            return DESCONTO;
        }
        if (VENCIMENTO_BASE.getId().equals(string)) {
            return VENCIMENTO_BASE;
        }
        return NENHUM;
    }

}
