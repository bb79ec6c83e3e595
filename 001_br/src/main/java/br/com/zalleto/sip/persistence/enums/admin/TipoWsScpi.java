/*
 * Numbers six web service interface types from 1 to 6, each with a name, and resolves a stored
 * number back to its constant.
 */
package br.com.zalleto.sip.persistence.enums.admin;

public enum TipoWsScpi {

	ISVSCPI(1, "IsvSCPI"), 
	IAPPSERVER(2, "IAppServer"), 
	IAPPSERVERSOAP(3, "IAppServerSOAP"), 
	ISDMSCPI(4, "IsdmSCPI"), 
	ISDMSSE(5, "IsdmSSE"), 
	IWSDLPUBLISH(6, "IWSDLPublish");

	private final int id;
	private final String nome;

	/**
	 * Unlike the lookups that return null, this one throws IllegalArgumentException for a null id
	 * or an id outside 1 to 6. The message names the enum and the value given.
	 */
	public static TipoWsScpi getBy(Integer id) throws IllegalArgumentException{
		if (id != null) {
			for (TipoWsScpi tipoWsScpi : TipoWsScpi.values()) {
				if (tipoWsScpi.getId() == id) {
					return tipoWsScpi;
				}
			}
		}
		throw new IllegalArgumentException("Tipo inválido para o enum " + TipoWsScpi.class.getSimpleName() + ". Tipo informado: " + id);
	}

	private TipoWsScpi(int id, String nome) {
		this.id = id;
		this.nome = nome;
	}

	public int getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}
}
