/*
 * Lists four personal document types by numeric code and looks one up from any Number, returning
 * null when nothing matches.
 */
package br.gov.sp.tce.persistence.entity;

public enum TipoDocumentoPessoalAudesp {
    
    CPF(1, "CPF"),
    CERTIDAO_NASCIMENTO(2, "Certidão de nascimento"),
    PIS_PASEP(3, "PIS/PASEP"),
    RG(4, "RG");
    
    private Short codigo;
    private String descricao;
    
    private TipoDocumentoPessoalAudesp(Integer codigo, String descricao){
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
     * Retorna o tipo de documento pessoal a partir de um código informado
     * 
     * @param codigo
     * 
     * @return {@link TipoDocumentoPessoalAudesp }
     */
    public static TipoDocumentoPessoalAudesp getBy(Number codigo) {
        
        for (TipoDocumentoPessoalAudesp tipo : TipoDocumentoPessoalAudesp.values()) {
            // Both sides are compared as int, so an Integer, Long or Short 4 all return RG. A null
            // codigo skips every constant and the method returns null, as does an unknown code
            // such as 5.
            if (codigo != null && tipo.getCodigo().intValue() == codigo.intValue()) {
                return tipo;
            }
        }
        return null;
    }
}
