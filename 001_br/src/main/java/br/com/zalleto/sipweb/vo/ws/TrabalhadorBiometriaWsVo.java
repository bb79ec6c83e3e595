/*
 * Immutable pair of cartaoPonto and digital strings, set once by the constructor; it has no JAXB
 * annotations and no no-argument constructor.
 */
package br.com.zalleto.sipweb.vo.ws;

public class TrabalhadorBiometriaWsVo {

    private String cartaoPonto;
    private String digital;

    public TrabalhadorBiometriaWsVo(String cartaoPonto, String digital) {
        this.cartaoPonto = cartaoPonto;
        this.digital = digital;
    }

    public String getCartaoPonto() {
        return cartaoPonto;
    }

    public String getDigital() {
        return digital;
    }
}
