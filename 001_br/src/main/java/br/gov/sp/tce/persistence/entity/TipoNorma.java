/*
 * Enumerates 24 kinds of legal norm with short codes 1 to 24 in declaration order, resolves a code
 * strictly and exposes the last declared constant. Labels are not unique: codes 4 and 14 both read
 * "Emenda Constitucional", so a label cannot replace the code.
 */
package br.gov.sp.tce.persistence.entity;

public enum TipoNorma {
    
    CONSTITUICAO_ESTADUAL((short) 1, "Constituição Estadual"),
    CONSTITUICAO_FEDERAL((short) 2, "Constituição Federal"),
    DECRETO((short) 3, "Decreto"),
    EMENDA_CONSTITUCIONAL((short) 4, "Emenda Constitucional"),
    INSTRUCOES((short) 5, "Instruções"),
    LEI((short) 6, "Lei"),
    LEI_COMPLEMENTAR((short) 7, "Lei complementar"),
    PORTARIA((short) 8, "Portaria"),
    REGIME_INTERNO((short) 9, "Regime Interno"),
    DECRETO_LEI((short) 10, "Decreto Lei"),
    ATOS_DA_MESA((short) 11, "Atos da mesa"),
    LEI_ORGANICA((short) 12, "Lei orgânica"),
    ESTATUTO((short) 13, "Estatuto"),
    EMENDA_CONSTITUCIONAL_REPETIDA((short) 14, "Emenda Constitucional"),
    RESOLUCAO((short) 15, "Resolução"),
    MEDIDA_PROVISORIA((short) 16, "Medida Provisória"),
    ACORDO_COLETIVO_DE_TRABALHO_EMPRESAS((short) 17, "Acordo Coletivo de Trabalho (empresas)"),
    CONVENCAO((short) 18, "Convenção"),
    ORDEM_DE_SERVICO((short) 19, "Ordem de Serviço"),
    CONVENIO((short) 20, "Convênio"),
    PARECER((short) 21, "Parecer"),
    ATA_ASSEMBLEIA((short) 22, "Ata de Assembléia"),
    DECISAO_JUDICIAL((short) 23, "Decisão Judicial"),
    OUTROS((short) 24, "Outros");
    
    private final short id;
    private final String label;

    private TipoNorma(short id, String label) {
        this.id = id;
        this.label = label;
    }

    public short getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
    
    public static TipoNorma getLastItem(){
        // The result depends on declaration order and is OUTROS (code 24) here, so appending a
        // constant after OUTROS changes it. Each values() call builds a fresh array, so this line
        // builds two.
        return TipoNorma.values()[TipoNorma.values().length-1];
    }
    
    public static TipoNorma of(Short id){
            
        for (TipoNorma tipoNorma : TipoNorma.values()) {
            // Unboxing means a null id throws NullPointerException. Codes such as 0 or 25 end in
            // the IllegalArgumentException below.
            if(tipoNorma.id == id){
                return tipoNorma;
            }
        }

        throw new IllegalArgumentException("Não foi encontrado um tipo de norma pelo id " + id);
    }
}
