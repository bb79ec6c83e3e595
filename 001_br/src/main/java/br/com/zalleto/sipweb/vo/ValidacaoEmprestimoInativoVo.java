package br.com.zalleto.sipweb.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A worker's answer on pending inactive loans: the worker (entidade, registro) and the codes of
 * the loans it covers. The list starts empty so codes can be added straight away.
 */
@XmlRootElement(name = "validacao")
@XmlType(propOrder = {"entidade", "registro", "emprestimos"})
public class ValidacaoEmprestimoInativoVo {

	private String entidade;
	private String registro;
	private List<Integer> emprestimos = new ArrayList<>();

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	@XmlElement(name = "emprestimo")
	public List<Integer> getEmprestimos() {
		return emprestimos;
	}

	public void setEmprestimos(List<Integer> emprestimos) {
		this.emprestimos = emprestimos;
	}
}
