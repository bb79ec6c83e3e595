/*
 * Defines a filterable event listing. The annotations set up three filter inputs and bind them to
 * QUERY, whose rows are built through the constructor into instances carrying the event key, name,
 * nature, IRRF and RGPS incidence flags, the RGPS guide-deduction flag and the classification.
 * Identity rests on the composite key eventoPK alone, which is all that equals, hashCode and
 * toString use.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.EventoPK;

/**
 * Code and name match on their beginning (COMECE). Nature is a single-choice menu filled from
 * EventoNatureza, with each constant's codigo as the value and its descricao as the label. The
 * root alias "e" matches the alias of Evento in QUERY.
 */
@FilterConfigType(query = EventoFilterVo.QUERY, autoFilter = true, rootEntityAlias = "e")
@FilterConfigParameters(
        value = {
            @FilterConfigParameter(id = "codigo", label = "Código", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 1, fieldClass = String.class),
            @FilterConfigParameter(id = "nomeEvento", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 2, fieldClass = String.class),
            @FilterConfigParameter(id = "naturezaEvento", label = "Natureza", inputType = FilterInputType.SELECT_ONE_MENU, order = 3, fieldClass = String.class, enumClass = EventoNatureza.class, enumId = "codigo", enumLabel = "descricao")
        }
)
public class EventoFilterVo {

    // The constructor expression lists seven paths in the exact order of the constructor
    // parameters: key, name, nature, irrf, rgps, guiaRgps, classification. Reordering either side
    // mismatches the arguments. The WHERE placeholders use the ids declared in the annotations:
    // codigo, nomeEvento and naturezaEvento.
    public static final String QUERY = "select $R{[e.eventoPK.codigo], [new br.com.zalleto.sip.persistence.vo.EventoFilterVo(e.eventoPK as eventoPK, e.nome as nome, e.naturezaEvento as naturezaEvento, e.incidencia.irrf as irrf, e.incidencia.previdencia.rgps as rgps, e.incidencia.previdencia.deduzGuiaRgps as guiaRgps, e.classificacaoEvento as classificacao)]} from Evento e "
            + "WHERE $P{[codigo],[e.eventoPK.codigo],[:codigo]} and "
            + "$P{[nomeEvento],[e.nome],[:nomeEvento]} and "
            + "$P{[naturezaEvento],[e.natureza],[:naturezaEvento]} ";

    private final EventoPK eventoPK;
    private final String nome;
    private final EventoNatureza naturezaEvento;
    private final Boolean irrf;
    private final Boolean rgps;
    private final Boolean guiaRgps;
    private final EventoClassificacao classificacao;

    public EventoFilterVo(EventoPK eventoPK, String nome, EventoNatureza naturezaEvento, 
            Boolean irrf, Boolean rgps, Boolean guiaRgps, EventoClassificacao classificacao) {
        this.eventoPK = eventoPK;
        this.nome = nome;
        this.naturezaEvento = naturezaEvento;
        this.irrf = irrf;
        this.rgps = rgps;
        this.guiaRgps = guiaRgps;
        this.classificacao = classificacao;
    }

    public EventoPK getEventoPK() {
        return eventoPK;
    }

    public String getNome() {
        return nome;
    }

    public EventoNatureza getNaturezaEvento() {
        return naturezaEvento;
    }

    public Boolean getIrrf() {
        return irrf;
    }

    public Boolean getRgps() {
        return rgps;
    }

    public Boolean getGuiaRgps() {
        return guiaRgps;
    }

    public EventoClassificacao getClassificacao() {
        return classificacao;
    }

    // Hashes only eventoPK, in line with equals, so rows that share a key count as one set element
    // even if their name or flags differ. A null key hashes to 31.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((eventoPK == null) ? 0 : eventoPK.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventoFilterVo other = (EventoFilterVo) obj;
        if (eventoPK == null) {
            if (other.eventoPK != null) {
                return false;
            }
        } else if (!eventoPK.equals(other.eventoPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventoFilterVo [eventoPK=" + eventoPK + "]";
    }

}
