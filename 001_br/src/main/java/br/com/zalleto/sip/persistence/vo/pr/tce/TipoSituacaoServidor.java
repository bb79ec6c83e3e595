/*
 * Gives each worker situation the string code that ServidorVO stores in idTipoSituacaoServidor and
 * writes as the fourth CSV column.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

public enum TipoSituacaoServidor {
    ATIVO("1"),
    PENSIONISTA("2"),
    INATIVO("3"),
    BENEFICIARIO_INDENIZACAO("4"),
    SERVIDOR_ATIVO_BENEFICIARIO_AUXILIO_PREVIDENCIARIO("5");

    private final String codigo;

    private TipoSituacaoServidor(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    
}
