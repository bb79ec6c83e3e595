/*
 * Lists the three choices for a GRFC report (all, only with GRFC, only without GRFC), each with a
 * two-character code and a label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum GrfcReportOptions {

    TODOS("01", "Todos"),
    COM_GRFC("02", "Com GRFC"),
    SEM_GRFC("03", "Sem GRFC");

    private String codigo;
    private String descricao;

    GrfcReportOptions(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public static GrfcReportOptions get(String codigo){
        for(GrfcReportOptions g : values()){
            if(g.getCodigo().equals(codigo)){
                return g;
            }
        }
        return TODOS;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

}
