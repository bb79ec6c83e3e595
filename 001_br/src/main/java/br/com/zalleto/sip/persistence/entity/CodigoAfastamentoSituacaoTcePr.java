/*
 * Fixed list of situations, each pairing a numeric code from 0 to 15 with a Portuguese display
 * text, NAO_ENVIAR being code 0.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CodigoAfastamentoSituacaoTcePr {

    NAO_ENVIAR(0, "Não Enviar"),
    CESSAO(1, "Cessão"),
    RECEPCAO(2, "Recepção"),
    ALTERAR_CARGO_EMPREGO_FUNCAO_INDIVIDUAL(3, "Alterar Cargo/Emprego/Função Individual"),
    CANCELAMENTO_REVERSAO_DE_INATIVACAO(4, "Cancelamento/Reversão de Inativação"),
    DISPONIBILIDADE(5, "Disponibilidade"),
    FALECIMENTO(6, "Falecimento"),
    INICIO_DA_LICENCA_SEM_VENCIMENTOS(7, "Início da Licença sem Vencimentos"),
    FIM_DA_LICENCA_SEM_VENCIMENTOS(8, "Fim da Licença sem Vencimentos"),
    FIM_DA_CESSAO(9, "Fim da Cessão"),
    FIM_DA_RECEPCAO(10, "Fim da Recepção"),
    EXONERACAO(11, "Exoneração"),
    DEMISSAO(12, "Demissão"),
    INATIVACAO(13, "Inativação"),
    CANCELAMENTO_DE_PENSAO(14, "Cancelamento de Pensão"),
    APROVEITAMENTO(15, "Aproveitamento");
    
    /**
     * Explicit code kept apart from ordinal(); it equals the ordinal today but stays fixed if
     * constants are reordered, so stored or exported values should use it.
     */
    private final int codigo;
    private final String descricao;    
    
    CodigoAfastamentoSituacaoTcePr(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }    

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
}
