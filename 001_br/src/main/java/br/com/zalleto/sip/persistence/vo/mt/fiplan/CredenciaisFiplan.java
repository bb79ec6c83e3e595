/*
 * Login to the FIPLAN payroll web service of Mato Grosso, typed by the user when sending the
 * payroll: user, password and the budget unit (UO) the login belongs to.
 */
package br.com.zalleto.sip.persistence.vo.mt.fiplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class CredenciaisFiplan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String usuario;
    private String senha;
    private String uoLogin;
}
