/*
 * Where the SCPI accounting database (Firebird) lives: server, port and the folder that holds the
 * yearly ARQyyyy directories. TCM-GO's Normativa 08/2015 export reads the first row to build the
 * JDBC URL of the year's SCPI database.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CONEXAO_SCPI")
@Audited
public class ConexaoSCPI implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    @Size(max = 100)
    @Column(name = "SERVIDOR")
    private String servidor;

    @Column(name = "PORTA")
    private Integer porta;

    /**
     * Folder ending with its separator, e.g. "C:\SCPI\"; ARQyyyy\SCPIyyyy.FDB is appended to it.
     */
    @Size(max = 255)
    @Column(name = "CAMINHO")
    private String caminho;

    public ConexaoSCPI() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getServidor() {
        return servidor;
    }

    public void setServidor(String servidor) {
        this.servidor = servidor;
    }

    public Integer getPorta() {
        return porta;
    }

    public void setPorta(Integer porta) {
        this.porta = porta;
    }

    public String getCaminho() {
        return caminho;
    }

    public void setCaminho(String caminho) {
        this.caminho = caminho;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConexaoSCPI)) {
            return false;
        }
        return Objects.equals(id, ((ConexaoSCPI) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "ConexaoSCPI[ id=" + id + " ]";
    }
}
