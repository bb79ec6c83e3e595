/*
 * Lists employment situations for a curriculum, each with a fixed integer code from 1 to 11 and a
 * display label. get turns a stored code back into its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CurriculoMercadoTrabalhoSituacao {

    ASSALARIADO_COM_REGISTRO_CTPS(1, "Assalariado com registro em CTPS"),
    ASSALARIADO_SEM_REGISTRO_CTPS(2, "Assalariado sem registro em CTPS"),
    AUTONOMO_COM_PREVIDENCIA_SOCIAL(3, "Autônomo com Previdência Social"),
    AUTONOMO_SEM_PREVIDENCIA_SOCIAL(4, "Autônomo sem Previdência Social"),
    BENEFICIARIO_INSS(5, "Beneficiário INSS"),
    DESEMPREGADO(6, "Desempregado"),
    EMPREGADOR(7, "Empregador"),
    EMPREGADOR_RURAL(8, "Empregador Rural"),
    PRIMEIRO_EMPREGO(9, "Primeiro Emprego"),
    RECEBENDO_SEGURO_DESEMPREGO(10, "Recebendo Seguro Desemprego"),
    TRABALHADOR_RURAL(11, "Trabalhador Rural");

    private final int codigo;
    private final String descricao;

    private CurriculoMercadoTrabalhoSituacao(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    /**
     * Linear scan over values() by code, for example get(6) gives DESEMPREGADO. A null or unknown
     * code returns null and does not throw.
     */
    public static CurriculoMercadoTrabalhoSituacao get(Integer codigo) {
        if (codigo != null) {
            for(CurriculoMercadoTrabalhoSituacao situacao : values()) {
                if (codigo.equals(situacao.getCodigo())) {
                    return situacao;
                }
            }
        }
        return null;
    }

}
