/*
 * Carries one leave movement of a worker, joining a MovimentoSefip with its trabalhador, from the
 * JPQL queries in the nested class out to XML under the afastamentoResponse root. Queries build
 * instances through the eight-argument constructor. Field access lets JAXB read the private
 * fields, which have no setters.
 */
package br.com.zalleto.sipweb.vo.ws.afastamento;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "afastamentoResponse")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class AfastamentoResponseWsVo {

    private Integer codigoAfastamento;
    private String entidade;
    private String registroTrabalhador;
    private Integer matriculaTrabalhador;
    private Short contratoTrabalhador;
    private String nomeTrabalhador;
    /**
     * dataSaida is filled from m.dataInicio and dataRetorno from m.dataFim, in every query below.
     */
    private Date dataSaida;
    private Date dataRetorno;

    public Integer getCodigoAfastamento() {
        return codigoAfastamento;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistroTrabalhador() {
        return registroTrabalhador;
    }

    public Integer getMatriculaTrabalhador() {
        return matriculaTrabalhador;
    }

    public Short getContratoTrabalhador() {
        return contratoTrabalhador;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Date getDataSaida() {
        return dataSaida;
    }

    public Date getDataRetorno() {
        return dataRetorno;
    }

    /**
     * Argument order and types must match each query's select list position by position; for
     * example, the fifth argument receives t.contrato as a Short. Reordering either side breaks
     * all three queries.
     */
    public AfastamentoResponseWsVo(Integer codigoAfastamento, String entidade,
            String registroTrabalhador, Integer matriculaTrabalhador, Short contratoTrabalhador,
            String nomeTrabalhador, Date dataSaida, Date dataRetorno) {
        this.codigoAfastamento = codigoAfastamento;
        this.entidade = entidade;
        this.registroTrabalhador = registroTrabalhador;
        this.matriculaTrabalhador = matriculaTrabalhador;
        this.contratoTrabalhador = contratoTrabalhador;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataSaida = dataSaida;
        this.dataRetorno = dataRetorno;
    }

    /**
     * JAXB needs this no-argument constructor to create instances when reading XML.
     */
    public AfastamentoResponseWsVo() {        
    }    
    
    public static class AfastamentoResponseWsVoSql {

        /**
         * Class.getName() inserts the fully qualified name that a JPQL constructor expression
         * needs. This query binds :codigo to the movement id.
         */
        public static final String GET_BY_CODIGO = 
                " SELECT new " + AfastamentoResponseWsVo.class.getName() 
                        + " (m.id, t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, m.dataInicio, m.dataFim) "
                        + " FROM MovimentoSefip m "
                        + " INNER JOIN m.trabalhador t "
                        + " WHERE m.id = :codigo "
        ;
        
        /**
         * Compares the whole embedded key, so :pkTrabalhador takes the key object itself. One
         * worker may yield several movements.
         */
        public static final String GET_BY_PKTRABALHADOR = 
                " SELECT new " + AfastamentoResponseWsVo.class.getName() 
                        + " (m.id, t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, m.dataInicio, m.dataFim) "
                        + " FROM MovimentoSefip m "
                        + " INNER JOIN m.trabalhador t "
                        + " WHERE t.trabalhadorPK = :pkTrabalhador "
        ;

        /**
         * Finds the worker by entidade, matricula and contrato instead of the key. In all three
         * queries the inner join leaves out movements without a trabalhador.
         */
        public static final String GET_BY_ENTIDADE_AND_MATRICULA_CONTRATO = 
                " SELECT new " + AfastamentoResponseWsVo.class.getName() 
                        + " (m.id, t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, m.dataInicio, m.dataFim) "
                        + " FROM MovimentoSefip m "
                        + " INNER JOIN m.trabalhador t "
                        + " WHERE t.trabalhadorPK.entidade = :entidade "
                        + " AND t.matricula = :matricula "
                        + " AND t.contrato = :contrato "
        ;

    }

}
