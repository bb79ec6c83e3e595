/*
 * Maps a CATFUNCIONAL row, a functional category belonging to one entidade, and offers it to the
 * filter framework through getItemLabel and getItemId. The category owns its
 * EventosCategoriafuncional list. Through cascade and orphan removal, saving or deleting the
 * category, or removing an item from the list, carries over to the child rows. addEvento and
 * removeEvento keep both ends of that relation in step.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@FilterConfigType(rootQueryType = CategoriaFuncional.class)
@Entity
@Table(name = "CATFUNCIONAL")
@Audited
public class CategoriaFuncional implements Serializable, Filterable
{
    private static final long serialVersionUID = 1L;
    /**
     * Returns the highest code used by the given entidade plus one; coalesce makes the first code
     * 1 when none exist. With codes 1, 2 and 5 present, it returns 6.
     */
    public static final String GET_NEXT_ITEM = "SELECT coalesce(max(c.categoriaFuncionalPK.codigo), 0) + 1 FROM CategoriaFuncional c where c.categoriaFuncionalPK.entidade = :entidadeCodigo";
    /**
     * Matches the name case-insensitively as a substring within one entidade, sorted by name. The
     * parameter is concatenated into the LIKE pattern, so any % or _ it contains acts as a
     * wildcard.
     */
    public static final String FIND_FOR_FILTER = "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome";
    public static final String GET_FETCHED_BY_ID = "SELECT c FROM CategoriaFuncional c WHERE c.categoriaFuncionalPK = :categoriaFuncionalPK";

    @EmbeddedId
    protected CategoriaFuncionalPK categoriaFuncionalPK;
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FALTA_ABONADA")
    private Boolean faltaAbonada;
    @Column(name = "QTDEANO_ABONADA")
    private Short qtdeAnoAbonada;
    @Column(name = "QTDEMES_ABONADA")
    private Short qtdeMesAbonada;
    /**
     * A primitive, so an instance created without a value reads false.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ADD_GOZO_FERIAS")
    private boolean gozoferias;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "categoriaFuncional", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<EventosCategoriafuncional> eventos;

    /**
     * This constructor prepares an empty events list, and the other constructors call it, which
     * lets addEvento be called on a fresh instance.
     */
    public CategoriaFuncional()
    {
        eventos = new ArrayList<EventosCategoriafuncional>();
    }

    public CategoriaFuncional(CategoriaFuncionalPK categoriaFuncionalPK)
    {
        this();
        this.categoriaFuncionalPK = categoriaFuncionalPK;
    }

    public CategoriaFuncional(String entidade, Integer codigo)
    {
        this();
        this.categoriaFuncionalPK = new CategoriaFuncionalPK(entidade, codigo);
    }

    /**
     * Creates an empty key on first access. Callers can then set entidade and codigo on the
     * returned object without a null check.
     */
    public CategoriaFuncionalPK getCategoriaFuncionalPK()
    {
        if (categoriaFuncionalPK == null)
        {
            categoriaFuncionalPK = new CategoriaFuncionalPK();
        }
        return categoriaFuncionalPK;
    }

    public void setCategoriaFuncionalPK(CategoriaFuncionalPK categoriaFuncionalPK)
    {
        this.categoriaFuncionalPK = categoriaFuncionalPK;
    }

    public String getNome()
    {
        return nome;
    }

    public void setNome(String nome)
    {
        this.nome = nome;
    }

    public Boolean getFaltaAbonada()
    {
        return faltaAbonada;
    }

    public void setFaltaAbonada(Boolean faltaAbonada)
    {
        this.faltaAbonada = faltaAbonada;
    }

    public Short getQtdeAnoAbonada()
    {
        return qtdeAnoAbonada;
    }

    public void setQtdeAnoAbonada(Short qtdeanoAbonada)
    {
        this.qtdeAnoAbonada = qtdeanoAbonada;
    }

    public Short getQtdeMesAbonada()
    {
        return qtdeMesAbonada;
    }

    public void setQtdeMesAbonada(Short qtdemesAbonada)
    {
        this.qtdeMesAbonada = qtdemesAbonada;
    }

    public boolean isGozoferias()
    {
        return gozoferias;
    }

    public void setGozoferias(boolean gozoferias)
    {
        this.gozoferias = gozoferias;
    }

    /**
     * Calling size touches the lazy collection so it loads now, while the persistence context is
     * open, rather than when the caller later iterates.
     */
    public List<EventosCategoriafuncional> getEventos()
    {
        eventos.size();
        return eventos;
    }

    public void setEventos(List<EventosCategoriafuncional> eventos)
    {
        this.eventos = eventos;
    }
    
    /**
     * The child joins the list and takes this category as its back-reference, also when the key
     * has no code yet.
     */
    public EventosCategoriafuncional addEvento(EventosCategoriafuncional eventosCategoriafuncional)
    {
        this.eventos.add(eventosCategoriafuncional);
        eventosCategoriafuncional.setCategoriaFuncional(this);
        return eventosCategoriafuncional;
    }

    /**
     * Clears the back-reference along with the list removal, so orphan removal can delete the
     * child row on flush.
     */
    public EventosCategoriafuncional removeEvento(EventosCategoriafuncional eventosCategoriafuncional)
    {
        this.eventos.remove(eventosCategoriafuncional);
        eventosCategoriafuncional.setCategoriaFuncional(null);
        return eventosCategoriafuncional;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (categoriaFuncionalPK != null ? categoriaFuncionalPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof CategoriaFuncional))
        {
            return false;
        }
        CategoriaFuncional other = (CategoriaFuncional) object;
        if ((this.categoriaFuncionalPK == null && other.categoriaFuncionalPK != null) || (this.categoriaFuncionalPK != null && !this.categoriaFuncionalPK.equals(other.categoriaFuncionalPK)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "entity.CategoriaFuncional[ categoriaFuncionalPK=" + categoriaFuncionalPK + " ]";
    }

    public String getItemLabel()
    {
        return nome;
    }

    /**
     * Turns the code into text for the filter framework; a null code gives the string "null".
     */
    public String getItemId()
    {
        return String.valueOf(this.categoriaFuncionalPK.getCodigo());
    }
}
