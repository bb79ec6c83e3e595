/*
 * Lists the two ways a worker can be identified, each with a label, and maps a numeric index back
 * to a constant by its declaration position.
 */
package br.com.zalleto.sipweb.vo;

public enum TipoIdentificacaoTrabalhadorVO  {
    REGISTRO("Registro"),
    MATRICULA_CONTRATO("Matricula e Contrato");

    private final String label;

    private TipoIdentificacaoTrabalhadorVO(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRegistro() {
        return this.equals(REGISTRO);
    }

    public boolean isMatriculaContrato() {
        return this.equals(MATRICULA_CONTRATO);
    }
    
    /**
     * Index 0 gives REGISTRO, 1 gives MATRICULA_CONTRATO and anything else null; a null index
     * fails on unboxing, and reordering the constants changes the mapping.
     */
    public static TipoIdentificacaoTrabalhadorVO of(Integer index){
    	for(TipoIdentificacaoTrabalhadorVO t : values()) {
    		if(t.ordinal() == index) {
    			return t;
    		}
    	}
    	return null;
    }

	
}
