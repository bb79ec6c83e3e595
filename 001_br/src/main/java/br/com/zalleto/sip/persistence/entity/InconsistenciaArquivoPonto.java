/*
 * Serializable value describing one problem found in a ponto file: its kind, a message and, when
 * known, the line number.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

public class InconsistenciaArquivoPonto implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArquivoDePontoInconsistenciaTipo tipo;
	private String mensagem;
    /**
     * Stays null when the two-argument constructor is used, so readers must allow for a missing
     * line number.
     */
    private Integer linha;
	
	/**
	 * Leaves all three fields null, to be filled through the setters.
	 */
	public InconsistenciaArquivoPonto() {
		// empty constructor
	}

	public InconsistenciaArquivoPonto(ArquivoDePontoInconsistenciaTipo tipo, String mensagem) {
		this.tipo = tipo;
		this.mensagem = mensagem;
	}
	
	public InconsistenciaArquivoPonto(ArquivoDePontoInconsistenciaTipo tipo, String mensagem, Integer linha) {
		this.tipo = tipo;
		this.mensagem = mensagem;
		this.linha = linha;
	}

	public ArquivoDePontoInconsistenciaTipo getTipo() {
		return tipo;
	}

	public void setTipo(ArquivoDePontoInconsistenciaTipo tipo) {
		this.tipo = tipo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

    public void setLinha(Integer linha) {
        this.linha = linha;
    }

    public Integer getLinha() {
        return linha;
    }
	
}
