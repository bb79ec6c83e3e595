/*
 * Lists the two bases for the unemployment-insurance salary, each with a code and a display label:
 * the last three months counting the month of termination (code "01"), or the three months before
 * it (code "02").
 */
package br.com.zalleto.sip.persistence.entity;

public enum SalarioSeguroDesemprego {

    MES_RESCISAO("01", "Últimos três meses(Considerando o mês da rescisão)"), 
    ANTERIORES_MES_RESCISAO("02", "Últimos três meses(Anteriores a rescisão, conforme circular MTE nº 6 de 14/09/2011)");
    
    private String codigo;

    private String nome;

    private SalarioSeguroDesemprego(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    /**
     * Searches the constants in declaration order. An unknown or null code does not fail; it falls
     * back to MES_RESCISAO.
     */
    public static SalarioSeguroDesemprego get(String codigo) {
        for (SalarioSeguroDesemprego s : SalarioSeguroDesemprego.values()) {
            if (s.getCodigo().equals(codigo)) {
                return s;
            }
        }
        return SalarioSeguroDesemprego.MES_RESCISAO;
    }
    
    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }
}
