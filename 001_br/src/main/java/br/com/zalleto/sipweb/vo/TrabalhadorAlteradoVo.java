/*
 * Carries a changed worker's key fields as attributes of a trabalhador XML element; the nested
 * query constants build instances straight from JPQL through the five-argument constructor. Both
 * queries pick workers whose change timestamp falls inside a period and who were still employed at
 * its start, filtered either by entity code or by PIS. Equality and hashing rest on registro
 * alone.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.jaxb.adapter.DateTimeJaxbAdapter;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "trabalhador")
@XmlType(propOrder = {"registro", "matricula", "contrato", "dataHoraAlteracao", "entidade" })
public class TrabalhadorAlteradoVo {

	private String registro;
	private Integer matricula;
	private Short contrato;
	private Date dataHoraAlteracao;
  	// Derived only in the five-argument constructor; the no-argument constructor leaves it null.
  	private String matriculaContrato;
	private String entidade;

	public TrabalhadorAlteradoVo() {
		super();
	}

	// Argument order must match the SELECT NEW lists in the nested queries, which pass registro
	// and entidade from the composite key.
	public TrabalhadorAlteradoVo(String registro, Integer matricula, Short contrato, Date dataHoraAlteracao, String entidade) {
		this.registro = registro;
		this.matricula = matricula;
		this.contrato = contrato;
		this.dataHoraAlteracao = dataHoraAlteracao;
		// Matricula 123 and contrato 1 give "123-1"; if either is null the value is an empty
		// string rather than null.
		this.matriculaContrato = matricula != null && contrato != null ?
				String.valueOf(matricula) + "-" + String.valueOf(contrato) 
				: "";
		this.entidade = entidade;
	}

	@XmlAttribute
	public String getRegistro() {
		return registro;
	}

	@XmlAttribute
	public Integer getMatricula() {
		return matricula;
	}

	@XmlAttribute
	public Short getContrato() {
		return contrato;
	}

	@XmlAttribute
	@XmlJavaTypeAdapter(DateTimeJaxbAdapter.class)
	public Date getDataHoraAlteracao() {
		return dataHoraAlteracao;
	}

	@XmlAttribute
	public String getMatriculaContrato() {
		return matriculaContrato;
	}

	@XmlAttribute 
	public String getEntidade() {
		return entidade;
	}

	// Hashes registro alone, matching equals, so rows with the same registro from different
	// entities count as equal and collapse into one entry of a hash set.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((registro == null) ? 0 : registro.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TrabalhadorAlteradoVo other = (TrabalhadorAlteradoVo) obj;
		if (registro == null) {
			if (other.registro != null)
				return false;
		} else if (!registro.equals(other.registro))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "TrabalhadorAlteradoVo [registro=" + registro + "]";
	}
	
	
	
    public static class TrabalhadorAlteradoVoSql {

        /**
         * BETWEEN includes both ends; a worker dismissed exactly on dataInicial is still returned,
         * while one dismissed earlier is dropped even if changed inside the period.
         */
        public static final String GET_ALTERADOS_BY_ENTIDADE_NO_PERIODO
                = "SELECT NEW "
                + TrabalhadorAlteradoVo.class.getName()
                + "(t.trabalhadorPK.registro, t.matricula, t.contrato, t.dataHoraAlteracao, t.trabalhadorPK.entidade) "
                + "FROM Trabalhador t "
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND t.dataHoraAlteracao BETWEEN :dataInicial AND :dataFinal "
                + "AND ((t.dataDemissao is null) OR (t.dataDemissao >= :dataInicial)) ";

        /**
         * Same period and dismissal filters as the entity query, but matched on PIS, so rows from
         * any entity sharing that PIS are returned.
         */
        public static final String GET_ALTERADOS_BY_PIS_NO_PERIODO
                = "SELECT NEW "
                + TrabalhadorAlteradoVo.class.getName()
                + "(t.trabalhadorPK.registro, t.matricula, t.contrato, t.dataHoraAlteracao, t.trabalhadorPK.entidade) "
                + "FROM Trabalhador t "
                + "WHERE t.documentosPessoais.pis = :pis "
                + "AND t.dataHoraAlteracao BETWEEN :dataInicial AND :dataFinal "
                + "AND ((t.dataDemissao is null) OR (t.dataDemissao >= :dataInicial)) ";
    }
    
}
