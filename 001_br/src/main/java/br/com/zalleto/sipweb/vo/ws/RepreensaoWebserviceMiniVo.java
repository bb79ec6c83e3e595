/*
 * Holds one reprimand as a flat, attribute-only XML record: the reprimanded party, the
 * reprimanding party, the text and the date. Each party is described by the same five values
 * (entidade, registro, matricula, contrato, nome), taken from two joined workers. Lombok supplies
 * the accessors, a builder and the no-argument constructor that JAXB needs. The nested class holds
 * JPQL fragments whose select list matches the thirteen-argument constructor position by position.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@XmlRootElement(name = "trabalhador")
@XmlType(propOrder = {})
public class RepreensaoWebserviceMiniVo {

    // Lombok places @XmlAttribute on each generated getter, so every field is written as an
    // attribute of trabalhador; attributes are not listed in propOrder.
    @Getter(onMethod_ = @XmlAttribute) private Integer codigo;
    @Getter(onMethod_ = @XmlAttribute) private String entidadeRepreendido;
    @Getter(onMethod_ = @XmlAttribute) private String registroRepreendido;
    @Getter(onMethod_ = @XmlAttribute) private Integer matriculaRepreendido;
    @Getter(onMethod_ = @XmlAttribute) private Short contratoRepreendido;
    @Getter(onMethod_ = @XmlAttribute) private String nomeRepreendido;
    @Getter(onMethod_ = @XmlAttribute) private String entidadeRepreensor;
    @Getter(onMethod_ = @XmlAttribute) private String registroRepreensor;
    @Getter(onMethod_ = @XmlAttribute) private Integer matriculaRepreensor;
    @Getter(onMethod_ = @XmlAttribute) private Short contratoRepreensor;
    @Getter(onMethod_ = @XmlAttribute) private String nomeRepreensor;
    @Getter(onMethod_ = @XmlAttribute) private String repreensao;
    // Written in JAXB's default Date form, which carries the time as well as the date, unlike the
    // yyyy-MM-dd text used by ReferenciaWsVo.
    @Getter(onMethod_ = @XmlAttribute) private Date dataRepreensao;

    // The first six arguments describe the reprimanded worker and the next five the reprimanding
    // one, matching CAMPOS entries one to thirteen in order. Swapping two arguments of the same
    // type, such as the two Short contract numbers, compiles but puts the data in the wrong
    // fields.
    public RepreensaoWebserviceMiniVo(Integer codigo,
                                      String entidadeRepreendido,
                                      String registroRepreendido,
                                      Integer matriculaRepreendido,
                                      Short contratoRepreendido,
                                      String nomeRepreendido,
                                      String entidadeRepreensor,
                                      String registroRepreensor,
                                      Integer matriculaRepreensor,
                                      Short contratoRepreensor,
                                      String nomeRepreensor,
                                      String repreensao,
                                      Date dataRepreensao) {
        this.codigo = codigo;
        this.entidadeRepreendido = entidadeRepreendido;
        this.registroRepreendido = registroRepreendido;
        this.matriculaRepreendido = matriculaRepreendido;
        this.contratoRepreendido = contratoRepreendido;
        this.nomeRepreendido = nomeRepreendido;
        this.entidadeRepreensor = entidadeRepreensor;
        this.registroRepreensor = registroRepreensor;
        this.matriculaRepreensor = matriculaRepreensor;
        this.contratoRepreensor = contratoRepreensor;
        this.nomeRepreensor = nomeRepreensor;
        this.repreensao = repreensao;
        this.dataRepreensao = dataRepreensao;
    }
    
    public class RepreensaoWebserviceMiniVoSql {
        /**
         * Paths are written against the aliases r and tr, so the enclosing query must name the
         * reprimand entity r and append JOINS. Each fragment ends in a space so that further
         * clauses can be concatenated directly.
         */
        public static final String CAMPOS = "r.codigo, "
                          + "r.trabalhadorRepreendido.trabalhadorPK.entidade, "
                          + "r.trabalhadorRepreendido.trabalhadorPK.registro, "
                          + "r.trabalhadorRepreendido.matricula, "
                          + "r.trabalhadorRepreendido.contrato, "
                          + "r.trabalhadorRepreendido.nome, "
                          + "tr.trabalhadorPK.entidade, "
                          + "tr.trabalhadorPK.registro, "
                          + "tr.matricula, "
                          + "tr.contrato, "
                          + "tr.nome, "
                          + "r.repreensao, "
                          + "r.data ";

        /**
         * The aliases t and tr are declared for use by the caller; CAMPOS reads the reprimanding
         * worker through tr and the reprimanded worker through r directly.
         */
        public static final String JOINS
                = "LEFT JOIN r.trabalhadorRepreendido t "
                + "LEFT JOIN r.trabalhadorRepreensor tr ";
    }
}
