/*
 * Extends the codigo/nome value with a descricaoAtividade attribute and a wrapped list of
 * risk-factor entries, and builds itself from an AmbienteTrabalho entity. The entity constructor
 * takes codigo from the entity's primary key and copies nome and the description. It then turns
 * each linked AmbienteTrabalhoFatorRisco into a FatorRiscoWsVo holding that factor's codigo and
 * nome.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.AmbienteTrabalho;
import br.com.zalleto.sip.persistence.entity.AmbienteTrabalhoFatorRisco;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ambienteTrabalho")
public class AmbienteTrabalhoWsVo extends AmbienteTrabalhoMinWsVo {

    private List<FatorRiscoWsVo> fatoresRisco;
    private String descricaoAtividade;

    public AmbienteTrabalhoWsVo() {
    }

    public AmbienteTrabalhoWsVo(AmbienteTrabalho ambienteTrabalho) {
        // The entity and its getPk() result are both dereferenced here, so neither may be null.
        super(ambienteTrabalho.getPk().getCodigo(), ambienteTrabalho.getNome());
        this.descricaoAtividade = ambienteTrabalho.getDescricaoAtividade();
        // The list is created only when the entity has at least one risk factor. Otherwise
        // fatoresRisco stays null, and the fatoresRisco wrapper element is left out of the XML
        // instead of being written empty.
        if (ambienteTrabalho.getFatoresRisco() != null && !ambienteTrabalho.getFatoresRisco().isEmpty()) {
            fatoresRisco = new ArrayList<>();
            for (AmbienteTrabalhoFatorRisco ambienteFatorRisco : ambienteTrabalho.getFatoresRisco()) {
                this.fatoresRisco.add(new FatorRiscoWsVo(ambienteFatorRisco.getFatorRisco().getCodigo(), ambienteFatorRisco.getFatorRisco().getNome()));
            }
        }
    }

    /**
     * Each entry is written as a fatorRisco element inside a single fatoresRisco wrapper element.
     */
    @XmlElementWrapper(name = "fatoresRisco")
    @XmlElement(name = "fatorRisco")
    public List<FatorRiscoWsVo> getFatoresRisco() {
        return fatoresRisco;
    }

    public void setFatoresRisco(List<FatorRiscoWsVo> fatoresRisco) {
        this.fatoresRisco = fatoresRisco;
    }

    @XmlAttribute
    public String getDescricaoAtividade() {
        return descricaoAtividade;
    }

    public void setDescricaoAtividade(String descricaoAtividade) {
        this.descricaoAtividade = descricaoAtividade;
    }

}
