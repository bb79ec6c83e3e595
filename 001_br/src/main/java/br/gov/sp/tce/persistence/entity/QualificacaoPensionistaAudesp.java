/*
 * Classifies a pensioner's relationship into six codes, built either from a Parentesco value or
 * from a numeric code. OUTROS is the fallback in both lookups, and isOutros lets callers test for
 * it.
 */
package br.gov.sp.tce.persistence.entity;

import br.com.zalleto.sip.persistence.entity.Parentesco;

public enum QualificacaoPensionistaAudesp {
    
    COMPNHAEIRO(1, "Companheiro"),
    CONJUGE(2, "Cônjuge"),
    FILHO(3, "Filho"),
    MAE(4, "Mãe"),
    PAI(5, "Pai"),
    OUTROS(6, "Outros");
    
    private Short codigo;
    private String descricao;
    
    private QualificacaoPensionistaAudesp(Integer codigo, String descricao){
        this.codigo = codigo.shortValue();
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    /**
     * Retorna a qualificação de pensionista para um determinado parentesco 
     * 
     * @param parentesco
     * @return {@link QualificacaoPensionistaAudesp}
     */
    public static QualificacaoPensionistaAudesp getBy(Parentesco parentesco) {

        // Switching on a null parentesco throws NullPointerException. Any Parentesco not listed
        // falls to default and yields OUTROS.
        switch (parentesco) {
            case COMPANHEIRO:
                return QualificacaoPensionistaAudesp.COMPNHAEIRO;
            case CONJUGUE:
                return QualificacaoPensionistaAudesp.CONJUGE;
            case MAE:
                return QualificacaoPensionistaAudesp.MAE;
            case PAI:
                return QualificacaoPensionistaAudesp.PAI;
            // Both child cases collapse into the single FILHO code.
            case FILHO_INVALIDO:
            case FILHO_NAO_EMANCIPADO:
                return QualificacaoPensionistaAudesp.FILHO;
            default:
                return QualificacaoPensionistaAudesp.OUTROS;
        }
    }
    /**
     * Retorna a qualificação de pensionista pelo código
     * 
     * @param codigo
     * @return {@link QualificacaoPensionistaAudesp}
     */
    public static QualificacaoPensionistaAudesp getBy(Number codigo) {
        
        for (QualificacaoPensionistaAudesp qpa : QualificacaoPensionistaAudesp.values()) {
            // Comparing intValue lets any Number type match, so 3L or 3.0 both give FILHO. A null
            // codigo never matches, so the loop finishes and returns OUTROS, as does an unknown
            // code such as 7.
            if (codigo != null && qpa.getCodigo().intValue() == codigo.intValue()) {
                return qpa;
            }
        }
        return QualificacaoPensionistaAudesp.OUTROS;
    }
    
    public boolean isOutros(){
        return this.equals(OUTROS);
    }
}
