/*
 * Wraps a LocalTrabalho entity for XML as a local-trabalho element, with codigo and nome
 * attributes read from the entity whenever they are accessed.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "local-trabalho")
@XmlType(propOrder = {"codigo", "nome" })
class LocalTrabalhoVo {

    private LocalTrabalho localTrabalho;

    // Leaves localTrabalho null, so both getters would then throw NullPointerException.
    public LocalTrabalhoVo() {
        
    }

    // A null argument is replaced by a new entity with an empty key, so the getters do not throw.
    // What they return is then whatever that new entity holds.
    public LocalTrabalhoVo(LocalTrabalho localTrabalho) {
        if (localTrabalho == null) {
            localTrabalho = new LocalTrabalho(new LocalTrabalhoPK());
        }
        this.localTrabalho = localTrabalho;
    }

    @XmlAttribute
    public String getCodigo() {
        return localTrabalho.getLocalTrabalhoPK().getCodigo();
    }

    @XmlAttribute
    public String getNome() {
        return localTrabalho.getNome();
    }
}
