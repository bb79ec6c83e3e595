/*
 * Lists the eight ways an activity is exercised for a post or function, with codes 1 to 8, and
 * maps a code back to its constant or to null.
 */
package br.gov.sp.tce.persistence.entity;

/**
 * Tipos de exercício da atividade para cargo ou função
 */
public enum TipoExercicioAtividadeCargoAudesp {
    
    EFETIVO((short) 1, "Efetivo"), 
    EFETIVO_EM_COMISSAO((short) 2, "Efetivo em Comissão"), 
    TEMPORARIO((short) 3, "Temporário"), 
    ESTAGIO((short) 4, "Estágio"), 
    EXCLUSIVAMENTE_EM_COMISSAO((short) 5, "Exclusivamente em Comissão"),
    ESTAVEL((short) 6, "Estável"), 
    ELETIVO((short) 7, "Eletivo/Indicado"),
    FUNCAO_CONFIANCA((short) 8, "Função de Confiança");
    
    private short id;
    private String label;

    private TipoExercicioAtividadeCargoAudesp(short id, String label) {
        this.id = id;
        this.label = label;
    }

    public short getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
    
    public static TipoExercicioAtividadeCargoAudesp of(Short id){
        for (TipoExercicioAtividadeCargoAudesp tipoExercicioAtividadeCargoAudesp : TipoExercicioAtividadeCargoAudesp.values()) {
            // The Short id is unboxed, so null throws NullPointerException. An unknown code such
            // as 9 falls through to return null rather than throwing as TipoCargoFuncao.of does.
            if(tipoExercicioAtividadeCargoAudesp.getId() == id){
                return tipoExercicioAtividadeCargoAudesp;
            }
        }
        
        return null;
    }
}
