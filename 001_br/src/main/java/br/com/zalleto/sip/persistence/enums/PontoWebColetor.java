/*
 * Maps two-digit string codes to the kinds of device a punch can come from, each with a display
 * label, and of turns a stored code back into its constant.
 */
package br.com.zalleto.sip.persistence.enums;

public enum PontoWebColetor {

    APLICATIVO_MOBILE("01", "Aplicativo Mobile"),
    BROWSER("02", "Browser (Navegador Internet)"),
    APLICATIVO_DESKTOP("03", "Aplicativo Desktop"),
    DISPOSITIVO_ELETRONICO("04", "Dispositivo Eletrônico"),
    OUTRO("05", "Outro Dispositivo Eletrônico não Especificado");

    private final String codigo;
    private final String descricao;

    PontoWebColetor(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    /**
     * Matching is exact string equality, so "1" finds nothing while "01" finds APLICATIVO_MOBILE.
     * A null or unknown code returns null.
     */
    public static PontoWebColetor of(String codigo) {
        for (PontoWebColetor pontoWebColetor : values()) {
            if (pontoWebColetor.getCodigo().equals(codigo)) {
                return pontoWebColetor;
            }
        }
        return null;
    }

}
