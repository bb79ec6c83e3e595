/*
 * Enumerates órgão types, each with a two-character code and a description; of turns a stored code
 * back into its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TcmgoTipoOrgao {
    PODER_EXECUTIVO ("01", "Poder Executivo"),
    PODER_LEGISLATIVO ("02", "Poder Legislativo"),
    FUNDEF_FUNDEB ("03", "FUNDEF/FUNDEB"),
    ADM_DIRETA_FUNDO_ESPECIAL ("04", "Adm. DU- Fundo Especial"),
    ADM_INDIRETA_AUTARQUIA ("05", "Adm. Indireta - Autarquia"),
    ADM_INDIRETA_FUNDACAO ("06", "Adm. Indireta - Fundação"),
    EMPRESA_PUBLICA ("07", "Empresa Pública"),
    SOCIEDADE_DE_ECONOMIA_MISTA ("08", "Sociedade De Economia Mista"),
    RPPS ("09", "RPPS (Regime Próprio De Previdência Social)"),
    FMS_ ("10", "FMS - Fundo Municipal De Saúde"),
    FMAS ("11", "FMAS - Fundo Municipal De Assistência Social"),
    FMCA ("12", "FMCA - Fundo Municipal Da Criança e Adolescente"),
    FMH ("13", "FMH - Fundo Municipal De Habitação"),
    FME ("14", "FME - Fundo Municipal De Educação");

    private final String codigo;
    private final String descricao;
    
    private TcmgoTipoOrgao(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }
    
    public String getCodigo() {
        return this.codigo;
    }
    
    public String getDescricao() {
        return this.descricao;
    }
    
    /**
     * Null input returns null instead of throwing. Matching is exact string equality, so "1" does
     * not find PODER_EXECUTIVO; only "01" does.
     */
    public static TcmgoTipoOrgao of(String codigo) {
        if(codigo == null) return null;
        for(TcmgoTipoOrgao tipoOrgao: values()) {
            if(tipoOrgao.getCodigo().equals(codigo)) {
                return tipoOrgao;
            }
        }
        
        // Any non-null code outside the listed ones fails here, and the message includes the code
        // that was passed.
        throw new IllegalArgumentException("Código não identificado: " + codigo);
    }
}
