/*
 * Extends the cargo web-service view with workload figures and a list of activities. JAXB writes
 * it as a cargo element, with the figures as attributes and each activity as an atividade element
 * inside an atividades wrapper. The full constructor hands the identifying fields to CargoWsVo and
 * stores the hours. Activities are filled in afterwards, either through the setter or by
 * converting entities with loadAtividades.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.AtividadeCargo;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cargo")
public class CargoCompletoWsVo extends CargoWsVo {

    private Double horasMes;
    private Double horasSemanal;
    private Double diasSemana;
    private Double horasEfetivas;
    private List<AtividadeWsVo> atividades;

    /**
     * JAXB needs a no-argument constructor to create instances when reading XML.
     */
    public CargoCompletoWsVo() {
    }

    public CargoCompletoWsVo(String codigo, String nome, CargoNatureza natureza, Boolean acumulavel, String cbo, Double horasMes, Double horasSemanal, Double diasSemana, Double horasEfetivas) {
        super(codigo, nome, natureza, acumulavel, cbo);
        this.horasMes = horasMes;
        this.horasSemanal = horasSemanal;
        this.diasSemana = diasSemana;
        this.horasEfetivas = horasEfetivas;
    }

    @XmlAttribute
    public Double getHorasMes() {
        return horasMes;
    }

    public void setHorasMes(Double horasMes) {
        this.horasMes = horasMes;
    }

    @XmlAttribute
    public Double getHorasSemanal() {
        return horasSemanal;
    }

    public void setHorasSemanal(Double horasSemanal) {
        this.horasSemanal = horasSemanal;
    }

    @XmlAttribute
    public Double getDiasSemana() {
        return diasSemana;
    }

    public void setDiasSemana(Double diasSemana) {
        this.diasSemana = diasSemana;
    }

    @XmlAttribute
    public Double getHorasEfetivas() {
        return horasEfetivas;
    }

    public void setHorasEfetivas(Double horasEfetivas) {
        this.horasEfetivas = horasEfetivas;
    }

    @XmlElementWrapper(name = "atividades")
    @XmlElement(name = "atividade")
    public List<AtividadeWsVo> getAtividades() {
        return atividades;
    }

    public void setAtividades(List<AtividadeWsVo> atividades) {
        this.atividades = atividades;
    }

    /**
     * Replaces the current list rather than appending to it. Each entity contributes the code from
     * its activity's primary key and the activity's name, so an entity whose activity or key is
     * null throws NullPointerException. A null or empty input yields null instead of an empty
     * list, so JAXB leaves out the atividades wrapper altogether rather than writing an empty one.
     */
    public void loadAtividades(List<AtividadeCargo> atividades) {
        if (atividades != null && !atividades.isEmpty()) {
            this.atividades = new ArrayList<>();
            for (AtividadeCargo atividade : atividades) {
                this.atividades.add(new AtividadeWsVo(atividade.getAtividade().getAtividadePK().getCodigo(), atividade.getAtividade().getNome()));
            }

        } else {
            this.atividades = null;
        }
    }
}
