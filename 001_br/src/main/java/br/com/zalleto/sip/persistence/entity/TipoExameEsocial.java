/*
 * Exam types with integer codes 0 to 4 and 9, each description prefixed with its code. of resolves
 * a code, and two predicates test the admission and dismissal cases.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoExameEsocial {

    ADMISSIONAL(0, "0 - Exame médico admissional"),
    PERIODICO(1, "1 - Exame médico periódico - PCMSO"),
    RETORNO_TRABALHO(2, "2 - Exame médico de retorno ao trabalho"),
    MUDANCA_FUNCAO(3, "3 - Exame médico de mudança de função ou de mudança de risco ocupacional"),
    MONITORACAO_PONTUAL(4, "4 - Exame médico de monitoração pontual, não enquadrado nos demais casos"),
    DEMISSIONAL(9, "9 - Exame médico demissional");

    private Integer codigo;
    private String descricao;

    TipoExameEsocial(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the constant whose code equals codigo, or null for a null code and for unlisted
     * codes such as 5 to 8. For example, of(9) gives DEMISSIONAL and of(5) gives null.
     */
    public static TipoExameEsocial of(Integer codigo){
        for( TipoExameEsocial tipo : values()){
            if(tipo.getCodigo().equals(codigo)){
                return tipo;
            }
        }

        return null;
    }

    public boolean isAdmissional (){

        return this.equals(ADMISSIONAL);
    }

    public boolean isDemissional (){

        return this.equals(DEMISSIONAL);
    }
}
