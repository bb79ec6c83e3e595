/*
 * Maps one worker notification row, keyed by a company and id pair, holding a title, a message
 * body, an optional due date, an "S"/"N" active flag and a registration date. Its filter rows hang
 * off it in a one-to-many list that the filter side owns. Screens can read and write the flag as a
 * boolean through isAtivoChecked/setAtivoChecked, or show it as "Sim"/"Não" through
 * getDescricaoAtivo. Equality depends only on the embedded key, so two instances with the same
 * company and id match whatever their other fields hold.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPWEB_NOTIFICA_TRABALHADOR")
@FilterConfigType(autoFilter = true)
@Audited
public class SipWebNotificaTrabalhador implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Composite key built from company and id; equals and hashCode read nothing else.
     */
    @EmbeddedId
    protected SipWebNotificaTrabalhadorPK sipWebNotificaTrabalhadorPK;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "DESCRICAO")
    @FilterConfig(label = "Descrição", condition = FilterCondition.CONTENHA, inputType = FilterInputType.TEXT)
    private String descricao;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 1024)
    @Column(name = "MENSAGEM")
    private String mensagem;

    @Column(name = "DATA_VENCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataVencimento;

    /**
     * Bean Validation requires exactly one character here; setAtivoChecked only ever writes "S" or
     * "N".
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 1)
    @Column(name = "ATIVO")
    private String ativo;

    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA_CADASTRO")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;

    /**
     * Filters own the join through their notificacaoTrabalhador field, so adding a filter to this
     * list does not set its link; with CascadeType.ALL, persist, merge and remove on the
     * notification reach every filter in the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "notificacaoTrabalhador")
    private List<SipWebNotificaTrabalhadorFiltro> filtros;

    public SipWebNotificaTrabalhador() {
    }

    public SipWebNotificaTrabalhador(String empresa, Integer id, String descricao, String mensagem) {
        this.sipWebNotificaTrabalhadorPK = new SipWebNotificaTrabalhadorPK(empresa, id);
        this.descricao = descricao;
        this.mensagem = mensagem;
    }

    /**
     * Only the exact value "S" gives true; "N", lower-case "s", null or any other text all give
     * false.
     */
    public boolean isAtivoChecked() {
        return ativo != null && "S".equals(ativo);
    }

    public void setAtivoChecked(boolean check) {
        ativo = check ? "S" : "N";
    }

    /**
     * Uses the same test as isAtivoChecked, so for example "N" or null gives "Não".
     */
    public String getDescricaoAtivo() {
        return getAtivo() != null && "S".equals(getAtivo()) ? "Sim" : "Não";
    }

    /**
     * Two instances with null keys also compare equal, because Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        SipWebNotificaTrabalhador that = (SipWebNotificaTrabalhador) o;
        return Objects.equals(sipWebNotificaTrabalhadorPK, that.sipWebNotificaTrabalhadorPK);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sipWebNotificaTrabalhadorPK);
    }

    public SipWebNotificaTrabalhadorPK getSipWebNotificaTrabalhadorPK() {
        return sipWebNotificaTrabalhadorPK;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getMensagem() {
        return mensagem;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public String getAtivo() {
        return ativo;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public List<SipWebNotificaTrabalhadorFiltro> getFiltros() {
        return filtros;
    }

    public void setSipWebNotificaTrabalhadorPK(SipWebNotificaTrabalhadorPK sipWebNotificaTrabalhadorPK) {
        this.sipWebNotificaTrabalhadorPK = sipWebNotificaTrabalhadorPK;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public void setAtivo(String ativo) {
        this.ativo = ativo;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public void setFiltros(List<SipWebNotificaTrabalhadorFiltro> filtros) {
        this.filtros = filtros;
    }
}
