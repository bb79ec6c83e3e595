/*
 * Wraps a worker's TrabalhadorDocumentosPessoais entity for JAXB, written as a documentos-pessoais
 * element. cpf and pis are read straight from the entity on every call and written as attributes.
 * rg, tituloEleitor, ctps, habilitacao and documentoProfissional are each wrapped once, at
 * construction, in their own VO and written as child elements in propOrder order.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosPessoais;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "documentos-pessoais")
@XmlType(propOrder = {
        "cpf",
        "pis",
        "rg",
        "tituloEleitor",
        "ctps",
        "habilitacao",
        "documentoProfissional"
})
class TrabalhadorDocumentosPessoaisVo {

    // Backing entity for the cpf and pis attributes; the five VO fields below are built from it
    // only in the one-argument constructor.
    private TrabalhadorDocumentosPessoais documentosPessoais;
    private TrabalhadorDocumentoRGVo rg;
    private TrabalhadorDocumentoTituloEleitoralVo tituloEleitor;
    private TrabalhadorDocumentoCtpsVo ctps;
    private TrabalhadorDocumentoHabilitacaoVo habilitacao;
    private DocumentoProfissionalVo documentoProfissional;

    // JAXB requires a no-arg constructor; this one leaves documentosPessoais and every nested VO
    // null.
    public TrabalhadorDocumentosPessoaisVo() {
    }

    public TrabalhadorDocumentosPessoaisVo(TrabalhadorDocumentosPessoais documentosPessoais) {
        // A null entity is swapped for an empty one, so the getters and each nested VO constructor
        // always get a non-null object. As a result the nested VOs are never null after this
        // constructor; only their contents may be empty.
        if (documentosPessoais == null) {
            documentosPessoais = new TrabalhadorDocumentosPessoais();
        }

        this.documentosPessoais = documentosPessoais;
        this.rg = new TrabalhadorDocumentoRGVo(documentosPessoais.getRg());
        this.tituloEleitor = new TrabalhadorDocumentoTituloEleitoralVo(documentosPessoais.getTituloEleitoral());
        this.ctps = new TrabalhadorDocumentoCtpsVo(documentosPessoais.getCtps());
        this.habilitacao = new TrabalhadorDocumentoHabilitacaoVo(documentosPessoais.getHabilitacao());
        this.documentoProfissional = new DocumentoProfissionalVo(documentosPessoais.getDocumentoProfissional());
    }

    // Read live on each call, so a change to the entity after construction shows up here, unlike
    // the nested VOs.
    @XmlAttribute
    public String getCpf() {
        return documentosPessoais.getCpf();
    }

    @XmlAttribute
    public String getPis() {
        return documentosPessoais.getPis();
    }

    @XmlElement
    public TrabalhadorDocumentoRGVo getRg() {
        return rg;
    }

    @XmlElement(name = "titulo-eleitor")
    public TrabalhadorDocumentoTituloEleitoralVo getTituloEleitor() {
        return tituloEleitor;
    }

    @XmlElement(name = "carteira-trabalho")
    public TrabalhadorDocumentoCtpsVo getCtps() {
        return ctps;
    }

    @XmlElement(name = "cnh")
    public TrabalhadorDocumentoHabilitacaoVo getHabilitacao() {
        return habilitacao;
    }

    @XmlElement(name = "documento-profissional")
    public DocumentoProfissionalVo getDocumentoProfissional() {
        return documentoProfissional;
    }
}
