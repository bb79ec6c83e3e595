/*
 * Maps a commission row in COMISSAO, with a responsible worker and a list of members, and exposes
 * it to the filter framework by code and description. The responsible worker is joined through the
 * same EMPRESA and REGISTRO columns that the entidade and registro fields write, so setResponsavel
 * keeps those fields in step with the worker. Members belong to the commission: addMembro and
 * removeMembro update both sides, and cascading with orphan removal turns list changes into
 * inserts and deletes on save.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "COMISSAO")
@Audited
public class Comissao implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_COMISSAO";

    /**
     * Matches commissions where the worker is the responsible person or any member; the left join
     * yields one row per member, so DISTINCT drops repeats, and commissions with no members still
     * match through the responsible side.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT DISTINCT c FROM Comissao c "
            + "JOIN FETCH c.responsavel "
            + "LEFT JOIN c.membros m "
            + "WHERE c.responsavel.trabalhadorPK = :trabalhadorPK OR m.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY c.codigo DESC";
    
    /**
     * Loads one commission with its lazy responsible worker fetched in the same query, so it can
     * be read afterwards.
     */
    public static final String GET_FETCHED_BY_ID = "SELECT co FROM Comissao co "
            + "LEFT JOIN FETCH co.responsavel "
            + "WHERE co.codigo = :codigo";
    
    @FilterConfig(label = "Código", order = 1)
    @Id
    @Column(unique = true, nullable = false)
    private int codigo;
    
    @FilterConfig(label = "Descrição", order = 2)
    @Column(length = 150)
    private String descricao;
    
    /**
     * Shares the EMPRESA column with the responsavel join; this field is the one that gets
     * written.
     */
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidade;

    @Column(name = "obs", length = 150)
    private String observacao;
    
    @Column(nullable = false, length = 6)
    private String registro;
    
    /**
     * With cascade and orphan removal, a member added here is persisted and one dropped from the
     * list is deleted when the commission is saved.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "comissao", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<ComissaoMembro> membros = new ArrayList<>();
    
    /**
     * No cascade: the procedure side holds the foreign key and is not saved through the
     * commission.
     */
    @OneToMany(mappedBy = "comissao", fetch = FetchType.LAZY)
    private List<ProcedimentoAdministrativo> procedimentosAdministrativos = new ArrayList<>();
    
    /**
     * Both join columns are neither insertable nor updatable, so the link is stored only through
     * entidade and registro.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador responsavel;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String obs) {
        this.observacao = obs;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public List<ComissaoMembro> getMembros() {
        return membros;
    }

    public void setMembros(List<ComissaoMembro> comissaoMembros) {
        this.membros = comissaoMembros;
    }

    /**
     * Sets the back-reference as well, since the member's comissao field is what the mappedBy
     * mapping reads for the foreign key.
     */
    public ComissaoMembro addMembro(ComissaoMembro comissaoMembro) {
        membros.add(comissaoMembro);
        comissaoMembro.setComissao(this);
        return comissaoMembro;
    }

    public ComissaoMembro removeMembro(ComissaoMembro comissaoMembro) {
        membros.remove(comissaoMembro);
        comissaoMembro.setComissao(null);
        return comissaoMembro;
    }

    public List<ProcedimentoAdministrativo> getProcedimentosAdministrativos() {
        return procedimentosAdministrativos;
    }

    public void setProcedimentosAdministrativos(List<ProcedimentoAdministrativo> procAdms) {
        this.procedimentosAdministrativos = procAdms;
    }

    public ProcedimentoAdministrativo addProcAdm(ProcedimentoAdministrativo procAdm) {
        getProcedimentosAdministrativos().add(procAdm);
        procAdm.setComissao(this);
        return procAdm;
    }

    public ProcedimentoAdministrativo removeProcAdm(ProcedimentoAdministrativo procAdm) {
        getProcedimentosAdministrativos().remove(procAdm);
        procAdm.setComissao(null);
        return procAdm;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    /**
     * Copies the worker's key parts into the written columns, e.g. a worker keyed "001"/"000123"
     * sets entidade "001" and registro "000123"; null clears both, though both columns are
     * declared non-null.
     */
    public void setResponsavel(Trabalhador trabalhador) {
        if (trabalhador != null) {
            entidade = trabalhador.getTrabalhadorPK().getEntidade();
            registro = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            entidade = null;
            registro = null;
        }
        this.responsavel = trabalhador;
    }
    
    public String getItemLabel() {
        return descricao;
    }
    
    /**
     * The filter id is the code as a decimal string, e.g. 42 gives "42".
     */
    public String getItemId() {
        return Integer.toString(codigo);
    }

}
