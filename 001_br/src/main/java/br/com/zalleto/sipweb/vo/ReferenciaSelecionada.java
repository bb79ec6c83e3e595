/*
 * Holds the reference the user has selected: a year string, a month constant and an array of
 * reference types, whose first element also serves as the single current type. A new instance
 * starts on the current month and year with only the monthly payroll type, and getTiposToString
 * turns the chosen types into a short label for display.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;

import java.util.Arrays;

public class ReferenciaSelecionada {

    private String ano;
    private MesNomeEnum mes;
    private ReferenciaTipo[] tipos;

    /**
     * Reads year and month from SIPDateUtil when the object is created, so the default depends on
     * creation time.
     */
    public ReferenciaSelecionada() {
        this.ano = SIPDateUtil.getCurrentYear().toString();
        mes = MesNomeEnum.of(SIPDateUtil.getCurrentMonth());
        tipos = new ReferenciaTipo[] { ReferenciaTipo.FOLHA_MENSAL };
    }
    
    public ReferenciaSelecionada(String ano, MesNomeEnum mes, ReferenciaTipo[] tipos) {
		super();
		this.ano = ano;
		this.mes = mes;
		this.tipos = tipos;
	}

	public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public ReferenciaTipo[] getTipos() {
        return tipos;
    }

    public void setTipos(ReferenciaTipo[] tipos) {
        this.tipos = tipos;
    }

    public ReferenciaTipo getTipo() {
        if (tipos != null && tipos.length > 0) {
            return tipos[0];
        }
        return null;
    }

    /**
     * Replaces only element 0, first creating a one-slot array when the array is null or empty.
     * The write goes into the existing array, so any other holder of that array sees it.
     */
    public void setTipo(ReferenciaTipo tipo) {
        if (tipos == null || tipos.length < 1) {
            tipos = new ReferenciaTipo[1];
        }
        tipos[0] = tipo;
    }

    /**
     * Returns "Selecione" for no types, and "Todas as Referências" when the array length equals
     * the number of ReferenciaTipo constants, which compares counts, not contents. One type gives
     * "code - description". With codes X and Y the builder holds "Mix: (X,Y,)", and the comma
     * before ")" is removed, giving "Mix: (X,Y)".
     */
    public String getTiposToString() {

        if (tipos == null || tipos.length == 0) {
            return "Selecione";
        }

        if (tipos.length == ReferenciaTipo.values().length) {
            return "Todas as Referências";
        }

        StringBuilder sb = new StringBuilder();
        if (tipos.length == 1) {
            sb.append(tipos[0].getCodigo());
            sb.append(" - ");
            sb.append(tipos[0].getDescricao());
            return sb.toString();
        }

        sb.append("Mix: (");
        for (ReferenciaTipo r : tipos) {
            sb.append(r.getCodigo());
            sb.append(",");
        }
        sb.append(")");

        int start = sb.indexOf(",)");
        sb.replace(start, start + 1, "");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ano == null) ? 0 : ano.hashCode());
        result = prime * result + ((mes == null) ? 0 : mes.hashCode());
        result = prime * result + Arrays.hashCode(tipos);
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
        ReferenciaSelecionada other = (ReferenciaSelecionada) obj;
        if (ano == null) {
            if (other.ano != null) {
                return false;
            }
        } else if (!ano.equals(other.ano)) {
            return false;
        }
        if (mes != other.mes) {
            return false;
        }
        // Arrays are compared by contents here and hashed by contents in hashCode, so selections
        // holding separate arrays of the same types are equal.
        if (!Arrays.equals(tipos, other.tipos)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ReferenciaAtual [ano=" + ano + ", mes=" + mes + ", tipo=" + Arrays.toString(tipos) + "]";
    }

}
