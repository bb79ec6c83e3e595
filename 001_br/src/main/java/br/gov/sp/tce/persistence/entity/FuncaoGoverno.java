/*
 * Enumerates government functions keyed by two-character string codes, "00" to "28" plus "99", and
 * looks a constant up by that code. Codes are text, so matching is exact string equality, not
 * numeric comparison.
 */
package br.gov.sp.tce.persistence.entity;

public enum FuncaoGoverno {
    
    NAO_SE_APLICA("00", "Não se Aplica"),
    LEGISLATIVA("01", "Legislativa"),
    JUDICIARIA("02", "Judiciária"),
    ESSENCIAL_A_JUSTICA("03", "Essencial a Justiça"),
    ADMINISTRACAO("04", "Administração"),
    DEFESA_NACIONAL("05", "Defesa Nacional"),
    SEGURANCA_PUBLICA("06", "Segurança Pública"),
    RELACOES_EXTERIORES("07", "Relações Exteriores"),
    ASSISTENCIA_SOCIAL("08", "Assistência Social"),
    PREVIDENCIA_SOCIAL("09", "Previdência Social"),
    SAUDE("10", "Saúde"),
    TRABALHO("11", "Trabalho"),
    EDUCACAO("12", "Educação"),
    CULTURA("13", "Cultura"),
    DIREITOS_DA_CIDADANIA("14", "Direitos da Cidadania"),
    URBANISMO("15", "Urbanismo"),
    HABITACAO("16", "Habitação"),
    SANEAMENTO("17", "Saneamento"),
    GESTAO_AMBIENTAL("18", "Gestão Ambiental"),
    CIENCIA_E_TECNOLOGIA("19", "Ciência e Tecnologia"),
    AGRICULTURA("20", "Agricultura"),
    ORGANIZACAO_AGRARIA("21", "Organização Agrária"),
    INDUSTRIA("22", "Indústria"),
    COMERCIO_E_SERVICOS("23", "Comércio e Serviços"),
    COMUNICACOES("24", "Comunicações"),
    ENERGIA("25", "Energia"),
    TRANSPORTE("26", "Transporte"),
    DESPORTO_E_LAZER("27", "Desporto e Lazer"),
    ENCARGOS_ESPECIAIS("28", "Encargos Especiais"),
    RESERVA_DE_CONTIGENCIA("99", "Reserva de Contingência");
    
    /**
     * Every code here is two digits with a leading zero where needed, such as "05", so callers
     * must pass the padded form.
     */
    private final String id;
    private final String label;
    
    private FuncaoGoverno(String id, String label){
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
    
    public static FuncaoGoverno of(String codigo){
        for (FuncaoGoverno funcaoGoverno : FuncaoGoverno.values()) {
            // Calling equals on the constant's id keeps a null codigo from throwing, because it
            // simply never matches. "5" does not match "05", and "99" is the only code above "28".
            if(funcaoGoverno.getId().equals(codigo)){
                return funcaoGoverno;
            }
        }
        // Reached for null or any unmatched code.
        return null;
    }
}
