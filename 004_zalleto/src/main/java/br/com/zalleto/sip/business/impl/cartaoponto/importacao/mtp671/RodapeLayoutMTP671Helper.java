/*
 * Reads the trailer counters, and isRodapeLayout tells whether a line is a trailer at all.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

/**
 * Registro Trailer [Registro do rodapé].
 */
public class RodapeLayoutMTP671Helper extends GenericLayoutMTP671Helper {

    public RodapeLayoutMTP671Helper(String linha) {
        super(linha);
    }

    public boolean isRodapeLayout() {
        // Both an NSR of nine 9s and a 9 at index 63 are required. A line under 64 characters
        // throws instead of returning false.
        return linha.substring(0, 9).equals("999999999") && linha.substring(63, 64).equals("9");
    }

    public Integer getQuantidadeEntidade() {
        return Integer.parseInt(linha.substring(9, 18));
    }

    public Integer getQuantidadeBatida() {
        // Two counters are summed, at 18-26 and 54-62. For example, 000000010 and 000000002 give
        // 12.
        return Integer.parseInt(linha.substring(18, 27)) + Integer.parseInt(linha.substring(54, 63));
    }

    public Integer getQuantidadeRelogio() {
        return Integer.valueOf(linha.substring(27, 36));
    }

    public Integer getQuantidadeEmpregado() {
        return Integer.valueOf(linha.substring(36, 45));
    }

}
