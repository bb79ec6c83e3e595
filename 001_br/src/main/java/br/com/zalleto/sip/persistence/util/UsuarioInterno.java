/*
 * Fixed internal accounts, each a login with its password, checked by isValidUsuario through an
 * exact, case-sensitive login lookup.
 */
package br.com.zalleto.sip.persistence.util;

public enum UsuarioInterno {

	SIP("SIP", "<SIP_PASSWORD>"),
	ZALLETO_SIA("EMPRESA_SIA", "<SIA_PASSWORD>"),
	SCPI8("scpi8", "<SCPI8_PASSWORD>"),
	API_AOS_FORTHINFORMATICA("api", "<API_PASSWORD>"),
	RICARDO_BOAVISTA("usuario.alfa", "<USUARIO_ALFA_PASSWORD>"),
	MARCIO_BOAVISTA("usuario.beta", "<USUARIO_BETA_PASSWORD>");
			
	private final String login, password, loginDefault;

	/**
	 * Every constant stores this value as loginDefault, so getLoginDefault always returns
	 * INTEGRACAO and never falls back to the login.
	 */
	private final static String DEFAULT_LOGIN_USER = "INTEGRACAO";

	private UsuarioInterno(final String login, final String password) {
		this.login = login;
		this.password = password;
		this.loginDefault = DEFAULT_LOGIN_USER;
	}

	public String getLogin() {
		return login;
	}
	
	public String getLoginDefault() {
        return loginDefault != null ? loginDefault : login;
    }

	public static UsuarioInterno getByLogin(final String login) {
		for (final UsuarioInterno usuario : UsuarioInterno.values()) {
			if (usuario.getLogin().equals(login)) {
				return usuario;
			}
		}
		return null;
	}

	/**
	 * An unknown or null login, or a password that differs in any character, yields false.
	 */
	public static boolean isValidUsuario(final String login, final String password) {
		final UsuarioInterno usuarioInterno = getByLogin(login);
		return (usuarioInterno != null && usuarioInterno.password.equals(password));
	}

}
