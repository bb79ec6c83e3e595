/*
 * Holds one inconsistency row. QUERY builds instances from each PontoAfdBatidasOcorrencia, joining
 * its batida and that batida's cabecalho, filtered by entity code, month and year. The four
 * selected values fill the constructor. rep is not part of the query and stays null until setRep
 * is called.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.RepConfig;

public class RelacaoInconsistenciasImportacaoVO {
    
    /**
     * distinct collapses rows with equal values in all four columns. The where clause tests fields
     * of b and c, so an occurrence with no batida or no cabecalho fails the comparison despite the
     * left joins.
     */
    public static final String QUERY =
            "select distinct new br.com.zalleto.sip.persistence.vo.reports.RelacaoInconsistenciasImportacaoVO("
                    + "c.numeroFabricacaoREP, " 
                    + " b.registro, " 
                    + " b.pis, " 
                    + " o.descricao) from PontoAfdBatidasOcorrencia o "
                    + "left join o.batida b "
                    + "left join b.cabecalho c "
                    + "where b.entidadeCodigo = :entidadeCodigo "
                    + "and c.mes = :mes "
                    + "and c.ano = :ano ";
    
    private String numeroFabricacaoREP;
    private String registro;
    private String pis;
    private String inconsistencia;
    /**
     * Not set by the constructor; setRep fills it after the query.
     */
    private RepConfig rep;

    public RelacaoInconsistenciasImportacaoVO(String numeroFabricacaoREP, String registro, String pis, String inconsistencia) {
        this.numeroFabricacaoREP = numeroFabricacaoREP;
        this.registro = registro;
        this.pis = pis;
        this.inconsistencia = inconsistencia;
    }

    public String getNumeroFabricacaoREP() {
        return numeroFabricacaoREP;
    }

    public RepConfig getRep() {
        return rep;
    }

    public void setRep(RepConfig rep) {
        this.rep = rep;
    }

    public String getRegistro() {
        return registro;
    }

    public String getPis() {
        return pis;
    }

    public String getInconsistencia() {
        return inconsistencia;
        
    }
}
