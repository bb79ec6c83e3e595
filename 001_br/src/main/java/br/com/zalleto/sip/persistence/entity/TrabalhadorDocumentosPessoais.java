/*
 * Groups a Trabalhador's personal documents as an @Embeddable: the PIS and CPF columns, several
 * embedded document types, and a one-to-many list of TrabalhadorDocumentosApresentados. The
 * getters for the embedded objects and the list create an empty instance on first access, so
 * callers can chain setters without null checks. equals and hashCode read the fields directly, so
 * they cover PIS, CPF and the embedded documents exactly as stored and leave the list out.
 * getFormattedCPF applies a display mask to the stored digits and falls back to the raw value on
 * failure.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.swing.text.MaskFormatter;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorDocumentosPessoais {

    private static final long serialVersionUID = 1L;

    /**
     * Filter metadata for this field: label PIS, condition COMECE and order 6, placed next to
     * CPF's order 5.
     */
    @FilterConfig(label = "PIS", condition = FilterCondition.COMECE, order = 6)
    @Size(max = 11)
    @Column(name = "PIS")
    private String pis;

    @FilterConfig(label = "CPF", condition = FilterCondition.COMECE, order = 5)
    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    /**
     * The columns of TrabalhadorDocumentoRG live in the owning entity's table. Hibernate may leave
     * this field null when all of those columns are null, which is why getRg recreates it.
     */
    @Embedded
    private TrabalhadorDocumentoRG rg;

    @Embedded
    private TrabalhadorDocumentoTituloEleitoral tituloEleitoral;

    @Embedded
    private TrabalhadorDocumentoReservista reservista;

    @Embedded
    private DocumentoProfissional documentoProfissional;

    @Embedded
    private TrabalhadorDocumentoCtps ctps;

    @Embedded
    private TrabalhadorDocumentoHabilitacao habilitacao;

    /**
     * mappedBy points to the trabalhador field of TrabalhadorDocumentosApresentados, which owns
     * the EMPRESA/REGISTRO join. With cascade ALL and orphanRemoval, saving the owner also saves
     * new items, and removing an item from this list deletes its row.
     */
    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<TrabalhadorDocumentosApresentados> documentosApresentadosPdf;

    /**
     * Returns a new empty RG on the first call instead of null and stores it, so later calls and
     * the owner's persistence see the same object.
     */
    public TrabalhadorDocumentoRG getRg() {
        if (rg == null) {
            rg = new TrabalhadorDocumentoRG();
        }
        return rg;
    }

    public void setRg(TrabalhadorDocumentoRG rg) {
        this.rg = rg;
    }

    public TrabalhadorDocumentoTituloEleitoral getTituloEleitoral() {
        if (tituloEleitoral == null) {
            tituloEleitoral = new TrabalhadorDocumentoTituloEleitoral();
        }
        return tituloEleitoral;
    }

    public void setTituloEleitoral(TrabalhadorDocumentoTituloEleitoral tituloEleitoral) {
        this.tituloEleitoral = tituloEleitoral;
    }

    public String getPis() {
        return pis;
    }

    public void setPis(String pis) {
        this.pis = pis;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public TrabalhadorDocumentoReservista getReservista() {
        if (reservista == null) {
            reservista = new TrabalhadorDocumentoReservista();
        }
        return reservista;
    }

    public void setReservista(TrabalhadorDocumentoReservista reservista) {
        this.reservista = reservista;
    }

    public DocumentoProfissional getDocumentoProfissional() {
        if (documentoProfissional == null) {
            documentoProfissional = new DocumentoProfissional();
        }
        return documentoProfissional;
    }

    public void setDocumentoProfissional(DocumentoProfissional documentoProfissional) {
        this.documentoProfissional = documentoProfissional;
    }

    public TrabalhadorDocumentoCtps getCtps() {
        if (ctps == null) {
            ctps = new TrabalhadorDocumentoCtps();
        }
        return ctps;
    }

    public void setCtps(TrabalhadorDocumentoCtps ctps) {
        this.ctps = ctps;
    }

    public TrabalhadorDocumentoHabilitacao getHabilitacao() {
        if (habilitacao == null) {
            habilitacao = new TrabalhadorDocumentoHabilitacao();
        }
        return habilitacao;
    }

    public void setHabilitacao(TrabalhadorDocumentoHabilitacao habilitacao) {
        this.habilitacao = habilitacao;
    }

    /**
     * Formats using # digit slots with literal dots and a dash. Because
     * setValueContainsLiteralCharacters is false, the input holds digits only, so "12345678901"
     * becomes "123.456.789-01". Any exception from the mask returns the stored value unchanged.
     */
    public String getFormattedCPF() {
        try {
            MaskFormatter m = new MaskFormatter("###.###.###-##");
            m.setValueContainsLiteralCharacters(false);
            return m.valueToString(this.cpf);
        } catch (Exception ex) {
            return cpf;
        }
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 per field over the eight scalar and embedded fields. The
        // documentosApresentadosPdf list is left out, so hashing never touches that collection.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cpf == null) ? 0 : cpf.hashCode());
        result = prime * result + ((ctps == null) ? 0 : ctps.hashCode());
        result = prime * result + ((documentoProfissional == null) ? 0 : documentoProfissional.hashCode());
        result = prime * result + ((habilitacao == null) ? 0 : habilitacao.hashCode());
        result = prime * result + ((pis == null) ? 0 : pis.hashCode());
        result = prime * result + ((reservista == null) ? 0 : reservista.hashCode());
        result = prime * result + ((rg == null) ? 0 : rg.hashCode());
        result = prime * result + ((tituloEleitoral == null) ? 0 : tituloEleitoral.hashCode());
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
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrabalhadorDocumentosPessoais other = (TrabalhadorDocumentosPessoais) obj;
        // Each field is compared null-safely, in the same order that hashCode uses.
        if (cpf == null) {
            if (other.cpf != null) {
                return false;
            }
        } else if (!cpf.equals(other.cpf)) {
            return false;
        }
        if (ctps == null) {
            if (other.ctps != null) {
                return false;
            }
        } else if (!ctps.equals(other.ctps)) {
            return false;
        }
        if (documentoProfissional == null) {
            if (other.documentoProfissional != null) {
                return false;
            }
        } else if (!documentoProfissional.equals(other.documentoProfissional)) {
            return false;
        }
        if (habilitacao == null) {
            if (other.habilitacao != null) {
                return false;
            }
        } else if (!habilitacao.equals(other.habilitacao)) {
            return false;
        }
        if (pis == null) {
            if (other.pis != null) {
                return false;
            }
        } else if (!pis.equals(other.pis)) {
            return false;
        }
        if (reservista == null) {
            if (other.reservista != null) {
                return false;
            }
        } else if (!reservista.equals(other.reservista)) {
            return false;
        }
        if (rg == null) {
            if (other.rg != null) {
                return false;
            }
        } else if (!rg.equals(other.rg)) {
            return false;
        }
        if (tituloEleitoral == null) {
            if (other.tituloEleitoral != null) {
                return false;
            }
        } else if (!tituloEleitoral.equals(other.tituloEleitoral)) {
            return false;
        }
        return true;
    }

    /**
     * Creates an empty ArrayList when none is set, so callers can add items directly without a
     * null check.
     */
    public List<TrabalhadorDocumentosApresentados> getDocumentosApresentadosPdf() {
        if (documentosApresentadosPdf == null) {
            documentosApresentadosPdf = new ArrayList<>();
        }
        return documentosApresentadosPdf;
    }

    public void setDocumentosApresentadosPdf(List<TrabalhadorDocumentosApresentados> documentosApresentadosPdf) {
        this.documentosApresentadosPdf = documentosApresentadosPdf;
    }

    @Override
    public String toString() {
        // Prints only PIS and CPF; the embedded documents and the list are left out.
        return "TrabalhadorDocumentosPessoais{"
                + "pis='" + pis + '\''
                + ", cpf='" + cpf + '\''
                + '}';
    }

}
