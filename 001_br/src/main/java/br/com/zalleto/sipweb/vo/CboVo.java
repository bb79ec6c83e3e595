package br.com.zalleto.sipweb.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * A CBO occupation with the titles of the groups above it (grand group, main subgroup, subgroup
 * and family), as shown in the cargo screen's CBO search tree. Two items are the same occupation
 * when their CBO numbers match, and the hash code, used as the selection key, follows the number.
 */
public class CboVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer codigo;
    private String grandeGrupo;
    private String subgrupoPrincipal;
    private String subgrupo;
    private String familia;
    private String numeroOcupacao;
    private String nomeOcupacao;

    public CboVo() {
    }

    public CboVo(Integer codigo, String grandeGrupo, String subgrupoPrincipal, String subgrupo, String familia,
            String numeroOcupacao, String nomeOcupacao) {
        this.codigo = codigo;
        this.grandeGrupo = grandeGrupo;
        this.subgrupoPrincipal = subgrupoPrincipal;
        this.subgrupo = subgrupo;
        this.familia = familia;
        this.numeroOcupacao = numeroOcupacao;
        this.nomeOcupacao = nomeOcupacao;
    }

    /**
     * The group titles from the widest to the narrowest; null for an occupation built empty.
     */
    public String[] getGrupos() {
        if (grandeGrupo == null) {
            return null;
        }
        return new String[]{grandeGrupo, subgrupoPrincipal, subgrupo, familia};
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getGrandeGrupo() {
        return grandeGrupo;
    }

    public String getSubgrupoPrincipal() {
        return subgrupoPrincipal;
    }

    public String getSubgrupo() {
        return subgrupo;
    }

    public String getFamilia() {
        return familia;
    }

    public String getNumeroOcupacao() {
        return numeroOcupacao;
    }

    public String getNomeOcupacao() {
        return nomeOcupacao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CboVo)) {
            return false;
        }
        return Objects.equals(numeroOcupacao, ((CboVo) o).numeroOcupacao);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(numeroOcupacao);
    }
}
