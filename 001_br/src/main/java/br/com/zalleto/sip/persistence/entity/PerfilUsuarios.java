/*
 * User-profile entity in PERFIL_USUARIOS, identified by an Integer codigo and carrying a name, the
 * users who hold it, and several lists of permission rows that each point back to it through their
 * perfil field. The permission lists cascade every persistence operation from the profile, while
 * the user list is the inverse side of a many-to-many owned by Usuario. Query constants look
 * profiles up by user code or by worker key, and the filter annotations label codigo and nome for
 * filtering. Hash and equality rest on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "PERFIL_USUARIOS")
public class PerfilUsuarios implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String FIND_BY_ALL = "SELECT p FROM PerfilUsuarios p";
	/**
	 * Profiles held by the user whose codigo is usuarioId; the inner join drops profiles with no
	 * users, the left join to trabalhador neither filters nor fetches, and DISTINCT keeps one row
	 * per profile.
	 */
	public static final String FIND_BY_USUARIO = "SELECT DISTINCT pu FROM PerfilUsuarios pu "
			+ "JOIN pu.usuarios us "
			+ "LEFT JOIN us.trabalhador "
			+ "WHERE us.codigo = :usuarioId";
    /**
     * Profiles of every user linked to a worker whose composite trabalhadorPK matches; without
     * DISTINCT, a profile shared by two users of the same worker comes back twice.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT pu FROM PerfilUsuarios pu JOIN pu.usuarios us "
            + "JOIN us.trabalhador tr "
            + "WHERE tr.trabalhadorPK = :trabalhadorPK";

	/**
	 * Generator name exposed as a constant; codigo has no generated-value mapping here, so a value
	 * must be set before persisting.
	 */
	public static final String GENERATOR = "GEN_PERFILUSUARIOS";

	public PerfilUsuarios() {
	}

	/**
	 * Builds a profile holding only its key, which is enough for equals and hashCode since they
	 * use nothing else.
	 */
	public PerfilUsuarios(Integer codigo) {
		this.codigo = codigo;
	}

	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "CODIGO")
	@FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
	private Integer codigo;
	@Size(max = 60)
	@Column(name = "NOME")
	@FilterConfig(label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
	private String nome;
	/**
	 * Inverse side of the many-to-many owned by Usuario.perfilUsuariosList; changing only this
	 * list is not written to the database.
	 */
	@ManyToMany(fetch = FetchType.LAZY, mappedBy = "perfilUsuariosList")
	private List<Usuario> usuarios;
	/**
	 * CascadeType.ALL here and on the lists below: persisting, merging or removing the profile
	 * does the same to its permission rows, whose perfil field holds the foreign key.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "perfil", fetch = FetchType.LAZY)
	private List<PerfilPermissao> permissoesPerfilList;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "perfil", fetch = FetchType.LAZY)
	private List<PerfilPermissoesEntidade> permissoesEntidade;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "perfil", fetch = FetchType.LAZY)
	private List<PermissoesPerfilDivisoes> permissoesPerfilDivisoesList;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "perfil", fetch = FetchType.LAZY)
	private List<PermissoesPerfilEvento> permissoesPerfilEventosList;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "perfil", fetch = FetchType.LAZY)
	private List<PermissoesPerfilNotificacoes> permissoesPerfilNotificacoesList;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "perfil", fetch = FetchType.LAZY)
	private List<PermissoesPerfilGrupoPonto> permissoesPerfilGrupoPontoList;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Unlike the permission-list getters, this returns the field as is, which may be null.
	 */
	public List<Usuario> getUsuarioList() {
		return usuarios;
	}

	public void setUsuarioList(List<Usuario> usuarios) {
		this.usuarios = usuarios;
	}

	public List<PerfilPermissao> getPermissoesPerfilList() {
		// Creates and stores an empty list when none is loaded, so callers can add rows without a
		// null check and the additions stay on the entity.
		if (this.permissoesPerfilList == null) {
			this.permissoesPerfilList = new ArrayList<>();
		}
		return permissoesPerfilList;
	}

	public void setPermissoesPerfilList(List<PerfilPermissao> permissoesPerfilList) {
		this.permissoesPerfilList = permissoesPerfilList;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Hash is the code's own hash, 0 when unset; codigo 5 gives 5.
		hash += (codigo != null ? codigo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PerfilUsuarios)) {
			return false;
		}
		PerfilUsuarios other = (PerfilUsuarios) object;
		// Two profiles whose codigo is null on both sides pass this check and are equal.
		if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.PerfilUsuarios[ codigo=" + codigo + " ]";
	}

    /**
     * @return the permissoesEntidade
     */
    public List<PerfilPermissoesEntidade> getPermissoesEntidade() {
        if (permissoesEntidade == null) {
            this.permissoesEntidade = new ArrayList<>();
        }
        return permissoesEntidade;
    }

    /**
     * @param permissoesEntidade the permissoesEntidade to set
     */
    public void setPermissoesEntidade(List<PerfilPermissoesEntidade> permissoesEntidade) {
        this.permissoesEntidade = permissoesEntidade;
    }

    public List<PermissoesPerfilDivisoes> getPermissoesPerfilDivisoesList() {
        if (this.permissoesPerfilDivisoesList == null) {
            this.permissoesPerfilDivisoesList = new ArrayList<>();
        }
        return permissoesPerfilDivisoesList;
    }

    public void setPermissoesPerfilDivisoesList(List<PermissoesPerfilDivisoes> permissoesPerfilDivisoesList) {
        this.permissoesPerfilDivisoesList = permissoesPerfilDivisoesList;
    }

    public List<PermissoesPerfilEvento> getPermissoesPerfilEventosList() {
        if (this.permissoesPerfilEventosList == null) {
            this.permissoesPerfilEventosList = new ArrayList<>();
        }
        return permissoesPerfilEventosList;
    }

    public void setPermissoesPerfilEventosList(List<PermissoesPerfilEvento> permissoesPerfilEventosList) {
        this.permissoesPerfilEventosList = permissoesPerfilEventosList;
    }

    public List<PermissoesPerfilNotificacoes> getPermissoesPerfilNotificacoesList() {
        if (this.permissoesPerfilNotificacoesList == null) {
            this.permissoesPerfilNotificacoesList = new ArrayList<>();
        }
        return permissoesPerfilNotificacoesList;
    }

    public void setPermissoesPerfilNotificacoesList(List<PermissoesPerfilNotificacoes> permissoesPerfilNotificacoesList) {
        this.permissoesPerfilNotificacoesList = permissoesPerfilNotificacoesList;
    }

    public List<PermissoesPerfilGrupoPonto> getPermissoesPerfilGrupoPontoList() {
        if (this.permissoesPerfilGrupoPontoList == null) {
            this.permissoesPerfilGrupoPontoList = new ArrayList<>();
        }
        return permissoesPerfilGrupoPontoList;
    }

    public void setPermissoesPerfilGrupoPontoList(List<PermissoesPerfilGrupoPonto> permissoesPerfilGrupoPontoList) {
        this.permissoesPerfilGrupoPontoList = permissoesPerfilGrupoPontoList;
    }

}
